/*
 * Holds one guest entry of a past party prize and compares it by value: equals and hashCode cover
 * all six properties in the same order. Two instances with matching values therefore behave as the
 * same set member or map key.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

class PastPartyGuest : Serializable {
    val guestId: String? = null
    val entitlementId: String? = null
    /**
     * This is lateinit, as is nickName. Both must be assigned before equals, hashCode or toString
     * runs, because reading either one unset throws UninitializedPropertyAccessException.
     */
    lateinit var status: String
    val usesRemaining: Int = 0
    val canRedeem: Boolean = false
    lateinit var nickName: String


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is PastPartyGuest) {
            val guest = other as PastPartyGuest?
            return guestId == guest!!.guestId &&
                    entitlementId == guest.entitlementId &&
                    status == guest.status &&
                    usesRemaining == guest.usesRemaining &&
                    canRedeem == guest.canRedeem &&
                    nickName == guest.nickName
        }
        return false
    }

    override fun hashCode(): Int {
        // The hash folds the properties with the multiply-by-31 step, in the order equals checks
        // them. A null id adds 0, usesRemaining adds its raw Int, and canRedeem adds 1 or 0.
        var result = if (guestId != null) guestId.hashCode() else 0
        result = 31 * result + if (entitlementId != null) entitlementId.hashCode() else 0
        result = 31 * result + status.hashCode()
        result = 31 * result + usesRemaining
        result = 31 * result + if (canRedeem) 1 else 0
        result = 31 * result + nickName.hashCode()
        return result
    }

    override fun toString(): String {
        return "PastPartyGuest(guestId=$guestId, entitlementId=$entitlementId, status=$status, usesRemaining=$usesRemaining, canRedeem=$canRedeem, nickName=$nickName)"
    }
}
