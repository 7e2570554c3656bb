/*
 * Holds one show time: an id, an available count and its list of entertainment details, with
 * equals, hashCode and toString all based on those three fields.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model

import java.io.Serializable

class SHDRPremiumShowTime: Serializable {
    var id: String? = null
        private set

    var availableCount: Int? = null
        private set

    var entDetails: List<SHDRPremiumEntDetail>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SHDRPremiumShowTime) return false

        if (id != other.id) return false
        if (availableCount != other.availableCount) return false
        // List equality compares element by element in order, so this depends on
        // SHDRPremiumEntDetail.equals. The same details in a different order are not equal.
        if (entDetails != other.entDetails) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (availableCount?.hashCode() ?: 0)
        result = 31 * result + (entDetails?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SHDRPremiumShowTime(id=$id, availableCount=$availableCount, entDetails=$entDetails)"
    }
}
