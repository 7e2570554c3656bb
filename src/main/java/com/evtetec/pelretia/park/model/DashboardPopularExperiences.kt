package com.evtetec.pelretia.park.model

import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import java.io.Serializable

/**
 * Model that represents an attraction on Popular Experience.
 */
class DashboardPopularExperiences : RecyclerViewType, Serializable {
    val facilityId: String? = null
    val imageUrl: String? = null
    val colorBlockImageUrl: String? = null
    /**
     *
     * Gets the information regarding whether or not this attraction should be shown to users
     *
     * @return true if it's visible, false otherwise
     */
    val visible: Boolean = false

    override fun getViewType(): Int {
        return 15022
    }

    /**
     * Any two instances are equal regardless of their fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && javaClass == other.javaClass
    }
}
