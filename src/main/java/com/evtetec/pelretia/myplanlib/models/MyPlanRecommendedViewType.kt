/*
 * Adapts a list of components into one recycler row type. It finds the component coded
 * MYPLAN_BOX_OF_LINK and answers per-position questions about its data list: image, title,
 * description, price, action link and link type. Nothing is cached, so every accessor rescans the
 * components through myPlanRecommendedComponent.
 */
package com.evtetec.pelretia.myplanlib.models

import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.myplanlib.utils.MyPlanViewTypeConstants
import com.google.common.base.Strings

class MyPlanRecommendedViewType(private val components: List<MyPlanRecommendedComponent>?) : RecyclerViewType {
    private val MYPLAN_BOX_OF_LINK = "MYPLAN_BOX_OF_LINK"
    private val HYBRID_LINK = "HybridLink"
    val myPlanRecommendedTitleUrl: String?
        get() {
            return myPlanRecommendedComponent?.displayInfo?.titleImageUrl?.firstOrNull()?.url;
        }

    val myPlanRecommendedDataList: List<MyPlanRecommendedData>?
        get() {
            return myPlanRecommendedComponent?.myPlanRecommendedDatas
        }

    /**
     * Gives null when the list is null, empty, or has no component with that code. Otherwise it
     * returns the first match.
     */
    val myPlanRecommendedComponent: MyPlanRecommendedComponent?
        get() {
            return if (components?.isEmpty() ?: true) {
                null
            } else components?.filter { it.code == MYPLAN_BOX_OF_LINK }?.firstOrNull()
        }

    override fun getViewType(): Int {
        return MyPlanViewTypeConstants.MY_PLAN_RECOMMENDED_VIEW_TYPE
    }

    /**
     * A null data list gives null, but a position outside a non-null list throws
     * IndexOutOfBoundsException. The same holds for the action accessors below.
     */
    fun getMyPlanRecommendedView(position: Int): MyPlanRecommendedView? {
        return myPlanRecommendedDataList?.get(position)?.myPlanRecommendedView
    }

    fun getRecommendedDataImageURL(position: Int): String? {
        val myPlanRecommendedSketch: List<MyPlanRecommendedSketch>? = getMyPlanRecommendedSketchs(position)
        // Gives null when the sketch list is null or empty; otherwise gives the first sketch's
        // url.
        return if (myPlanRecommendedSketch?.isEmpty() ?: true) {
            null
        } else myPlanRecommendedSketch?.first()?.url
    }

    fun getMyPlanRecommendedSketchs(position: Int): List<MyPlanRecommendedSketch>? {
        return getMyPlanRecommendedView(position)?.myPlanRecommendedSketchs
    }

    fun getRecommendedDataTitle(position: Int): String? {
        return getMyPlanRecommendedView(position)?.title
    }

    fun getRecommendedDataDescription(position: Int): String? {
        return getMyPlanRecommendedView(position)?.description
    }

    /**
     * Both conditions are needed. For example, priceEnable true with a price of "" gives false,
     * and a null priceEnable gives false whatever the price.
     */
    fun isShowRecommendedDataPrice(position: Int): Boolean {
        val priceEnable = getMyPlanRecommendedView(position)?.priceEnable ?: false
        return priceEnable && !Strings.isNullOrEmpty(getRecommendedDataPrice(position))
    }

    fun getRecommendedDataPrice(position: Int): String? {
        return getMyPlanRecommendedView(position)?.price
    }

    fun getRecommendedDataImageBottomDescription(): String? {
        return myPlanRecommendedComponent?.displayInfo?.noMore
    }

    fun getRecommendedDataActionUrl(position: Int): String? {
        return myPlanRecommendedDataList?.get(position)?.myPlanRecommendedAction?.linkUrl
    }

    /**
     * The match ignores case, so "hybridlink" counts. A null type gives false.
     */
    fun isHybridRecommendedDataAction(position: Int): Boolean {
        val type = myPlanRecommendedDataList?.get(position)?.myPlanRecommendedAction?.type
        return HYBRID_LINK.equals(type, true)
    }
}
