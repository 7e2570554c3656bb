/*
 * Holds a staggered card's style. parseWith first runs the base style parsing. It then reads the
 * custom JSON block with Gson into StaggeredStyleData and copies the gaps and column count from
 * it.
 */
package com.evtetec.pelretia.tangram.structure.card.grid.staggered

import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class StaggeredStyle : Style() {

    var vGap: Int = 0
    var hGap: Int = 0
    var column : Int = defaultColumnSize

    override fun parseWith(style: SimpleStyle?) {
        super.parseWith(style)
        // With a null style every field keeps its current value. With no custom data every field
        // takes its default.
        if (style != null) {
            (style._customDataJsonElement?.toString()?.let { TangramUtils.gson.fromJson<StaggeredStyleData>(it, StaggeredStyleData::class.java) } ?: StaggeredStyleData()).apply {
                this@StaggeredStyle.vGap = vGap
                this@StaggeredStyle.hGap = hGap
                this@StaggeredStyle.column = column
            }
        }
    }

    data class StaggeredStyleData(
            @SerializedName("vGap")
            var _vGap: Int? = null,
            @SerializedName("hGap")
            var _hGap: Int? = null,
            @SerializedName("column")
            var _column: Int? = null
    ) {
        /**
         * Each getter falls back when its JSON key is absent. For example, {"vGap":4} gives vGap
         * 4, hGap 0 and column 2.
         */
        val vGap: Int
            get() = _vGap ?: 0
        val hGap: Int
            get() = _hGap ?: 0
        val column: Int
            get() = _column ?: defaultColumnSize
    }

    companion object {
        /**
         * Used both as the field's initial value and as the fallback when the JSON omits column.
         */
        const val defaultColumnSize = 2
    }
}
