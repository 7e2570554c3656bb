/*
 * Shared fixtures for the layout and engine tests. TitleCell puts an item's title into a TextView,
 * and FixedHeightTextView and BadgeView ignore most or all of what they are offered in measuring,
 * so the pixel positions the tests expect can be worked out by hand. style, item and segment build
 * style schemes, items and segments in code instead of from JSON. registerStyles loads the schemes
 * into DefaultStyleDataManager, and themeOwner answers with one theme id. Tests register the
 * schemes before they parse segments that name them.
 */
package com.evtetec.pelretia.tangram

import android.content.Context
import android.widget.TextView
import com.evtetec.pelretia.tangram.config.model.BaseData
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram.config.model.StyleScheme
import com.evtetec.pelretia.tangram.core.service.PageOwner
import com.evtetec.pelretia.tangram.core.service.SimplePageInfo
import com.evtetec.pelretia.tangram.core.service.imp.DefaultStyleDataManager
import com.evtetec.pelretia.tangram.structure.BaseCell
import com.google.gson.JsonParser

/**
 * A cell that shows its item's title.
 */
class TitleCell : BaseCell<TextView>() {
    override fun bindView(view: TextView) {
        // The base binding runs first; the title then replaces whatever text the view had.
        super.bindView(view)
        view.text = data.title
    }
}

/**
 * A fixed-height text view, so list geometry is predictable.
 */
class FixedHeightTextView(context: Context) : TextView(context) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is ignored, so every row is exactly ITEM_HEIGHT tall. A linear list with
        // a divider of 10 puts row tops at 0, 110, 220 and so on.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ITEM_HEIGHT)
    }

    companion object {
        const val ITEM_HEIGHT = 100
    }
}

/**
 * The style text is parsed as a JSON object; null leaves styleBean null, and text that is not a
 * JSON object makes asJsonObject throw.
 */
internal fun style(id: String, type: String, style: String? = null) =
    StyleScheme(type = type, _id = id, styleBean = style?.let { JsonParser().parse(it).asJsonObject })

internal fun registerStyles(vararg schemes: StyleScheme) {
    DefaultStyleDataManager.initData(schemes.toList())
}

/**
 * customData may be any JSON element; null leaves customDataJsonElement null.
 */
internal fun item(styleId: String, title: String, customData: String? = null) = BaseData().apply {
    this.styleId = styleId
    this.title = title
    this.customDataJsonElement = customData?.let { JsonParser().parse(it) }
}

/**
 * The items are copied into a mutable list that the segment owns.
 */
internal fun segment(id: String, styleId: String, vararg items: BaseData) = SegmentBean(items.toMutableList()).apply {
    this.id = id
    this.styleId = styleId
}

/**
 * The theme id and the current page's style id are the same value, so both lookups reach one Page
 * scheme.
 */
internal fun themeOwner(themeId: String) = object : PageOwner {
    override fun getThemeId(): String = themeId
    override fun getCurrentPageInfo(): SimplePageInfo = SimplePageInfo(styleId = themeId)
}

/**
 * A view of fixed size, for the fixed layouts.
 */
class BadgeView(context: Context) : TextView(context) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both specs are ignored, so a badge is always 200 by 80 wherever its card places it.
        setMeasuredDimension(BADGE_WIDTH, BADGE_HEIGHT)
    }

    companion object {
        const val BADGE_WIDTH = 200
        const val BADGE_HEIGHT = 80
    }
}
