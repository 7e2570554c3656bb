/*
 * Serializable history entry; every field may be null, so readers must check each before use.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

data class CurrentData(
    val requestPartyId: String?,
    val prizeCode: String?,
    val prizeResults: List<HistoryPrizeResult>?,
    val partyMembers: List<HistoryPartyMember>?,
    val createTime: String?
) : Serializable
