/*
 * Carries an optional correctImage string, which is null by default.
 */
package com.evtetec.pelretia.tangram_ui.cold_knowledge.data

data class KnowledgeCustomer(
    val correctImage: String? = null
)
