/*
 * Provides a FrameLayout base for the banner control views. It fills its parent and is centred in
 * it, and when given a positive aspect ratio it forces its height to width times that ratio.
 */
package com.evtetec.pelretia.media_player_lib.banner.videoPlayer.controlComponent

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

open class BaseControlView(
    context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, aspectRatio: Float
) : FrameLayout(context, attributeSet, defStyleAttr) {
    val aspectRatio: Float
    /**
     * Only the height spec is replaced, as EXACTLY; for a width of 1080 and a ratio of 0.5625 the
     * height is 607. A ratio of zero or less keeps the parent's specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio > 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = (width * aspectRatio).toInt()
            val childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, childHeightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    init {
        this.aspectRatio = aspectRatio
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }
}
