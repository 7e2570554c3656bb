/*
 * Turns a list of ActionItem into ActionSheetItemUiModel rows held by the base recycler adapter,
 * whose only registered delegate, under key 0, is ActionSheetItemDelegateAdapter.
 */
package com.evtetec.pelretia.myplanlib.actionsheet.adapter

import androidx.collection.SparseArrayCompat
import com.evtetec.pelretia.commons.adapter.BaseRecyclerViewAdapter
import com.evtetec.pelretia.myplanlib.actionsheet.model.ActionItem
import com.evtetec.pelretia.myplanlib.actionsheet.model.ActionSheetItemUiModel

/**
 * Wrapper for base recycler view adapter.
 */
class ActionSheetAdapter : BaseRecyclerViewAdapter() {

    init {
        delegateAdapters = SparseArrayCompat()
        delegateAdapters.put(0, ActionSheetItemDelegateAdapter())
    }

    @JvmName("setActionItems")
    fun setActionItems(actionItems: List<ActionItem>) {
        items.clear()
        // Each call replaces the whole list instead of merging, so an empty input leaves no rows.
        items.addAll(actionItems.map { ActionSheetItemUiModel(it.title, it.subTitle, it.getAccessibilityText(), it.getIcon(), it.navigationEntry, it.analyticsText) })

        // The whole list is swapped at once, so every row is refreshed rather than diffed.
        notifyDataSetChanged()
    }


}
