/*
 * Dashboard popular-experience item shown through a RecyclerView adapter under its own view type.
 */
package com.evtetec.pelretia.support.acp.model

import com.evtetec.pelretia.commons.adapter.RecyclerViewType

import java.io.Serializable

/**
 * model for popular experience
 */
class DashboardPopularExperiences: RecyclerViewType, Serializable {
    override fun getViewType() = 15022

    val title: String? = null
    val subTitle: String? = null
    val description: String? = null
    val imageUrl: String? = null
    val colorBlockImageUrl: String? = null
    val facilityId: String? = null
    val visible: Boolean = false

    /**
     * Equality depends only on the runtime class, so any two instances compare equal whatever
     * their fields hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return true
    }
}
