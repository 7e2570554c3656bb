/*
 * Holds the data section of a lucky draw run: the requesting party id, a private message and a
 * list of ConflictMember entries, compared and hashed by value over all three.
 */
package com.evtetec.pelretia.harmony_ui.service.model

class RunLuckyData {
    val request_party_id: String? = null
    /**
     * This field is private with no accessor, so it is visible only through equals, hashCode and
     * toString.
     */
    private val message: String? = null
    val conflicts: List<ConflictMember>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is RunLuckyData) {
            val that = other as RunLuckyData?

            return request_party_id == that!!.request_party_id &&
                    message == that.message &&
                    conflicts == that.conflicts
        }
        return false
    }

    override fun hashCode(): Int {
        var result = if (request_party_id != null) request_party_id.hashCode() else 0
        result = 31 * result + if (message != null) message.hashCode() else 0
        result = 31 * result + if (conflicts != null) conflicts.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "RunLuckyData(request_party_id=$request_party_id, message=$message, conflicts=$conflicts)"
    }
}
