/*
 * Shows an image scaled to fill the view and clipped to a rounded rectangle through the view
 * outline, then strokes a border over it along the same curve. The radius and stroke width are
 * converted from dp once, when the view is built, and onDraw reuses one RectF instead of creating
 * a rect for each frame.
 */
package com.evtetec.pelretia.tangram_ui.banner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.evtetec.pelretia.tangram.dataparser.concrete.Style

/**
 * An image view with rounded corners and a thin border drawn along them.
 */
class RoundedCornerWithBorderImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Used by both the outline and the border, so the border follows the clipped edge.
     */
    private val radius = Style.dp2px(DEFAULT_RADIUS_DP).toFloat()

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = Style.dp2px(DEFAULT_BORDER_DP).toFloat()
        color = Color.parseColor(DEFAULT_BORDER_COLOR)
    }

    private val borderRect = RectF()

    init {
        scaleType = ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Without this the outline only shapes the shadow and the image keeps square corners.
        clipToOutline = true
    }

    override fun onDraw(canvas: Canvas) {
        // The image is drawn first so the border lies on top of it.
        super.onDraw(canvas)
        // A stroke is centred on its path, so half of it would fall outside the view; with a 2 px
        // stroke the rect runs from 1 to width - 1.
        val inset = borderPaint.strokeWidth / 2
        borderRect.set(inset, inset, width - inset, height - inset)
        canvas.drawRoundRect(borderRect, radius, radius, borderPaint)
    }

    companion object {
        private const val DEFAULT_RADIUS_DP = 8.0
        private const val DEFAULT_BORDER_DP = 0.5
        private const val DEFAULT_BORDER_COLOR = "#1A000000"
    }
}
