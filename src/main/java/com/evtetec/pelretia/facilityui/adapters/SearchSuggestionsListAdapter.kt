/*
 * A delegate-based adapter for type-ahead search suggestions, with one delegate registered under
 * view type 1102. Creating a holder looks the delegate up by view type. Binding computes the
 * position and count relative to offset and passes them to the delegate's SearchDelegateAdapter
 * bind. setSaytItems resets offset and replaces the items through the base class.
 */
package com.evtetec.pelretia.facilityui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.facilityui.model.SuggestionSearchModel

class SearchSuggestionsListAdapter(listener: ClickListener) : GenericBaseRecyclerViewAdapter<RecyclerViewType>() {

    private var offset = 0

    init {
        // View type of the suggested searches delegate
        delegateAdapters.put(1102, SuggestedSearchAdapter(listener))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The !! throws if an item reports a view type that has no registered delegate.
        val delegate = delegateAdapters.get(viewType)!!
        return delegate.onCreateViewHolder(parent)!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With offset 0, as setSaytItems sets it, position 3 of 5 items binds as newPosition 3
        // with count 5.
        val newPosition = position - offset
        val count = itemCount - offset

        val delegate = delegateAdapters.get(getItemViewType(position)) as SearchDelegateAdapter<RecyclerView.ViewHolder, RecyclerViewType>
        delegate.onBindViewHolder(holder, items[position], newPosition, count)
    }

    /**
     * Payloads are ignored, so every partial update becomes a full rebind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        onBindViewHolder(holder, position)
    }

    fun setSaytItems(items: List<RecyclerViewType>) {
        offset = 0
        super.setItemsAndNotify(items)
    }

    interface ClickListener {
        fun onClick(searchSuggestion: SuggestionSearchModel, position: Int)
    }
}
