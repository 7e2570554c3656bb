package com.evtetec.pelretia.myplanlib.models

import com.evtetec.pelretia.commons.adapter.RecyclerViewType

class MyPlanHeaderMessageUIModel(
        val title: String,
        val message: String) : RecyclerViewType {

    /**
     * Must stay distinct from the 10015, 10016 and 10017 ids used by sibling view models.
     */
    override fun getViewType(): Int {
        return 10014
    }

}
