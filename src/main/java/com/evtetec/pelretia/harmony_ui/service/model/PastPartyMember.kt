/*
 * Describes one member of a past party and compares it by value over all four properties: id,
 * assigned guest, annual-pass flag and ticket type.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

class PastPartyMember : Serializable {

    val id: String? = null
    val assignedGuest: GuestName? = null
    val annualPass: Boolean = false
    /**
     * This field is private and has no accessor, so its value shows only through equals, hashCode
     * and toString.
     */
    private val ticketType: String? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is PastPartyMember) {
            val that = other as PastPartyMember?

            return id == that!!.id &&
                    assignedGuest == that.assignedGuest &&
                    annualPass == that.annualPass &&
                    ticketType == that.ticketType
        }
        return false
    }

    /**
     * A null id, assignedGuest or ticketType adds 0. With every property at its default the result
     * stays 0 at each step, so the hash is 0.
     */
    override fun hashCode(): Int {
        var result = if (id != null) id.hashCode() else 0
        result = 31 * result + if (assignedGuest != null) assignedGuest.hashCode() else 0
        result = 31 * result + if (annualPass) 1 else 0
        result = 31 * result + if (ticketType != null) ticketType.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "PastPartyMember(id=$id, assignedGuest=$assignedGuest, annualPass=$annualPass, ticketType=$ticketType)"
    }
}
