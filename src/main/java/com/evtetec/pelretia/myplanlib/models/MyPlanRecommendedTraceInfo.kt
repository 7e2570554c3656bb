/*
 * Holds a state and action pair. Both fields are private with no getters, so they are visible only
 * through equals, hashCode and toString. Both are null unless a deserializer writes them.
 */
package com.evtetec.pelretia.myplanlib.models

import java.io.Serializable

class MyPlanRecommendedTraceInfo : Serializable {
    private val state: String? = null
    private val action: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyPlanRecommendedTraceInfo) return false

        if (state != other.state) return false
        return action == other.action
    }

    override fun hashCode(): Int {
        var result = state?.hashCode() ?: 0
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MyPlanRecommendedTraceInfo(state=$state, action=$action)"
    }
}
