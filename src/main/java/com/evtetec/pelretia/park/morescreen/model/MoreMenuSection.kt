/*
 * Builds the rows of one More-screen section: the optional header first, then one MoreMenuItem for
 * each ActionItem, in list order. Each getRows call builds a new list.
 */
package com.evtetec.pelretia.park.morescreen.model

import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.park.model.ActionItem
import com.evtetec.pelretia.park.morescreen.interfaces.MoreSection

class MoreMenuSection @JvmOverloads constructor(
        val menuItems: List<ActionItem> = ArrayList(),
        val header: MoreMenuHeader? = null
) : MoreSection {

    override fun getRows(): List<RecyclerViewType>
        = ArrayList<RecyclerViewType>().apply {
            // Without a header the rows begin with the menu items. With neither a header nor items
            // the list is empty.
            header?.let { add(it) }
            addAll(getUIRowsFromActionItems())
        }

    private fun getUIRowsFromActionItems() = arrayListOf<MoreMenuItem>().apply {
        menuItems.mapTo(this) { MoreMenuItem(it) }
    }
}
