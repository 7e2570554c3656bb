/*
 * Holds a sticky card's style and overrides the default bottom margin. After the base parsing,
 * parseWith reads the custom JSON block into StickyStyleData and copies its offset and
 * stickyStart.
 */
package com.evtetec.pelretia.tangram.structure.card.sticky

import com.evtetec.pelretia.tangram.config.model.SimpleStyle
import com.evtetec.pelretia.tangram.dataparser.concrete.Style
import com.evtetec.pelretia.tangram.util.TangramUtils
import com.google.gson.annotations.SerializedName
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class StickyStyle : Style() {
    var offset: Int = 0
    override val defaultMarginBottom: Double = 10.0
    var stickyStart: Boolean = true


    override fun parseWith(style: SimpleStyle?) {
        super.parseWith(style)
        // A null style leaves offset and stickyStart unchanged. Missing custom data gives offset 0
        // and stickyStart true.
        if (style != null) {
            (style._customDataJsonElement?.toString()?.let { TangramUtils.gson.fromJson<StickyStyleData>(it, StickyStyleData::class.java) } ?: StickyStyleData()).let { data ->
                this@StickyStyle.stickyStart = data.stickyStart
                this@StickyStyle.offset = data.offset
            }
        }


    }


    data class StickyStyleData(
            @SerializedName("offset")
            private val _offset: Int? = null,

            @SerializedName("stickyStart")
            private val _stickyStart: Boolean? = null
    ) {

        /**
         * Absent keys fall back to these defaults, so stickyStart is false only when the JSON sets
         * it to false.
         */
        val offset get() = _offset ?: 0
        val stickyStart get() = _stickyStart ?: true
    }
}
