package com.evtetec.pelretia.tangram_ui.banner

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A constraint layout whose content is clipped to rounded corners of the radius given by
 * [setRound], in pixels; 0 leaves the corners square.
 */
class RoundedConnerConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var round = 0f

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, round)
            }
        }
    }

    fun setRound(round: Float) {
        this.round = round.coerceAtLeast(0f)
        clipToOutline = this.round > 0f
        invalidateOutline()
    }

    fun setRound(round: Int) {
        setRound(round.toFloat())
    }
}
