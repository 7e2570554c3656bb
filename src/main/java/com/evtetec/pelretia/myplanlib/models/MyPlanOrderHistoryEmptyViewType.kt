/*
 * Holds the message text for an empty order-history row, which reports
 * MY_PLAN_ORDER_HISTORY_EMPTY_TYPE as its view type.
 */
package com.evtetec.pelretia.myplanlib.models

import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.myplanlib.utils.MyPlanViewTypeConstants

class MyPlanOrderHistoryEmptyViewType(val message: String) : RecyclerViewType {

    override fun getViewType(): Int {
        return MyPlanViewTypeConstants.MY_PLAN_ORDER_HISTORY_EMPTY_TYPE
    }
}
