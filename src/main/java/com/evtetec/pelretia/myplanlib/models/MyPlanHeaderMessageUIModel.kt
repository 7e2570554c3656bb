/*
 * Carries a title and message for a header row, which reports MY_PLAN_HEADER_MESSAGE_TYPE as its
 * view type.
 */
package com.evtetec.pelretia.myplanlib.models

import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.myplanlib.utils.MyPlanViewTypeConstants

class MyPlanHeaderMessageUIModel(
        val title: String,
        val message: String) : RecyclerViewType {

    override fun getViewType(): Int {
        return MyPlanViewTypeConstants.MY_PLAN_HEADER_MESSAGE_TYPE
    }

}
