package com.evtetec.pelretia.harmony_ui.utils

/**
 * Redeem taps on a magic-pass card, handed on with the card's position.
 */
interface OnActionClickListener {
    fun onRedeemClick(position: Int)
}
