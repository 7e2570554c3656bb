/*
 * Question data with nested option cards; getResult is null before a choice, otherwise whether
 * selectedIndex equals answerIndex.
 */
package com.evtetec.pelretia.tangram_ui.cold_knowledge.data

data class ColdKnowledgeViewDate(
    val question: String = "",
    val answerIndex: Int = 0,
    var selectedIndex: Int? = null,
    val uri: String? = null,
    val optionList: List<List<CardData>>
) {
    fun getResult() = selectedIndex?.let { answerIndex == it }
}
