/*
 * Serializable prize model whose identity rests only on the two constructor lists, partyGuests and
 * experiences. The many var properties start as empty strings, zero, false or an empty list and
 * may be assigned after construction.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

class CurrentPrize(
    val partyGuests: List<PastPartyGuest>,
    val experiences: List<PastExperience>
) : Serializable {

    var entitlementType: String = ""
    var reason: String = ""
    var usesAllowed: Int = 0
    var startDateTime: String = ""
    var endDateTime: String = ""

    var vid: String = ""
    var prizeCategory: String = ""
    var prizeType: String = ""

    var downloadUrl: String = ""
    var name: String = ""
    var icon: String = ""
    var largeImage: String = ""
    var startDate: String = ""
    var endDate: String = ""
    var status: String = ""
    var termTitle: String = ""
    var term: String = ""
    var startTime: String = ""
    var endTime: String = ""
    var prizeCode: String = ""
    var createTime: String = ""
    var ticketName: String = ""
    var recordDate: String = ""
    var sku: String = ""
    var partyMemberList: List<HistoryPartyMember> = emptyList()
    var isTitle: Boolean = false
    /**
     * Nullable unlike usesAllowed, so readers must handle null even though it starts at 0.
     */
    var partySize: Int? = 0

    /**
     * Prizes with equal guest and experience lists count as equal even when every var property
     * differs, so sets and map keys treat them as one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentPrize) return false
        if (partyGuests != other.partyGuests) return false
        if (experiences != other.experiences) return false
        return true
    }

    /**
     * Uses only the two constructor lists, matching equals; with both lists empty the result is 31
     * * 1 + 1 = 32.
     */
    override fun hashCode(): Int {
        var result = partyGuests.hashCode()
        result = 31 * result + experiences.hashCode()
        return result
    }

    override fun toString(): String {
        return "CurrentPrize(partyGuests=$partyGuests, experiences=$experiences)"
    }
}
