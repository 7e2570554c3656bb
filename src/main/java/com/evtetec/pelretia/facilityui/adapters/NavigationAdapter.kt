/*
 * Backs a navigation list with three row kinds: my location, facility and suggestion.
 * getItemViewType turns each item's wrapper into an int, onCreateViewHolder turns that int back
 * into a wrapper and inflates the matching holder with the layout from the subclass's
 * getLayoutStyle, and onBindViewHolder casts the item at that position to the data class that
 * holder expects. List diffing goes through SelectListDataDiffCallback, and subclasses only pick
 * the layout style.
 */
package com.evtetec.pelretia.facilityui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.model.NavigationRecycleViewData
import com.evtetec.pelretia.facilityui.model.ViewTypeWrapper
import com.evtetec.pelretia.facilityui.model.toViewTypeWrapper
import com.evtetec.pelretia.facilityui.viewmodels.NavigationViewModel

/**
 * Base ListAdapter<NavigationRecycleViewData, ViewHolder> for navigation items; subclasses pick the layout style.
 *
 * Check @see [ListAdapter].
 */
internal sealed class NavigationAdapter(
    private val navigationViewModel: NavigationViewModel,
    private val onNavigationItemClick: (NavigationRecycleViewData) -> Unit,
    private val onRefresh: () -> Unit
) : ListAdapter<NavigationRecycleViewData, ViewHolder>(SelectListDataDiffCallback) {

    /**
     * The when has no else branch, so it must cover every wrapper value; each branch takes the
     * matching layout from the style.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Create a ViewHolder according to viewType.
        return when (viewType.toViewTypeWrapper()) {
            ViewTypeWrapper.MyLocationViewType ->
                MyLocationViewHolder.from(parent, getLayoutStyle().myLocationStyle)
            ViewTypeWrapper.FacilityViewType ->
                FacilityViewHolder.from(navigationViewModel, parent, getLayoutStyle().facilityStyle)
            ViewTypeWrapper.SuggestionDataViewType ->
                SuggestionViewHolder.from(parent, getLayoutStyle().suggestionStyle)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For each ViewHolder, their data kind is determined by the viewType.
        holder.itemView.setTag(R.id.navigation_list_item_tag, position)
        // The holder kind comes from getItemViewType at this same position, so each cast below
        // matches the item; if the two disagreed, the cast would throw ClassCastException.
        when (holder) {
            is MyLocationViewHolder -> {
                val item = currentList[position] as NavigationRecycleViewData.MyLocationData
                // The click lambda captures the item itself rather than the position, so it
                // reports the data that was bound.
                holder.bind(item, { onNavigationItemClick(item) }, onRefresh)
            }
            is FacilityViewHolder -> {
                val item = currentList[position] as NavigationRecycleViewData.FacilityData
                holder.bind(item, { onNavigationItemClick(item) })
            }
            is SuggestionViewHolder -> {
                val item = currentList[position] as NavigationRecycleViewData.SuggestionData
                holder.bind(item, { onNavigationItemClick(item) })
            }
        }
    }

    /**
     * The int returned here must be one toViewTypeWrapper can map back in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = currentList[position].getViewTypeWrapper().value

    /**
     * Identify the desired layout style of this adapter.
     */
    abstract fun getLayoutStyle(): NavigationLayoutStyle
}
