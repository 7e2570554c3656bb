/*
 * Serializable pair of a recommended view and its action, which Gson maps from the JSON keys
 * "view" and "action". Equality and hashing cover both fields and rely on each part's own equals
 * and hashCode.
 */
package com.evtetec.pelretia.myplanlib.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MyPlanRecommendedData : Serializable {

    @SerializedName("view")
    val myPlanRecommendedView: MyPlanRecommendedView? = null
    @SerializedName("action")
    val myPlanRecommendedAction: MyPlanRecommendedAction? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MyPlanRecommendedData) return false
        val data = o as MyPlanRecommendedData?

        if (myPlanRecommendedView != data!!.myPlanRecommendedView) return false
        // Two entries match only when both the view and the action match; two nulls count as
        // equal.
        return myPlanRecommendedAction == data.myPlanRecommendedAction
    }

    override fun hashCode(): Int {
        var result = myPlanRecommendedView?.hashCode() ?: 0
        result = 31 * result + (myPlanRecommendedAction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MyPlanRecommendedData(" +
                "myPlanRecommendedView=" + myPlanRecommendedView +
                ", myPlanRecommendedAction=" + myPlanRecommendedAction +
                ")"
    }
}
