/*
 * Holds one entitlement's details as a Serializable value whose properties outside code can read
 * but, apart from ticketName, not set. equals and hashCode both cover all twelve fields, public
 * and private alike, so equal objects always hash alike; toString prints the same twelve.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

class ComplexDetail() : Serializable {

    var entitlementType: String? = null
        private set

    private var myPlanOrderNumber: Int = 0

    var reason: String? = null
        private set

    var usesAllowed: Int = 0
        private set

    private var myPlanStatus: String? = null

    var startDateTime: String? = null
        private set

    var endDateTime: String? = null
        private set

    var partyGuests: List<PartyGuest>? = null
        private set

    var experiences: List<Experience>? = null
        private set

    private var paEntitlement = false

    private var paBundleEntitlement = false

    /**
     * The one publicly settable field; changing it on an instance already stored in a hash set or
     * map key changes its hash and strands the entry.
     */
    var ticketName: String = ""


    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The class is final, so this is check admits only ComplexDetail instances.
        if (o !is ComplexDetail) return false

        val that = o

        // Each nullable field follows one pattern: compare values when this side is set, otherwise
        // the other side must also be null, so two nulls count as equal.
        if (if (entitlementType != null) entitlementType != that.entitlementType else that.entitlementType != null) return false
        if (myPlanOrderNumber != that.myPlanOrderNumber) return false
        if (if (reason != null) reason != that.reason else that.reason != null) return false
        if (usesAllowed != that.usesAllowed) return false
        if (if (myPlanStatus != null) myPlanStatus != that.myPlanStatus else that.myPlanStatus != null) return false
        if (if (startDateTime != null) startDateTime != that.startDateTime else that.startDateTime != null) return false
        if (if (endDateTime != null) endDateTime != that.endDateTime else that.endDateTime != null) return false
        // List equality compares elements pairwise in order, so the same guests in a different
        // order make the objects unequal and depend on PartyGuest's equals.
        if (if (partyGuests != null) partyGuests != that.partyGuests else that.partyGuests != null) return false
        if (if (experiences != null) experiences != that.experiences else that.experiences != null) return false
        if (paEntitlement != that.paEntitlement) return false
        return if (paBundleEntitlement != that.paBundleEntitlement) false else ticketName == that.ticketName
    }

    override fun hashCode(): Int {
        // Each field folds in as result times 31 plus its hash, with null adding 0; for example,
        // entitlementType null gives 0, myPlanOrderNumber 2 gives 2, reason null gives 62,
        // usesAllowed 3 gives 31 times 62 plus 3, which is 1925. Int overflow wraps silently,
        // which is harmless for hashing.
        var result = if (entitlementType != null) entitlementType!!.hashCode() else 0
        result = 31 * result + myPlanOrderNumber
        result = 31 * result + if (reason != null) reason!!.hashCode() else 0
        result = 31 * result + usesAllowed
        result = 31 * result + if (myPlanStatus != null) myPlanStatus!!.hashCode() else 0
        result = 31 * result + if (startDateTime != null) startDateTime!!.hashCode() else 0
        result = 31 * result + if (endDateTime != null) endDateTime!!.hashCode() else 0
        result = 31 * result + if (partyGuests != null) partyGuests!!.hashCode() else 0
        result = 31 * result + if (experiences != null) experiences!!.hashCode() else 0
        // Booleans contribute 1 or 0 so true and false hash differently.
        result = 31 * result + if (paEntitlement) 1 else 0
        result = 31 * result + if (paBundleEntitlement) 1 else 0
        result = 31 * result + ticketName.hashCode()
        return result
    }

    override fun toString(): String {
        // Includes the private fields that have no getter, so this output is the only outside view
        // of myPlanOrderNumber, myPlanStatus and the two entitlement flags.
        return ("ComplexDetail(entitlementType=" + entitlementType + ", myPlanOrderNumber=" + myPlanOrderNumber
                + ", reason=" + reason + ", usesAllowed=" + usesAllowed + ", myPlanStatus=" + myPlanStatus
                + ", startDateTime=" + startDateTime + ", endDateTime=" + endDateTime + ", partyGuests=" + partyGuests
                + ", experiences=" + experiences + ", paEntitlement=" + paEntitlement + ", paBundleEntitlement="
                + paBundleEntitlement + ", ticketName=" + ticketName + ")")
    }
}
