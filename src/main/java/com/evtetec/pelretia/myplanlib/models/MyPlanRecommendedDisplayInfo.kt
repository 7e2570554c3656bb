/*
 * Serializable display settings for a recommended component: text fields for a price postfix and
 * see-more, no-more and go-to-see labels, plus a list of MyPlanRecommendedSketch items. Only
 * noMore and titleImageUrl are public. The other fields are read only by this class's equals,
 * hashCode and toString.
 */
package com.evtetec.pelretia.myplanlib.models

import java.io.Serializable

class MyPlanRecommendedDisplayInfo : Serializable {

    private val pricePostfix: String? = null
    private val seeMore: String? = null
    val noMore: String? = null
    private val gotoSee: String? = null
    /**
     * Holds a list of MyPlanRecommendedSketch objects rather than a string. equals compares the
     * list element by element in order.
     */
    val titleImageUrl: List<MyPlanRecommendedSketch>? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MyPlanRecommendedDisplayInfo) return false
        val info = o as MyPlanRecommendedDisplayInfo?

        if (pricePostfix != info!!.pricePostfix) return false
        if (seeMore != info.seeMore) return false
        if (noMore != info.noMore) return false
        if (gotoSee != info.gotoSee) return false
        return titleImageUrl == info.titleImageUrl
    }

    override fun hashCode(): Int {
        var result = pricePostfix?.hashCode() ?: 0
        result = 31 * result + (seeMore?.hashCode() ?: 0)
        result = 31 * result + (noMore?.hashCode() ?: 0)
        result = 31 * result + (gotoSee?.hashCode() ?: 0)
        // List.hashCode depends on element order, so reordered images change both the hash and the
        // equality result.
        result = 31 * result + (titleImageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MyPlanRecommendedDisplayInfo(" +
                "pricePostfix=" + pricePostfix +
                ", seeMore=" + seeMore +
                ", noMore=" + noMore +
                ", gotoSee=" + gotoSee +
                ", titleImageUrl=" + titleImageUrl +
                ")"
    }
}
