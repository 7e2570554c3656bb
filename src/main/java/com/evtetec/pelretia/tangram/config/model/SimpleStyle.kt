/*
 * Models a style configuration parsed with Gson and reaches its nested parts through chained
 * nullable getters. SimpleStyle holds a StyleBean whose layout, color and font hold wrapper
 * objects keyed by the strings in StyleParamEnum. Getters such as section and margin walk from
 * styleBean to layout to a wrapper, so a null at any link yields null. Leaf entries extend
 * BaseParent and take each unset property from their parent, so values cascade down a chain of
 * entries.
 */
package com.evtetec.pelretia.tangram.config.model

import com.evtetec.pelretia.tangram.util.TangramUtils
import com.evtetec.pelretia.tangram.util.gson.Ignore
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
data class SimpleStyle(
        var type: String? = null,
        @SerializedName(value = "styleId")
        var id: String? = null,
        var name: String? = null,

        @SerializedName("style")
        var styleBean: StyleBean? = null,

        @Ignore
        var background: String? = null,

        @Ignore
        var _customDataJsonElement: JsonElement? = null
) {


    /**
     * Renders the stored element to JSON text and parses it again with the shared Gson instance.
     * The reified T lets the anonymous TypeToken keep generic arguments such as List<String>.
     * Returns null when no element is stored, and JSON that does not fit T raises a Gson parse
     * exception.
     */
    inline fun <reified T> getCustomData(): T? {
        _customDataJsonElement?.let {
            return TangramUtils.gson.fromJson<T>(it.toString(), object : TypeToken<T>() {}.type)
        }
        return null
    }

    /**
     * Goes from size to layout to styleBean, so a null at any step gives null.
     */
    val section: LayoutParam?
        get() = size?.section

    val size: SizeWrap?
        get() = layout?.size


    val layout: Layout?
        get() = styleBean?.layout


    val margin: MarginWrap?
        get() = layout?.margin

    val color: ColorWrap?
        get() = styleBean?.color

    val font: FontWrap?
        get() = styleBean?.font


    data class StyleBean(

            @SerializedName(value = "color")
            internal var sourceColor: Map<String, BaseColor>? = null,

            @SerializedName(value = "font")
            internal var sourceFont: Map<String, BaseFont>? = null,

            @SerializedName(value = "layout")
            var layout: Layout? = null
    ) {
        /**
         * No getter in this class builds color or font from sourceColor or sourceFont. Both stay
         * null until assigned, and SimpleStyle.color and font return them as they are.
         */
        @Ignore
        var color: ColorWrap? = null

        @Ignore
        var font: FontWrap? = null
    }

    data class Layout(

            @SerializedName(value = "size")
            internal var sourceSize: Map<String, LayoutParam>? = null,

            @SerializedName(value = "margin")
            internal var sourceMargin: Map<String, Margin>? = null
    ) {
        /**
         * Like StyleBean's wrappers, margin and size are set only by assignment. Nothing in this
         * class reads sourceSize or sourceMargin into them.
         */
        @Ignore
        var margin: MarginWrap? = null

        @Ignore
        var size: SizeWrap? = null
    }

    /**
     * Gson maps the lowercase JSON strings to these constants, and by default a string that
     * matches neither becomes null.
     */
    enum class FontType {
        @SerializedName("normal")
        NORMAL,
        @SerializedName("heavy")
        HEAVY
    }

    /**
     * Nothing in this class sets parent, so the fallbacks in subclasses take effect only after
     * something assigns it.
     */
    open class BaseParent<T> {
        @Ignore
        var parent: T? = null

        @SerializedName(value = "parent")
        val parentKey: String? = null
    }


    class BaseFont : BaseParent<BaseFont>() {

        /**
         * Each getter returns its own value, or else asks the parent, whose getter does the same,
         * so the lookup climbs the whole chain. For example, with its own size null and a parent
         * size of 14, size returns 14.
         */
        var size: Int? = null
            get() = field ?: parent?.size

        var type: FontType? = null
            get() = field ?: parent?.type

        var lines: Int? = null
            get() = field ?: parent?.lines

    }

    class BaseColor : BaseParent<BaseColor>() {
        var normal: String? = null
            get() = field ?: parent?.normal

        var highlighted: String? = null
            get() = field ?: parent?.highlighted

        var disable: String? = null
            get() = field ?: parent?.disable
    }

    class LayoutParam : BaseParent<LayoutParam>() {
        var width: Int? = null
            get() = field ?: parent?.width

        var height: Int? = null
            get() = field ?: parent?.height

        var radius: Int? = null
            get() = field ?: parent?.radius

        @SerializedName(value = "radio")
        var ratio: Double? = null
            get() = field ?: parent?.ratio

    }

    class Margin : BaseParent<Margin>() {
        var top: Int? = null
            get() = field ?: parent?.top

        var bottom: Int? = null
            get() = field ?: parent?.bottom

        var horizon: Int? = null
            get() = field ?: parent?.horizon

        var vertical: Int? = null
            get() = field ?: parent?.vertical

        var left: Int? = null
            get() = field ?: parent?.left

        var right: Int? = null
            get() = field ?: parent?.right

    }

    /**
     * Looks entries up by the role strings in StyleParamEnum, so a missing key returns null rather
     * than a default.
     */
    data class ColorWrap(
            var colorsMap: MutableMap<String, BaseColor> = mutableMapOf()
    ) {
        val title: BaseColor?
            get() = colorsMap[StyleParamEnum.KEY_STYLE_TITLE.type]

        val subTitle: BaseColor?
            get() = colorsMap[StyleParamEnum.KEY_STYLE_SUBTITLE.type]

        val text: BaseColor?
            get() = colorsMap[StyleParamEnum.KEY_STYLE_TEXT.type]

        val icon: BaseColor?
            get() = colorsMap[StyleParamEnum.KEY_STYLE_ICON.type]

    }

    data class FontWrap(
            @Ignore
            var fontsMap: MutableMap<String, BaseFont> = mutableMapOf()
    ) {
        val title: BaseFont?
            get() = fontsMap[StyleParamEnum.KEY_STYLE_TITLE.type]

        val subTitle: BaseFont?
            get() = fontsMap[StyleParamEnum.KEY_STYLE_SUBTITLE.type]

        val text: BaseFont?
            get() = fontsMap[StyleParamEnum.KEY_STYLE_TEXT.type]

        val icon: BaseFont?
            get() = fontsMap[StyleParamEnum.KEY_STYLE_ICON.type]
    }

    data class SizeWrap(
            val sizesMap: MutableMap<String, LayoutParam> = mutableMapOf()
    ) {
        val image: LayoutParam?
            get() = sizesMap[StyleParamEnum.KEY_STYLE_IMAGE.type]

        /**
         * Uses the same section key as MarginWrap.section, but looks it up in the separate map of
         * size entries.
         */
        val section: LayoutParam?
            get() = sizesMap[StyleParamEnum.KEY_STYLE_SECTION.type]

    }

    data class MarginWrap(
            val marginsMap: MutableMap<String, Margin> = mutableMapOf()
    ) {
        val margin: Margin?
            get() = marginsMap[StyleParamEnum.KEY_STYLE_MARGIN.type]

        val section: Margin?
            get() = marginsMap[StyleParamEnum.KEY_STYLE_SECTION.type]

    }

    enum class StyleParamEnum(val type: String) {
        KEY_STYLE_UNKNOWN("unknown"),
        KEY_STYLE_TITLE("title"),
        KEY_STYLE_SUBTITLE("subTitle"),
        KEY_STYLE_TEXT("text"),
        KEY_STYLE_ICON("icon"),
        KEY_STYLE_IMAGE("image"),
        KEY_STYLE_SECTION("section"),
        KEY_STYLE_MARGIN("margin");

        companion object {
            /**
             * Built from values() in declaration order, so each index equals the entry's ordinal:
             * PARAMS[4] is icon.
             */
            var PARAMS: Array<String> = createArray()

            private fun createArray(): Array<String> {
                return Array(StyleParamEnum.values().size) { index ->
                    StyleParamEnum.values()[index].type
                }
            }

            /**
             * Matches key case-sensitively against PARAMS[1] through PARAMS[7], and leaves index 0
             * to the else branch. So unknown, any other text and wrong case such as Title all give
             * KEY_STYLE_UNKNOWN. Because the indexes are fixed, reordering the entries would
             * change which constant a key maps to.
             */
            fun from(key: String): StyleParamEnum {
                return when (key) {
                    PARAMS[1] -> KEY_STYLE_TITLE
                    PARAMS[2] -> KEY_STYLE_SUBTITLE
                    PARAMS[3] -> KEY_STYLE_TEXT
                    PARAMS[4] -> KEY_STYLE_ICON
                    PARAMS[5] -> KEY_STYLE_IMAGE
                    PARAMS[6] -> KEY_STYLE_SECTION
                    PARAMS[7] -> KEY_STYLE_MARGIN
                    else -> KEY_STYLE_UNKNOWN
                }
            }
        }

    }
}
