/*
 * Models one prize from a past draw: entitlement type and reason, allowed uses, a start and end
 * date string, the party guests and experiences it covers, a ticket name and a return start date.
 * Equality and hashing span all nine properties. The two lists are compared element by element in
 * order through List.equals, so guest lists match only when each PastPartyGuest pair is equal.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

class PastPrize : Serializable{

    val entitlementType: String? = null
    val reason: String? = null
    val usesAllowed: Int = 0
    val startDateTime: String? = null
    val endDateTime: String? = null
    val partyGuests: List<PastPartyGuest>? = null
    val experiences: List<PastExperience>? = null
    /**
     * This is lateinit, and equals, hashCode and toString all read it. Until it is assigned, each
     * of them throws UninitializedPropertyAccessException.
     */
    lateinit var ticketName : String
    val returnStartDate : String? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is PastPrize) {
            val prize = other as PastPrize?

            return entitlementType == prize!!.entitlementType &&
                    reason == prize.reason &&
                    usesAllowed == prize.usesAllowed &&
                    startDateTime == prize.startDateTime &&
                    endDateTime == prize.endDateTime &&
                    partyGuests == prize.partyGuests &&
                    experiences == prize.experiences &&
                    ticketName == prize.ticketName &&
                    returnStartDate == prize.returnStartDate
        }
        return false
    }

    /**
     * Mixes the properties with the multiply-by-31 step, in the order equals compares them. A null
     * string or list contributes 0, and usesAllowed enters as its raw Int value.
     */
    override fun hashCode(): Int {
        var result = if (entitlementType != null) entitlementType.hashCode() else 0
        result = 31 * result + if (reason != null)reason.hashCode() else 0
        result = 31 * result + usesAllowed
        result = 31 * result + if (startDateTime != null) startDateTime.hashCode() else 0
        result = 31 * result + if (endDateTime != null) endDateTime.hashCode() else 0
        result = 31 * result + if(partyGuests != null) partyGuests.hashCode() else 0
        result = 31 * result + if(experiences != null) experiences.hashCode() else 0
        result = 31 * result + ticketName.hashCode()
        result = 31 * result + if (returnStartDate != null) returnStartDate.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "PastPrize(entitlementType=$entitlementType, reason=$reason, usesAllowed=$usesAllowed, startDateTime=$startDateTime, endDateTime=$endDateTime, partyGuests=$partyGuests, experiences=$experiences, ticketName=$ticketName, returnStartDate=$returnStartDate)"
    }
}
