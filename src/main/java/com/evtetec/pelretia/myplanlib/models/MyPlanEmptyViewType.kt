/*
 * Holds the icon URL, title and subtitle for an empty My Plan row, and reports MY_PLAN_EMPTY_TYPE
 * as its view type.
 */
package com.evtetec.pelretia.myplanlib.models

import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.myplanlib.utils.MyPlanViewTypeConstants

class MyPlanEmptyViewType(
        val emptyIconUrl: String,
        val emptyTitle: String,
        val emptySubTitle: String) : RecyclerViewType {

    /**
     * Starts false and is not a constructor parameter, so callers must set it after construction.
     */
    var isShowMyPlanRecommendedView = false

    override fun getViewType(): Int {
        return MyPlanViewTypeConstants.MY_PLAN_EMPTY_TYPE
    }

}
