/*
 * Serializable model of one recommended component: its code, display info, trace info, record
 * limit and a list of data entries that Gson maps from the JSON key "data". Equality, hashing and
 * toString cover all eight fields. Comparisons therefore recurse into the nested display info,
 * trace info and each data entry, and their own equals decide the result.
 */
package com.evtetec.pelretia.myplanlib.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MyPlanRecommendedComponent : Serializable {

    private val title: String? = null
    val code: String? = null
    private val platform: String? = null
    val displayInfo: MyPlanRecommendedDisplayInfo? = null
    private val traceInfo: MyPlanRecommendedTraceInfo? = null
    private val description: String? = null
    /**
     * This is a boxed Int so it can be null. equals compares it by value, and hashCode uses 0 when
     * it is absent.
     */
    private val maxRecord: Int? = null
    /**
     * Gson reads and writes this list under the "data" key instead of the property name.
     */
    @SerializedName("data")
    val myPlanRecommendedDatas: List<MyPlanRecommendedData>? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MyPlanRecommendedComponent) return false
        val component = o as MyPlanRecommendedComponent?

        if (title != component!!.title) return false
        if (code != component.code) return false
        if (platform != component.platform) return false
        if (displayInfo != component.displayInfo) return false
        if (traceInfo != component.traceInfo) return false
        if (description != component.description) return false
        if (maxRecord != component.maxRecord) return false
        // List equality compares elements pairwise in order, so the same data entries in a
        // different order make two components unequal.
        return myPlanRecommendedDatas == component.myPlanRecommendedDatas
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (platform?.hashCode() ?: 0)
        result = 31 * result + (displayInfo?.hashCode() ?: 0)
        result = 31 * result + (traceInfo?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (maxRecord?.hashCode() ?: 0)
        // List.hashCode combines element hashes in order, which matches the order-sensitive equals
        // above.
        result = 31 * result + (myPlanRecommendedDatas?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MyPlanRecommendedComponent(" +
                "title=" + title +
                ", code=" + code +
                ", platform=" + platform +
                ", displayInfo=" + displayInfo +
                ", traceInfo=" + traceInfo +
                ", description=" + description +
                ", maxRecord=" + maxRecord +
                ", myPlanRecommendedDatas=" + myPlanRecommendedDatas +
                ")"
    }
}
