package com.evtetec.pelretia.facilityui.adapters

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.commons.adapter.RecyclerViewType

/**
 * Delegate-pattern adapter over a list of items: subclasses register a delegate per view type in
 * delegateAdapters, and each item's view type picks its delegate.
 */
abstract class GenericBaseRecyclerViewAdapter<T : RecyclerViewType> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val items: MutableList<T> = ArrayList()

    protected val delegateAdapters = SparseArrayCompat<BaymaxDelegateAdapter<*, *>>()

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the items with a copy of the given list and redraws the whole list.
     */
    protected fun setItemsAndNotify(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
