/*
 * Marks an order-history row, which reports MY_PLAN_ORDER_HISTORY_VIEW_TYPE as its view type; it
 * has no constructor arguments.
 */
package com.evtetec.pelretia.myplanlib.models

import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.myplanlib.utils.MyPlanViewTypeConstants
import com.evtetec.pelretia.myplanlib.viewmodel.MyPlanViewModel

class MyPlanOrderHistoryViewType : RecyclerViewType {

    val viewModel: MyPlanViewModel? = null

    override fun getViewType(): Int {
        return MyPlanViewTypeConstants.MY_PLAN_ORDER_HISTORY_VIEW_TYPE
    }

}
