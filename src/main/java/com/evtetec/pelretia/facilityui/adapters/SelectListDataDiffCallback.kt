package com.evtetec.pelretia.facilityui.adapters

import androidx.recyclerview.widget.DiffUtil
import com.evtetec.pelretia.facilityui.model.NavigationRecycleViewData

/**
 * Rows of the navigation lists are the same row when they are of the same kind with the same id,
 * and unchanged when all their data is equal.
 */
internal object SelectListDataDiffCallback : DiffUtil.ItemCallback<NavigationRecycleViewData>() {

    override fun areItemsTheSame(oldItem: NavigationRecycleViewData, newItem: NavigationRecycleViewData): Boolean {
        return oldItem::class == newItem::class && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: NavigationRecycleViewData, newItem: NavigationRecycleViewData): Boolean {
        return oldItem == newItem
    }
}
