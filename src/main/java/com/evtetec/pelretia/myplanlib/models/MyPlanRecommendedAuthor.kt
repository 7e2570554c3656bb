/*
 * Serializable record of a recommended author's user name, nickname and source. Equality, hashing
 * and toString all use the three nullable fields.
 */
package com.evtetec.pelretia.myplanlib.models

import java.io.Serializable

class MyPlanRecommendedAuthor : Serializable {

    /**
     * These fields are private, so only this class's equals, hashCode and toString read them.
     */
    private val userName: String? = null
    private val nickName: String? = null
    private val userSource: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MyPlanRecommendedAuthor) return false
        // Null was already excluded by the is-check, so the !! below cannot throw.
        val author = o as MyPlanRecommendedAuthor?

        if (userName != author!!.userName) return false
        if (nickName != author.nickName) return false
        return userSource == author.userSource
    }

    /**
     * Combines the fields with multiplier 31 and counts null as 0, which keeps the hash consistent
     * with equals.
     */
    override fun hashCode(): Int {
        var result = userName?.hashCode() ?: 0
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (userSource?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MyPlanRecommendedAuthor(" +
                "userName=" + userName +
                ", nickName=" + nickName +
                ", userSource=" + userSource +
                ")"
    }
}
