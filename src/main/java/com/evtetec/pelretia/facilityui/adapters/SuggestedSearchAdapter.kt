/*
 * A delegate that inflates adapter_suggested_search_cell rows into SearchSuggestionViewHolder,
 * passing on the listener given at construction. The position-aware bind hands off to the holder,
 * which sets the click and the text. The item-only bind sets just the text, and the payload bind
 * defers to the interface default.
 */
package com.evtetec.pelretia.facilityui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.model.SuggestionSearchModel

class SuggestedSearchAdapter(val listener: SearchSuggestionsListAdapter.ClickListener) : SearchDelegateAdapter<SearchSuggestionViewHolder, SuggestionSearchModel> {

    override fun onBindViewHolder(holder: SearchSuggestionViewHolder, item: SuggestionSearchModel, payloads: List<Any?>?) {
        super.onBindViewHolder(holder, item, payloads)
    }

    override fun onBindViewHolder(holder: SearchSuggestionViewHolder, item: SuggestionSearchModel, position: Int, count: Int) {
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup?): SearchSuggestionViewHolder {
        // parent is nullable in the signature, but !! makes a null parent throw; attachToRoot
        // false leaves attaching the view to RecyclerView.
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.adapter_suggested_search_cell, parent, false)
        return SearchSuggestionViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: SearchSuggestionViewHolder, item: SuggestionSearchModel) {
        val textView = holder.itemView?.findViewById<TextView>(R.id.suggested_search_cell_text)
        textView?.text = item.text
    }
}
