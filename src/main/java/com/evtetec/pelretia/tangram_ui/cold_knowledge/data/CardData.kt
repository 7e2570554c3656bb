/*
 * Holds one option card's display fields; only type is required, and roundingRadius defaults to
 * 12.
 */
package com.evtetec.pelretia.tangram_ui.cold_knowledge.data

data class CardData(
    val type: ShowType,
    val uri: String? = null,
    val backgroundColor: String? = null,
    val title: String = "",
    val subTitle: String = "",
    val roundingRadius: Int = 12,
    val blurred: Boolean = false
)
