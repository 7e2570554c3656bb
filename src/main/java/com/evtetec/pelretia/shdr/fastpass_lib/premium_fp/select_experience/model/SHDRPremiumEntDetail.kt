/*
 * Holds one entertainment detail entry: an id plus show start, show end, return-window start and
 * return-window end times, all kept as nullable strings. Instances are compared, hashed and
 * printed by value over these five fields, and they can be written with Java serialization.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model

import java.io.Serializable

class SHDRPremiumEntDetail: Serializable {
    /**
     * Setters are private, so code outside the class can read these values but not assign them.
     */
    var id: String? = null
        private set

    var showTime: String? = null
        private set

    var endTime: String? = null
        private set

    var returnWindowStartTime: String? = null
        private set

    var returnWindowEndTime: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other)  return true
        if (other !is SHDRPremiumEntDetail) return false

        // Two details are equal only when all five fields match, and two nulls count as a match.
        if (id != other.id) return false
        if (showTime != other.showTime) return false
        if (endTime != other.endTime) return false
        if (returnWindowStartTime != other.returnWindowStartTime) return false
        if (returnWindowEndTime != other.returnWindowEndTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same five fields as equals, multiplying by 31 at each step and using 0 for
        // null, so equal details always hash the same.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (showTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (returnWindowStartTime?.hashCode() ?: 0)
        result = 31 * result + (returnWindowEndTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SHDRPremiumEntDetail(id=$id, showTime=$showTime, endTime=$endTime, returnWindowStartTime=$returnWindowStartTime, returnWindowEndTime=$returnWindowEndTime)"
    }
}
