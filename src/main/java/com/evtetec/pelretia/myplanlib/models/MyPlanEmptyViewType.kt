package com.evtetec.pelretia.myplanlib.models

import com.evtetec.pelretia.commons.adapter.RecyclerViewType

class MyPlanEmptyViewType(
        val emptyIconUrl: String,
        val emptyTitle: String,
        val emptySubTitle: String) : RecyclerViewType {

    var isShowMyPlanRecommendedView = false

    /**
     * Must stay distinct from the 10014, 10016 and 10017 ids used by sibling view models.
     */
    override fun getViewType(): Int {
        return 10015
    }

}
