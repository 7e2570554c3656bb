/*
 * Holds one party member as a Serializable value with four read-only properties, whose equals and
 * hashCode both cover all four, so equal members hash alike.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

class ComplexMember() : Serializable {
    /**
     * 获取assignedGuest
     * @return assignedGuest
     */
    var assignedGuest: GuestName? = null
        private set

    /**
     * 获取annualPass
     * @return annualPass
     */
    var annualPass = false
        private set

    /**
     * 获取id
     * @return id
     */
    var id: String? = null
        private set

    /**
     * 获取ticketType
     * @return ticketType
     */
    var ticketType: String? = null
        private set


    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The class is final, so only ComplexMember instances reach the field comparisons.
        if (o !is ComplexMember) return false

        val that = o

        // Relies on GuestName's own equals, so guest comparison is only as deep as that class
        // defines it.
        if (if (assignedGuest != null) assignedGuest != that.assignedGuest else that.assignedGuest != null) return false
        if (annualPass != that.annualPass) return false
        if (if (id != null) id != that.id else that.id != null) return false
        // The last field's result is returned directly; a null ticketType matches only another
        // null.
        return if (ticketType != null) ticketType == that.ticketType else that.ticketType == null
    }

    override fun hashCode(): Int {
        // Null fields add 0 and annualPass adds 1 or 0; for example, null guest, annualPass true,
        // null id and null ticketType give 0, then 1, then 31, then 961.
        var result = if (assignedGuest != null) assignedGuest!!.hashCode() else 0
        result = 31 * result + if (annualPass) 1 else 0
        result = 31 * result + if (id != null) id!!.hashCode() else 0
        result = 31 * result + if (ticketType != null) ticketType!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return ("ComplexMember(assignedGuest=" + assignedGuest + ", annualPass=" + annualPass + ", id=" + id
                + ", ticketType=" + ticketType + ")")
    }
}
