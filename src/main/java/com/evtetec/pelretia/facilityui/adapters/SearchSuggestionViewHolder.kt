/*
 * Holds one suggested-search row; bind wires a click that reports the suggestion and its bind-time
 * position to the listener, then restyles the text view and fills in the text.
 */
package com.evtetec.pelretia.facilityui.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.model.SuggestionSearchModel

class SearchSuggestionViewHolder(val view: View, val listener: SearchSuggestionsListAdapter.ClickListener) : RecyclerView.ViewHolder(view) {

    private val searchSuggestionCellText = itemView.findViewById<TextView>(R.id.suggested_search_cell_text)

    fun bind(searchSuggestion: SuggestionSearchModel, position: Int) {
        val text = searchSuggestion.text
        // The position is captured when the row is bound, so the listener gets that value for this
        // row.
        view.setOnClickListener { listener.onClick(searchSuggestion, position) }
        // Re-apply the text appearance every time the text is bound.
        searchSuggestionCellText.setTextAppearance(searchSuggestionCellText.context, R.style.Avenir_Roman_B2_G)
        searchSuggestionCellText.text = text
    }
}
