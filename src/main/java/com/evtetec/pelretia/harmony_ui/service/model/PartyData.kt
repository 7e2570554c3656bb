/*
 * Describes one party from a past draw with its prizes and members; only isTitle can be
 * reassigned.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

data class PartyData(
    private val requestId: String?,
    val prizeCode: String?,
    val prizeResults: List<PastPrizeResult>?,
    val partyMembers: List<PastPartyMember>?,
    val createTime: String?,
    var isTitle: Boolean
): Serializable
