/*
 * Parses a fixed-position card style on top of the base Style. parseWith runs the base parsing
 * first, then reads the style's custom JSON with Gson into FixStyleData and copies its values into
 * the mutable fields. FixStyleData's getters fill in defaults for missing keys and turn the
 * alignType and showType strings into integer codes through the companion lookup maps. With a null
 * style, the fields keep their current values.
 */
package com.evtetec.pelretia.tangram.structure.card.fix

import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.google.gson.annotations.SerializedName

class FixStyle : Style() {
    var x = 0
    var y = 0
    var alignType = 0
    var showType = 0
    var sketchMeasure = true

    data class FixStyleData(
        @SerializedName("x")
        private var _x: Int? = null,
        @SerializedName("y")
        private var _y: Int? = null,
        @SerializedName("alignType")
        private var _alignType: String? = null,
        @SerializedName("showType")
        private var _showType: String? = null,
        @SerializedName("sketchMeasure")
        private var _sketchMeasure: Boolean? = null
    ) {
        val x get() = _x ?: 0
        val y get() = _y ?: 0
        /**
         * A missing or unrecognised alignType falls back to DEFAULT_ALIGN. For example,
         * "bottom_left" gives 2 and "center" gives 0.
         */
        val alignType get() = ALIGN_MAP[_alignType] ?: DEFAULT_ALIGN
        /**
         * Unknown strings fall back to 0, the same code as "always", so a misspelled showType
         * behaves like "always".
         */
        val showType get() = SHOW_TYPE_MAP[_showType] ?: DEFAULT_SHOW_TYPE
        val sketchMeasure get() = _sketchMeasure ?: true
    }

    override fun parseWith(style: SimpleStyle?) {
        // The base fields are parsed even when no custom JSON is present.
        super.parseWith(style)
        if (style != null) {
            // Absent custom data yields an empty FixStyleData, so x and y become 0 and
            // sketchMeasure becomes true.
            val data: FixStyleData = style._customDataJsonElement?.let {
                TangramUtils.gson.fromJson(it.toString(), FixStyleData::class.java)
            } ?: FixStyleData()
            this.x = data.x
            this.y = data.y
            this.alignType = data.alignType
            this.showType = data.showType
            this.sketchMeasure = data.sketchMeasure
        }
    }

    companion object {
        const val DEFAULT_ALIGN = 0
        const val DEFAULT_SHOW_TYPE = 0
        val ALIGN_MAP = mapOf("top_left" to 0, "top_right" to 1, "bottom_left" to 2, "bottom_right" to 3)
        val SHOW_TYPE_MAP = mapOf("show_on_enter" to 1, "show_on_leave" to 2, "always" to 0)
    }
}
