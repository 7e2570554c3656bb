/*
 * An ImageView that reads an arc height from its XML attributes once, at construction. On every
 * draw it clips the canvas to a path whose bottom edge bows downward, then lets ImageView paint
 * the image inside that path. setArcHeight changes the depth at runtime and schedules a redraw, so
 * the next onDraw builds the path from the new value.
 */
package com.evtetec.pelretia.support.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

import com.evtetec.pelretia.support.R

class BottomArcImageView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) :
    ImageView(context, attr, defStyle) {
    private var arcHeight: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.BottomArcImageView)
        // A missing attribute gives 0, which leaves both sides at full height, so the curve lies
        // along the bottom edge and the clip is a plain rectangle.
        arcHeight = typedArray.getDimensionPixelSize(R.styleable.BottomArcImageView_arcHeight, 0)
        typedArray.recycle()
    }


    // Clips the image to a shape whose bottom edge curves down by arcHeight towards the center.
    override fun onDraw(canvas: Canvas) {
        val path = Path()
        path.moveTo(0f, 0f)
        path.lineTo(0f, height.toFloat() - arcHeight)
        // Example: with height 200 and arcHeight 40, the sides stop at y=160 and the control point
        // is (width/2, 200), so the curve's lowest point is at y=180.
        path.quadTo(width.toFloat() / 2, height.toFloat(), width.toFloat(), height.toFloat() - arcHeight)
        path.lineTo(width.toFloat(), 0f)
        path.close()
        // Sets the anti-alias flag on the paints drawn through this canvas, and clears no flags.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG)
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    fun setArcHeight(arcHeight: Int) {
        this.arcHeight = arcHeight
        // postInvalidate can be called from any thread.
        postInvalidate()
    }

    companion object
}
