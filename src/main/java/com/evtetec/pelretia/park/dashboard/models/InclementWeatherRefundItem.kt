/*
 * Dashboard list item whose equality and hash use position and the nullable in-park flag; its view
 * type is the constructor value, or 15025 when that is null.
 */
package com.evtetec.pelretia.park.dashboard.models

import com.evtetec.pelretia.commons.adapter.RecyclerViewType

class InclementWeatherRefundItem(val position: Int,
                                 var isInPark: Boolean?,
                                 private val viewType: Int?) : RecyclerViewType {

    override fun getViewType(): Int {
        return viewType ?: 15025
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        if (other is InclementWeatherRefundItem) {
            return this.isInPark == other.isInPark && this.position == other.position
        }

        return super.equals(other)
    }

    override fun hashCode(): Int {
        // A null flag counts as 0; e.g. true at position 2 gives 31 * 1231 + 2 = 38163.
        return 31 * (isInPark?.hashCode() ?: 0) + position
    }
}
