/*
 * Draws one glyph from a font resource as a Drawable, with an intrinsic size from a dp value and a
 * paint color from a color int, a color resource or black. The secondary constructors pass the
 * first character of a string or string resource to the primary one. Drawing scales the glyph to
 * the height of the current bounds. A tint list becomes a PorterDuff color filter on the paint,
 * and on state changes it is rebuilt for the new state when the tint is a selector.
 */
package com.evtetec.pelretia.support.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuff.Mode
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.evtetec.pelretia.support.R
import com.evtetec.pelretia.support.util.ViewUtil

class FontDrawable(context: Context,
                   @FontRes fontRes: Int,
                   text: Char,
                   sizeDp: Float,
                   @ColorRes color: Int?,
                   @ColorInt color2: Int?) : Drawable() {

    /**
     * Holds a single character; an empty string in a secondary constructor throws
     * NoSuchElementException from first() before this is set.
     */
    private val text: String
    private val typeFace: Typeface
    /**
     * Pixel size from sizeDp, returned as both intrinsic width and height.
     */
    private val size: Int
    private val paint: Paint

    private var tint: ColorStateList? = null
    private var tintMode: Mode? = PorterDuff.Mode.SRC_ATOP
    private var tintFilter: PorterDuffColorFilter? = null



    init {
        // Throws if the font resource cannot be loaded, because getFont's null result is forced
        // non-null.
        this.typeFace = ResourcesCompat.getFont(context, fontRes)!!
        this.text = text.toString()
        this.size = ViewUtil.convertDpToPixel(sizeDp, context)

        this.paint = Paint().apply {
            typeface = this@FontDrawable.typeFace
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isUnderlineText = false
            isAntiAlias = true
            // Later assignments win, so color2 beats the color resource, which beats black; for
            // example, passing both a resource and Color.RED gives red.
            this.color = Color.BLACK // default color black
            // if color resource specified, change it
            if (color != null) {
                this.color = ContextCompat.getColor(context, color)
            }
            // if color int specified, change it
            if(color2 != null) {
                this.color = color2
            }
        }
    }

    constructor(context: Context,
                @FontRes fontRes: Int = R.font.peptasia,
                text: String,
                sizeDp: Float,
                @ColorRes color: Int? = null,
                @ColorInt color2: Int? = null) : this(context, fontRes, text.first(), sizeDp, color, color2)

    constructor(context: Context,
                @FontRes fontRes: Int = R.font.peptasia,
                @StringRes text: Int,
                sizeDp: Float,
                @ColorRes color: Int? = null,
                @ColorInt color2: Int? = null) : this(context, fontRes, context.getString(text).first(), sizeDp, color, color2)

    override fun draw(canvas: Canvas) {

        val path = Path()
        // Text size follows the bounds height, so with 48px bounds the glyph is drawn at size 48,
        // centered horizontally at x=24 with its baseline at y=48.
        paint.textSize = bounds.height().toFloat()
        paint.getTextPath(text, 0, 1, paint.textSize/2, paint.textSize, path)
        path.close()
        canvas.drawPath(path, paint)
    }

    override fun getIntrinsicWidth(): Int {
        return size
    }
    override fun getIntrinsicHeight(): Int {
        return size
    }


    override fun setAlpha(alpha: Int) {
        if (alpha != paint.alpha) {
            paint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setFilterBitmap(filter: Boolean) {
        if (paint.isFilterBitmap != filter) {
            paint.isFilterBitmap = filter
            invalidateSelf()
        }
    }

    override fun isFilterBitmap(): Boolean {
        return paint.isFilterBitmap
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getColorFilter(): ColorFilter? {
        return paint.colorFilter
    }

    /**
     * The color is taken for the current state, with transparent as the fallback; assigning
     * colorFilter goes through setColorFilter, which sets the paint filter and invalidates.
     */
    override fun setTintList(tint: ColorStateList?) {
        if (this.tint != tint) {
            this.tint = tint
            tintFilter = updateTintFilter(tint, tintMode)
            colorFilter = tintFilter
        }
    }

    /**
     * Only stores the mode; it takes effect at the next tint list change or state change.
     */
    override fun setTintMode(tintMode: Mode?) {
        super.setTintMode(tintMode)
        if (this.tintMode != tintMode) {
            this.tintMode = tintMode
        }
    }

    override fun isStateful(): Boolean { // stateful when the tint is a selector
        return tint != null && tint!!.isStateful
    }

    /**
     * With a tint, returns true to report a visual change; without one, defers to the base
     * Drawable.
     */
    override fun onStateChange(state: IntArray): Boolean {
        tint?.let {
            val color = it.getColorForState(state, Color.TRANSPARENT)
            paint.colorFilter = PorterDuffColorFilter(color, tintMode ?: PorterDuff.Mode.SRC_ATOP)
            return true
        }

        return super.onStateChange(state)
    }

    /**
     * Returns no filter unless both a tint and a mode are present.
     */
    private fun updateTintFilter(tint: ColorStateList?, tintMode: Mode?): PorterDuffColorFilter? {
        return if (tint == null || tintMode == null) {
            null
        } else PorterDuffColorFilter(tint.getColorForState(getState(), Color.TRANSPARENT), tintMode)
    }

}
