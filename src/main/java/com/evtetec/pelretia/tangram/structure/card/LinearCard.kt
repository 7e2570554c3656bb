/*
 * Lays out a card's cells as a linear list with a gap between items taken from
 * custom_data.divide_height. parseStyle turns the simple style into a LinearCardStyle.
 * convertLayoutHelper later reads that style back to set background, aspect ratio, margins and
 * padding on a LinearLayoutHelper.
 */
package com.evtetec.pelretia.tangram.structure.card

import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Card
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper
import com.evtetec.pelretia.tangram.vlayout.layout.LinearLayoutHelper
import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

/**
 * 线性卡片：解析 `custom_data.divide_height` 属性，作为子 cell 之间的分隔高度
 */
@Instrumented
open class LinearCard : Card(){

    /**
     * custom_data 中的 divide_height；缺省时使用 DEFAULT_DIVIDE_HEIGHT
     */
    private data class LinearCardData(
            @SerializedName("divide_height")
            private val _divideHeight: Int? = null
    ) {
        /**
         * Gson leaves the backing field null when the key is absent, so the getter supplies the
         * default.
         */
        val divideHeight: Int
            get() = if (_divideHeight == null) {
                DEFAULT_DIVIDE_HEIGHT
            } else {
                _divideHeight
            }
    }

    override fun parseStyle(style: SimpleStyle) {
        val cardStyle = LinearCardStyle()
        cardStyle.parseWith(style)
        setStyle(cardStyle)
    }

    override fun convertLayoutHelper(helper: LayoutHelper?): LayoutHelper {
        // An existing LinearLayoutHelper is reused and reconfigured; any other helper type is
        // replaced.
        val layoutHelper = if (helper is LinearLayoutHelper) {
            helper
        } else {
            LinearLayoutHelper()
        }
        layoutHelper.setItemCount(mCells.size)
        val customStyle = data.simpleStyle
        val cardStyle = style
        // Styling, including the divider, applies only when both the card style and the data's
        // simpleStyle exist; otherwise the helper gets only its item count.
        if (cardStyle != null && customStyle != null) {
            layoutHelper.setBgColor(cardStyle.bgColor)
            // custom_data is re-read with Gson on every call; e.g. {"divide_height": 4} gives a
            // divider of 4, while an absent key or no custom_data gives DEFAULT_DIVIDE_HEIGHT.
            val cardData = data.customDataJsonElement?.let {
                TangramUtils.gson.fromJson(
                    it.toString(),
                    LinearCardData::class.java
                )
            }
            layoutHelper.dividerHeight = cardData?.divideHeight ?: DEFAULT_DIVIDE_HEIGHT
            if (!cardStyle.aspectRatio.isNaN()) {
                layoutHelper.aspectRatio = cardStyle.aspectRatio
            }
            // Style arrays are indexed by side constants and passed here in left, top, right,
            // bottom order.
            layoutHelper.setMargin(cardStyle.margin[Style.LEFT_INDEX], cardStyle.margin[Style.TOP_INDEX], cardStyle.margin[Style.RIGHT_INDEX], cardStyle.margin[Style.BOTTOM_INDEX])
            layoutHelper.setPadding(cardStyle.padding[Style.LEFT_INDEX], cardStyle.padding[Style.TOP_INDEX], cardStyle.padding[Style.RIGHT_INDEX], cardStyle.padding[Style.BOTTOM_INDEX])
        }
        return layoutHelper
    }

    companion object {
        /**
         * Ten dp converted to pixels once, when the companion object is initialised.
         */
        private val DEFAULT_DIVIDE_HEIGHT = Style.dp2px(10.0)
    }
}
