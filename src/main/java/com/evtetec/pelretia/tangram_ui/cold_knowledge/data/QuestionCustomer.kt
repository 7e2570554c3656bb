/*
 * Carries an optional answer string, which is null by default.
 */
package com.evtetec.pelretia.tangram_ui.cold_knowledge.data

data class QuestionCustomer(
    val answer: String? = null
)
