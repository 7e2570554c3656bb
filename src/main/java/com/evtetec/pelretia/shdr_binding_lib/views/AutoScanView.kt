/*
 * Draws a scanner overlay: a translucent mask with a square window, a focus-frame image over the
 * window, a hint text below it, and a gradient band sweeping down inside the window. onDraw
 * recomputes the square from the view size on every frame and passes it to four drawing helpers in
 * order, so later layers paint over earlier ones. The sweep position lives in lineOffsetCount, and
 * drawScanAnimation schedules the next redraw itself, so the animation keeps running while the
 * view keeps drawing.
 */
package com.evtetec.pelretia.shdr_binding_lib.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.evtetec.pelretia.shdr_binding_lib.R
import com.evtetec.pelretia.shdr_binding_lib.di.BindingUIComponentProvider
import com.evtetec.pelretia.support.acp.ACPUtils
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

import java.util.Vector

import javax.inject.Inject

@Instrumented
class AutoScanView(context: Context, attr: AttributeSet?) : View(context, attr) {

    /**
     * Half the side of the scan square in pixels, recomputed on each onDraw.
     */
    private var halfScanSquareSize = 0

    private val maskPaint = Paint()
    private val animPaint = Paint()
    /**
     * Downward travel of the sweep band in pixels; grows by 8 per frame and wraps to 0.
     */
    private var lineOffsetCount = 0
    /**
     * Inset of the clear window and the clip area inside the square, so the mask and band stop
     * just inside the frame image.
     */
    private var linePadding = dp2px(4)

    @Inject
    lateinit var acpUtils: ACPUtils

    /**
     * Injection runs first so acpUtils is set before drawTipText reads it; the cast fails unless
     * the application context implements BindingUIComponentProvider.
     */
    init {
        (context.applicationContext as BindingUIComponentProvider).bindingUIComponent.inject(this)
        maskPaint.isAntiAlias = true
        maskPaint.color = context.resources.getColor(R.color.default_color_fade_out)
        animPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The square's centre sits at half the width and 43% of the height, and its side is 56% of
        // the width; e.g. width 1000 gives a 560px square with half-size 280.
        val point = Point((width * 0.5).toInt(), (height * 0.43).toInt())
        halfScanSquareSize = (width * 0.28).toInt()
        val centerX = point.x
        val centerY = point.y

        val dstRect = Rect(
            centerX - halfScanSquareSize,
            centerY - halfScanSquareSize,
            centerX + halfScanSquareSize,
            centerY + halfScanSquareSize
        )

        // Order matters: the frame is drawn over the mask, and the animation comes last because it
        // clips the canvas.
        drawMaskArea(canvas, dstRect)
        drawOutlineRoundRectBitmap(canvas, dstRect)
        drawTipText(canvas, dstRect)
        drawScanAnimation(canvas, dstRect)
    }

    /**
     * Four rectangles cover everything except the square shrunk by linePadding; the bottom piece
     * spans only the inner left-to-right width because the side pieces already reach the bottom.
     */
    private fun drawMaskArea(canvas: Canvas, rect: Rect) {
        //Top mask
        canvas.drawRect(0f, 0f, width.toFloat(), rect.top + linePadding.toFloat(), maskPaint)
        //Left mask
        canvas.drawRect(
            0f,
            rect.top + linePadding.toFloat(),
            rect.left + linePadding.toFloat(),
            height.toFloat(),
            maskPaint
        )
        //Right mask
        canvas.drawRect(
            rect.right - linePadding.toFloat(),
            rect.top + linePadding.toFloat(),
            width.toFloat(),
            height.toFloat(),
            maskPaint
        )
        //Bottom mask
        canvas.drawRect(
            rect.left + linePadding.toFloat(),
            rect.bottom - linePadding.toFloat(),
            rect.right - linePadding.toFloat(),
            height.toFloat(),
            maskPaint
        )
    }

    private fun drawOutlineRoundRectBitmap(canvas: Canvas, rect: Rect) {
        val scanBit =
            BitmapFactoryInstrumentation.decodeResource(this.resources, R.drawable.bg_scan_focus)
        canvas.drawBitmap(scanBit, null, rect, null)
    }

    private fun drawScanAnimation(canvas: Canvas, rect: Rect) {

        // The band starts 50dp above the square, so clipping to the inset window keeps it visible
        // only inside the window.
        canvas.clipRect(
            rect.left + linePadding, rect.top + linePadding,
            rect.right - linePadding,
            rect.bottom - linePadding
        )
        // Resets once the band's top edge has passed the square's bottom; e.g. a 300px side with
        // 50dp = 100px resets when the offset exceeds 400, and that frame draws no band.
        if (lineOffsetCount > rect.bottom - rect.top + dp2px(50)) {
            lineOffsetCount = 0
        } else {
            lineOffsetCount += 8
            val animRect = Rect()
            animRect.left = rect.left
            animRect.top = rect.top - dp2px(50) + lineOffsetCount
            animRect.right = rect.right
            animRect.bottom = rect.top + lineOffsetCount
            // Vertical gradient from transparent at the band's top to blue at its bottom, leaving
            // a fading trail above the leading edge.
            val shader: Shader = LinearGradient(
                animRect.left.toFloat(), animRect.top.toFloat(),
                animRect.left.toFloat(), animRect.bottom.toFloat(),
                Color.TRANSPARENT,
                context.getColor(R.color.shdr_mulan_activate_blue_transparent),
                Shader.TileMode.CLAMP
            )
            animPaint.shader = shader
            canvas.drawRect(
                animRect.left.toFloat(), animRect.top.toFloat(),
                animRect.right.toFloat(), animRect.bottom.toFloat(), animPaint
            )
        }
        // Schedules the next frame in 10 ms and invalidates only the square, which keeps the sweep
        // going.
        postInvalidateDelayed(
            10, rect.left, rect.top,
            rect.right, rect.bottom
        )
    }

    private fun drawTipText(canvas: Canvas, rect: Rect) {
        // Text box: 55dp in from each side, starting 20dp below the square and ending 300px below
        // it.
        val rectF =
            RectF(
                dp2px(55).toFloat(), rect.bottom + dp2px(20).toFloat(), width - dp2px(55).toFloat(),
                (rect.bottom + 300).toFloat()
            )

        val textPaint = TextPaint()
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = sp2px(14f)
        textPaint.color = Color.WHITE
        textPaint.textAlign = Paint.Align.CENTER

        // Prefer the hint from acpUtils, and fall back to the scan_tip string when it is null or
        // empty.
        val hintText = if (!TextUtils.isEmpty(acpUtils.hintLableText))
            acpUtils.hintLableText
        else context.getString(R.string.scan_tip)

        // Wraps the text by hand to fit the box and caps the line count, then joins the lines with
        // newlines for StaticLayout.
        val text = vectorToString(
            getTextLinesVector(
                textPaint, hintText,
                rectF.height(), rectF.width()
            )
        )

        val staticLayout = StaticLayout(
            text, textPaint, rectF.width().toInt(),
            Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true
        )
        canvas.save()
        textPaint.textAlign = Paint.Align.CENTER
        // With a centre-aligned paint each line is drawn around x = 0, so the origin is moved to
        // the box's horizontal middle.
        canvas.translate(rectF.left + rectF.width() / 2, rectF.top)
        staticLayout.draw(canvas)
        canvas.restore()
    }

    /**
     * @param paint Brush object
     * @param text Text string
     * @param height The height of the text area
     * @param width The width of the text area
     */
    private fun getTextLinesVector(
        paint: TextPaint,
        text: String,
        height: Float,
        width: Float
    ): Vector<String> {
        val vStr = Vector<String>()
        // Most lines that fit the box height; the loop stops once this many lines are produced.
        val rows = (height / getFontHeight(paint)).toInt()
        val chars = text.toCharArray()
        val widths = FloatArray(chars.size)
        var charSum = 0
        var i = 0
        var n = 0
        var begin = 0
        while (i < chars.size) {
            val oneStr = chars[i].toString()
            // Measures one character at a time; only widths[0] is read.
            paint.getTextWidths(oneStr, widths)
            // A newline ends the current line and is itself left out of the output.
            if (chars[i].toInt() == '\n'.toInt()) {
                n++
                charSum = 0
                vStr.addElement(text.substring(begin, i))
                begin = i + 1
            } else {
                charSum += Math.ceil(widths[0].toDouble()).toInt()
                // On overflow, emit the line up to but excluding this character and step i back,
                // so the same character is measured again as the first of a new line.
                if (charSum > width) {
                    n++
                    vStr.addElement(text.substring(begin, i))
                    charSum = 0
                    begin = i
                    --i
                } else {
                    // The last character flushes the remaining text as a final line.
                    if (i == chars.size - 1) {
                        n++
                        vStr.addElement(text.substring(begin, chars.size))
                    }
                }
            }
            if (n == rows) {
                break
            }
            i++
        }

        return vStr
    }

    /**
     * @param vStr String object for vector
     * @return A string formed from the vector's elements, each followed by a newline character
     */
    private fun vectorToString(vStr: Vector<String>): String {
        val sb = StringBuffer()
        val it = vStr.iterator()
        while (it.hasNext()) {
            sb.append(it.next() + "\n")
        }
        return sb.toString()
    }

    private fun getFontHeight(paint: TextPaint): Float {
        val fm = paint.fontMetrics
        // Full line extent, from the lowest to the highest possible glyph point.
        return fm.bottom - fm.top
    }

    private fun dp2px(dpValue: Int): Int {
        // Truncates; e.g. 4dp at density 2.75 gives 11px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    private fun sp2px(dpValue: Float): Float {
        // Scales by scaledDensity and adds 0.5; e.g. 14sp at 3.0 gives 42.5.
        val fontScale = resources.displayMetrics.scaledDensity;
        return dpValue * fontScale + 0.5f;
    }
}
