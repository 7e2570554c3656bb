/*
 * Applies per-cell style data to Android views: pixel sizes and aspect ratios from layout params,
 * Glide image loads with optional rounded corners and a stroke, and text color, font, size, line
 * limits and icon glyphs. Each style map inside SimpleStyle is keyed by a tag string, and each
 * setter reads only the entry for its tag. Where an entry or field is null, that property of the
 * view is left as it was. Image and text setters resolve sizes or fonts first and then assign the
 * content. Icon codes pass through parseIconStr before they reach setTextIconStyle.
 */
package com.evtetec.pelretia.tangram.structure

import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evtetec.pelretia.support.font.DisneyFonts
import com.evtetec.pelretia.support.util.glide.RoundedCornersTransformation
import com.evtetec.pelretia.tangram.R
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.util.TangramViewMetrics

import java.math.BigInteger

/**
 * Width and height are in whole dp. If the conversion yields null, the current layout value is
 * kept.
 */
fun StructuralCell<*>.setViewSize(view: View, sizeParam: SimpleStyle.LayoutParam?) {
    sizeParam?.run {
        val params = view.layoutParams
        width?.run {
            // Width and height are converted independently, so giving only one of them leaves the
            // other dimension as it was.
            params.width = Style.dp2pxWithNUll(toDouble()).run {
                this ?: params.width
            }
        }
        height?.run {
            params.height = Style.dp2pxWithNUll(toDouble()).run {
                this ?: params.height
            }
        }
        // The ratio runs after width and height. In the non-ConstraintLayout path it therefore
        // overwrites any height set above.
        ratio?.run {
            setViewRatio(this, view)
        }
    }
}

/**
 * A zero or negative ratio is ignored. A ConstraintLayout child gets a dimension ratio string. Any
 * other view gets an explicit pixel height computed from its measured width.
 */
fun setViewRatio(ratio: Double, view: View) {
    if (ratio <= 0)
        return
    val lparams = view.layoutParams
    if (lparams is ConstraintLayout.LayoutParams) {
        // The ratio is truncated to whole hundredths. For example, ratio 0.5625 gives "W,56:100",
        // so digits beyond the second decimal are lost.
        lparams.dimensionRatio = "W," + (ratio * 100).toInt() + ":" + 100
        view.layoutParams = lparams
    } else {
        if (view.width > 0) {
            setViewHeight(view.width, ratio, view)
        } else {
            // An unmeasured view defers the work until after it is laid out. If its width is still
            // 0 then, setViewHeight falls back to the screen width.
            view.post { setViewHeight(view.width, ratio, view) }
        }
    }
}

private fun setViewHeight(w: Int, ratio: Double, view: View) {
    // Example: width 1080 and ratio 0.5 give 540.0, and 540.5 truncates to 540. Adding 0.5 rounds
    // to the nearest pixel for positive values.
    val mWidth = if (w > 0) w else TangramViewMetrics.screenWidth()
    val heightPx = mWidth * ratio
    val params = view.layoutParams
    params.height = (heightPx + 0.5).toInt()
    view.layoutParams = params
}

/**
 * A radius from the image style, in dp, takes precedence over radiusDt. The stroke is drawn only
 * when both the radius and the stroke width are positive. With a zero radius no transformation is
 * added, so any stroke settings are ignored.
 */
fun StructuralCell<*>.setImageStyle(
    contentView: ImageView,
    imageRes: Any?,
    styles: SimpleStyle.SizeWrap?,
    radiusDt: Int = 0,
    strokeColorStr: String = "#ffffff",
    strokeWidthDt: Int = 0,
    styleTag: String = SimpleStyle.StyleParamEnum.KEY_STYLE_IMAGE.type
) {

    val image = styles?.image

    setViewSizeByKey(contentView, styles, styleTag)

    val requestOptions = Glide.with(contentView.context).load(imageRes)

    // When the style has no radius, the conversion yields null and the default radiusDt is
    // converted instead.
    val radiusPx = Style.dp2pxWithNUll(image?.radius?.toDouble()).run {
        this ?: Style.dp2px(radiusDt)
    }

    val strokeWidthPx = Style.dp2px(strokeWidthDt)

    if (radiusPx > 0) {
        val transformations: Transformation<Bitmap> =
            if (strokeWidthPx > 0) RoundedCornersTransformation(
                contentView.context, radiusPx, strokeWidthPx, strokeColorStr, strokeWidthPx
            ) else RoundedCorners(radiusPx)
        // CenterCrop runs first, and the corner or stroke transformation is then applied to the
        // cropped bitmap.
        requestOptions.transform(MultiTransformation(CenterCrop(), transformations))
    }

    requestOptions.into(contentView)
}

/**
 * If the map or the tag's entry is missing, the view's size is left unchanged.
 */
fun StructuralCell<*>.setViewSizeByKey(
    view: View,
    styles: SimpleStyle.SizeWrap?,
    styleTag: String
) {
    styles?.run {
        val layoutParam = sizesMap[styleTag]
        layoutParam?.run {
            setViewSize(view, this)
        }
    }
}

fun StructuralCell<*>.setTitleStyle(textView: TextView, data: BaseData) {
    setTextStyleByKey(textView, data, data.title ?: "", SimpleStyle.StyleParamEnum.KEY_STYLE_TITLE.type)
}

fun StructuralCell<*>.setTextStyle(textView: TextView, data: BaseData) {
    setTextStyleByKey(textView, data, data.text ?: "", SimpleStyle.StyleParamEnum.KEY_STYLE_TEXT.type)
}

fun StructuralCell<*>.setSubTitleStyle(textView: TextView, data: BaseData) {
    setTextStyleByKey(textView, data, data.subTitle ?: "", SimpleStyle.StyleParamEnum.KEY_STYLE_SUBTITLE.type)
}

fun StructuralCell<*>.setTextIconStyle(textView: TextView, data: BaseData?, code: String?, fontId: Int = R.font.peptasia) {
    // Null data skips everything, including the typeface. The typeface is set after the style
    // lookup, so fontId replaces any typeface the icon font style chose.
    if (data != null) {
        setTextStyleByKey(textView, data, code?: "", SimpleStyle.StyleParamEnum.KEY_STYLE_ICON.type)
        textView.typeface = DisneyFonts.getTypeface(textView.context, fontId)
    }
}

/**
 * Font and color are applied only when their entries exist, but the text is always assigned, even
 * when it is empty.
 */
fun StructuralCell<*>.setTextStyleByKey(textView: TextView, data: BaseData, text : String, styleTag: String) {
    val colorStyle = data.simpleStyle?.color?.colorsMap?.get(styleTag)
    val fontStyle = data.simpleStyle?.font?.fontsMap?.get(styleTag)
    setTextViewFont(textView, fontStyle)
    setTextViewColor(textView, colorStyle)
    textView.text = text
}

fun StructuralCell<*>.setTextViewColor(
    tv: TextView,
    colorStyle: SimpleStyle.BaseColor?
) {
    if (colorStyle == null) return
    // The color comes from the style's normal value, with "#1C1E41" passed as the fallback.
    tv.setTextColor(readerColor(colorStyle.normal, "#1C1E41"))
}

fun StructuralCell<*>.setTextViewFont(tv: TextView, fontStyle: SimpleStyle.BaseFont?) {
    if (fontStyle == null) return
    fontStyle.lines?.run {
        tv.maxLines = toInt()
    }
    fontStyle.size?.run {
        // The size is applied in dp, and any fractional part is dropped by toInt.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toInt().toFloat())
    }
    fontStyle.type?.run {
        // Any font type other than HEAVY gets the same roman typeface as NORMAL.
        val typeface: Typeface = when (this) {
            SimpleStyle.FontType.HEAVY -> DisneyFonts.getAvenirHeavyTypeface(tv.context)
            SimpleStyle.FontType.NORMAL -> DisneyFonts.getAvenirRomanTypeface(tv.context)
            else -> DisneyFonts.getAvenirRomanTypeface(tv.context)
        }
        tv.typeface = typeface
    }

}

/**
 * @return -1 if there is no parent card, otherwise the number of cells in the card without header and footer
 */
fun StructuralCell<*>.getRealItemSize(): Int {
    // Example: a card with 5 cells, a header and a footer returns 3.
    val shadowParent = parentCard ?: return -1
    var count = shadowParent.cells.size
    if (shadowParent.header != null) {
        count--
    }
    if (shadowParent.footer != null) {
        count--
    }
    return count
}

/**
 * A network URL is returned as is. Any other value is read as a hex code point with "0x" removed
 * and decoded as an HTML numeric entity. For example, "e900" becomes "&#59648;", which is one
 * character. A non-hex or empty value throws NumberFormatException.
 */
fun parseIconStr(iconUri: String?): String {
    return if (iconUri != null) {
        if (URLUtil.isNetworkUrl(iconUri)) {
            iconUri
        } else HtmlCompat.fromHtml(
            "&#" + BigInteger(
                iconUri.replace("0x", ""),
                16
            ).toString() + ";", HtmlCompat.FROM_HTML_MODE_LEGACY
        ).toString()
    } else {
        ""
    }
}
/**
 * Because data is checked first, parseIconStr is not called for null data, and its exception on a
 * non-hex code cannot occur in that case.
 */
fun StructuralCell<*>.setTextIconStyle2(textView: TextView, data: BaseData?, code: String?) {
    if (data != null) {
        setTextIconStyle(textView, data, parseIconStr(code))
    }
}
