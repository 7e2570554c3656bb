/*
 * Lists the parties for one past record date, which is private to the class.
 */
package com.evtetec.pelretia.harmony_ui.service.model

data class PastHistoryData(
    private val recordDate: String?,
    val parties: List<PartyData>?
)
