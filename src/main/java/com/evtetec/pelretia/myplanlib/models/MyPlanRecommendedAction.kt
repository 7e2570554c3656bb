/*
 * Serializable value holding a recommended item's link URL, type and link text. Equality, hashing
 * and string form all use the three nullable fields.
 */
package com.evtetec.pelretia.myplanlib.models

import java.io.Serializable

class MyPlanRecommendedAction : Serializable {

    val linkUrl: String? = null
    val type: String? = null
    val linkText: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MyPlanRecommendedAction) return false
        // The is-check above already rules out null, so the !! that follows cannot throw.
        val that = o as MyPlanRecommendedAction?

        if (linkUrl != that!!.linkUrl) return false
        if (type != that.type) return false
        return linkText == that.linkText
    }

    override fun hashCode(): Int {
        // Fields are combined with multiplier 31 and each null counts as 0, so any two instances
        // that are equal also hash alike.
        var result = linkUrl?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (linkText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MyPlanRecommendedAction(" +
                "linkUrl=" + linkUrl +
                ", type=" + type +
                ", linkText=" + linkText +
                ")"
    }
}
