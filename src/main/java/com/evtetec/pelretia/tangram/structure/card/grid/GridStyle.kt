/*
 * Style for grid cards. It sets its own default margins (none on top, 40 below, 14 on each side)
 * in place of the base values. parseWith applies the base parsing, then decodes the custom JSON
 * into GridStyleData and copies the column count, auto-expand flag and both gaps. Missing gaps
 * default to Style.dp2px(8.0), and a missing column count defaults to 0.
 */
package com.evtetec.pelretia.tangram.structure.card.grid

import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.google.gson.annotations.SerializedName

class GridStyle : Style() {
    override val defaultMarginTop get() = 0.0
    override val defaultMarginBottom get() = 40.0
    override val defaultMarginRight get() = 14.0
    override val defaultMarginLeft get() = 14.0

    var column = 0
    var autoExpand = false
    var vGap = 0
    var hGap = 0
    var colsWeight = FloatArray(0)

    data class GridStyleData(
        @SerializedName("colmnCount")
        private val _column: Int? = null,
        @SerializedName("autoExpand")
        private val _autoExpand: Boolean? = null,
        @SerializedName("hGap")
        private val _hGap: Int? = null,
        @SerializedName("vGap")
        private val _vGap: Int? = null
    ) {
        // Filled only from the JSON key spelled "colmnCount"; a different key spelling leaves the
        // column count at 0.
        val column get() = _column ?: 0
        val autoExpand get() = _autoExpand ?: false
        // Both gap getters fall back to this value only when the key is absent; an explicit 0 in
        // the JSON stays 0.
        private val defaultGap = Style.dp2px(8.0)
        val hGap get() = _hGap ?: defaultGap
        val vGap get() = _vGap ?: defaultGap
    }

    override fun parseWith(style: SimpleStyle?) {
        super.parseWith(style)
        // With a null style, the grid fields keep their current values.
        if (style != null) {
            val data: GridStyleData = style._customDataJsonElement?.let {
                TangramUtils.gson.fromJson(it.toString(), GridStyleData::class.java)
            } ?: GridStyleData()
            this.vGap = data.vGap
            this.hGap = data.hGap
            this.autoExpand = data.autoExpand
            this.column = data.column
        }
    }
}
