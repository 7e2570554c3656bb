/*
 * Holds a pair of ActionItems that appear together as one More-screen list row of the
 * FEATURE_MENU_ITEM view type.
 */
package com.evtetec.pelretia.park.morescreen.model

import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.park.model.ActionItem
import com.evtetec.pelretia.park.morescreen.MoreScreenViewTypes

data class FeatureMenuItem(
        val actionItems: Pair<ActionItem, ActionItem>
) : RecyclerViewType {
    override fun getViewType(): Int = MoreScreenViewTypes.FEATURE_MENU_ITEM
}
