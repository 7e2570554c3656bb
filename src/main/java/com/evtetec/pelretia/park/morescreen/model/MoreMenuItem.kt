/*
 * Wraps a single ActionItem as a More-screen list row of the MORE_MENU_ITEM view type.
 */
package com.evtetec.pelretia.park.morescreen.model

import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.park.model.ActionItem
import com.evtetec.pelretia.park.morescreen.MoreScreenViewTypes

data class MoreMenuItem(
    val actionItem: ActionItem
) : RecyclerViewType {
    override fun getViewType(): Int = MoreScreenViewTypes.MORE_MENU_ITEM
}
