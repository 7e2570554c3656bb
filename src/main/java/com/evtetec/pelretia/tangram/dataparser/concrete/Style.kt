/*
 * Holds the layout style of one element and turns dp values from config into pixels. parseWith
 * reads height, width and margins from a SimpleStyle, falling back to the overridable defaults.
 * setMargin and setPadding take either a JSON integer array or an IntArray and copy it into the
 * four-slot margin and padding arrays. All dp conversions go through dp2px, which scales by the
 * current screen density.
 */
package com.evtetec.pelretia.tangram.dataparser.concrete

import android.graphics.Color
import android.view.ViewGroup
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram.util.TangramViewMetrics

open class Style {
    var bgColor: Int = 0
    var bgImgUrl: String? = null
    /**
     * Margin defaults are in dp, because parseWith passes them through dp2px.
     */
    open val defaultMarginBottom: Double = 0.0
    open val defaultMarginLeft: Double = 0.0
    open val defaultMarginRight: Double = 0.0
    open val defaultMarginTop: Double = 0.0
    var zIndex: Int = 0
    /**
     * parseWith uses the size defaults as they are, with no dp conversion, so an override must be
     * a pixel value or a LayoutParams constant.
     */
    open val defaultHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    open val defaultWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
    var aspectRatio: Float = Float.NaN
    /**
     * Both arrays keep exactly four slots ordered by the index constants below, and they are
     * changed in place, never replaced.
     */
    val margin: IntArray = intArrayOf(0, 0, 0, 0)
    val padding: IntArray = intArrayOf(0, 0, 0, 0)
    var width: Int = ViewGroup.LayoutParams.MATCH_PARENT
    var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    companion object {
        const val COMPLETE_SIZE = 4
        const val QUICK_SET_SIZE = 2
        const val LEFT_INDEX = 0
        const val TOP_INDEX = 1
        const val RIGHT_INDEX = 2
        const val BOTTOM_INDEX = 3

        @JvmStatic
        @JvmOverloads
        fun parseColor(colorStr: String, defaultColor: Int = Color.TRANSPARENT): Int {
            var color = defaultColor
            // Any exception from Color.parseColor, such as for an unknown color name, yields
            // defaultColor.
            try {
                color = Color.parseColor(colorStr)
            } catch (e: Exception) {
            }
            return color
        }

        @JvmStatic
        fun parseSize(sizeStr: String?, defaultSize: Int): Int {
            // Null, blank or non-numeric input falls back to defaultSize, which is also treated as
            // dp; for example, " 12 " at density 3.0 gives 36.
            return if (sizeStr.isNullOrBlank()) {
                dp2px(defaultSize.toDouble())
            } else {
                val result = sizeStr.trim().toDoubleOrNull()
                if (result != null) {
                    dp2px(result)
                } else {
                    dp2px(defaultSize.toDouble())
                }
            }
        }

        @JvmStatic
        fun dp2px(dp: Double): Int {
            var scale = TangramViewMetrics.screenDensity()
            // A negative density is replaced by 1, so the pixel value equals the rounded dp value.
            if (scale < 0) {
                scale = 1F
            }

            // Rounds half away from zero: at density 2.0, 1.3 dp gives 3 px and -1.3 dp gives -3
            // px.
            return if (dp >= 0) {
                (dp * scale + 0.5f).toInt()
            } else {
                -(-dp * scale + 0.5f).toInt()
            }

        }

        @JvmStatic
        fun dp2px(dp: Int): Int = dp2px(dp.toDouble())

        @JvmStatic
        fun dp2pxWithNUll(dp: Double?): Int? {
            return if (dp == null) {
                null
            } else {
                dp2px(dp)
            }
        }

    }

    fun setMargin(marginString: String) {
        // A null parse result is passed on, and setArray then leaves margin unchanged.
        val array = stringToArray(marginString)
        setMargin(array)
    }

    fun setMargin(marginArray: IntArray?) {
        setArray(marginArray, margin)
    }

    fun setPadding(paddingString: String) {
        val array = stringToArray(paddingString)
        if (array != null) {
            setPadding(array)
        }
    }

    fun setPadding(paddingArray: IntArray?) {
        setArray(paddingArray, padding)
    }

    private fun stringToArray(origin: String): IntArray? {
        // Expects a JSON integer array such as "[4,8]". The values are stored as given, with no dp
        // conversion, and malformed JSON throws from Gson.
        return TangramUtils.gson.fromJson(origin, Array<Int>::class.java)?.toIntArray()
    }

    // Four or more values are copied in order; two values are mirrored as [left, top, left, top].
    private fun setArray(sourceArray: IntArray?, targetArray: IntArray) {
        sourceArray?.run {
            // Copying stops once the target is full. Source sizes 0, 1 and 3 leave the target
            // untouched.
            if (size >= COMPLETE_SIZE) {
                var index = 0
                forEach {
                    if (index > targetArray.size - 1) {
                        return
                    }
                    targetArray[index++] = it
                }
            } else if (size == QUICK_SET_SIZE) {
                with(targetArray) {
                    this[LEFT_INDEX] = this@run[LEFT_INDEX]
                    this[TOP_INDEX] = this@run[TOP_INDEX]
                    this[RIGHT_INDEX] = this@run[LEFT_INDEX]
                    this[BOTTOM_INDEX] = this@run[TOP_INDEX]
                }
            }
        }
    }

    open fun parseWith(style: SimpleStyle?) {
        val section = style?.section
        // A present height or width is converted from dp to pixels, while a missing one takes the
        // default without conversion.
        this.height = dp2pxWithNUll(section?.height?.toDouble()) ?: this.defaultHeight
        this.width = dp2pxWithNUll(section?.width?.toDouble()) ?: this.defaultWidth
        val margin = style?.margin?.section
        // Each side falls back to its own default, so a style that sets only margin.left still
        // resets the other three sides to their defaults.
        this.margin[LEFT_INDEX] = dp2px((margin?.left?.toDouble()) ?: this.defaultMarginLeft)
        this.margin[TOP_INDEX] = dp2px((margin?.top?.toDouble()) ?: this.defaultMarginTop)
        this.margin[RIGHT_INDEX] = dp2px((margin?.right?.toDouble()) ?: this.defaultMarginRight)
        this.margin[BOTTOM_INDEX] = dp2px((margin?.bottom?.toDouble()) ?: this.defaultMarginBottom)
    }
}
