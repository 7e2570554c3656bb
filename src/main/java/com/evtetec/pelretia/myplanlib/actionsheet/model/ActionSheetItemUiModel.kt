/*
 * Adapts an action item for a recycler list by forwarding its arguments to ActionItem, with the
 * accessibility text as the content description, and it reports a fixed view type.
 */
package com.evtetec.pelretia.myplanlib.actionsheet.model

import com.evtetec.pelretia.aligator.NavigationEntry
import com.evtetec.pelretia.commons.adapter.RecyclerViewType

class ActionSheetItemUiModel(title: String, subtitle: Int?, accessibilityText: String, icon: Int, navigationEntry:
NavigationEntry<*>?, analyticsText: String) : ActionItem(title, subtitle, accessibilityText, icon, navigationEntry =
navigationEntry, analyticsText = analyticsText), RecyclerViewType {

    override fun getViewType() = 0

    fun getIconResource(): Int = super.getIcon()
}
