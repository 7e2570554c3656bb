/*
 * Dashboard list item with fixed view type 15024; equality and hash depend only on isInPark, so
 * two instances are equal exactly when their in-park flags match.
 */
package com.evtetec.pelretia.park.dashboard.models

import com.evtetec.pelretia.commons.adapter.RecyclerViewType

class HarmonyItem(var isInPark: Boolean = false) : RecyclerViewType {

    override fun getViewType(): Int {
        return 15024
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        if (other is HarmonyItem) {
            return this.isInPark == other.isInPark
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return isInPark.hashCode()
    }
}
