/*
 * Holds one ticket conflict as a Serializable pair of a guest id and a message, both read-only
 * from outside. equals and hashCode use both fields, so equal conflicts hash alike, and toString
 * prints both.
 */
package com.evtetec.pelretia.harmony_ui.service.model

import java.io.Serializable

class ConflictMember() : Serializable {
    /**
     * 获取guest_xid
     * @return guest_xid
     */
    var guest_xid: String? = null
        private set

    /**
     * 获取message
     * @return message
     */
    var message: String? = null
        private set


    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals (java.lang.Object)
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The class is final, so only ConflictMember instances reach the comparisons.
        if (o !is ConflictMember) return false

        val that = o

        // A null guest_xid matches only another null; otherwise the strings must be equal.
        if (if (guest_xid != null) guest_xid != that.guest_xid else that.guest_xid != null) return false
        // message follows the same null rule, and its result decides equality once guest_xid
        // matches.
        return if (message != null) message == that.message else that.message == null
    }

    override fun hashCode(): Int {
        // Null fields add 0; for example, a null guest_xid and null message give a hash of 0, so
        // such conflicts all collide in hash-based collections while still comparing equal.
        var result = if (guest_xid != null) guest_xid!!.hashCode() else 0
        result = 31 * result + if (message != null) message!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return ("ConflictMember(guest_xid=" + guest_xid + ", message=" + message + ")")
    }
}
