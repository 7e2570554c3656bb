/*
 * Two-method callback on a possibly null SHDRPremiumOffer: one reports a selection with a tracking
 * flag, the other reports an action-sheet tracking event.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.listener

import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer

interface PremiumUnEntertainmentBundleSelectListener {
    fun PremiumUnEntertainmentBundleSelected(shdrPremiumOffer: SHDRPremiumOffer?, isTrackAction: Boolean)
    fun TrackEntertainmentActionSheetAction(shdrPremiumOffer: SHDRPremiumOffer?)
}
