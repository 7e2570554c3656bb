/*
 * Serializable top-level result listing recommended components. Equality and hashing depend only
 * on that list, so two responses match when their components match in the same order, and a null
 * list hashes to 0.
 */
package com.evtetec.pelretia.myplanlib.models

import java.io.Serializable

class MyPlanRecommendedResponse : Serializable {

    val components: List<MyPlanRecommendedComponent>? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MyPlanRecommendedResponse) return false
        val response = o as MyPlanRecommendedResponse?

        return components == response!!.components
    }

    override fun hashCode(): Int {
        return components?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MyPlanRecommendedResponse(" +
                "components=" + components +
                ")"
    }
}
