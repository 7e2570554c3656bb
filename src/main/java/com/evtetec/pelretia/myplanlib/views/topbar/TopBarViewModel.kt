/*
 * Holds the state of a top tab bar and publishes it as LiveData: the item list, the current
 * selection, one-shot navigation events and the category line visibility. Items are set with
 * items(list) before any selection, since selection is ignored while the list is empty.
 * setSelectedTabPosition updates the selection, can emit a navigation event and can track an
 * analytics action taken from the matching MyPlanType. saveState and restoreState carry only the
 * selected position through a Bundle.
 */
package com.evtetec.pelretia.myplanlib.views.topbar

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evtetec.pelretia.commons.livedata.SingleLiveEvent
import com.evtetec.pelretia.myplanlib.models.MyPlanType
import com.evtetec.pelretia.myplanlib.utils.CollectionsUtils
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper
import com.google.common.collect.ImmutableList
import com.google.common.collect.Lists
import javax.inject.Inject

class TopBarViewModel @Inject constructor(private val myPlansAnalyticsHelper: MyPlansAnalyticsHelper) : ViewModel() {

    /**
     * Matched to the tabs by index and used only to look up analytics data for a position.
     */
    private var tabItems: List<MyPlanType>? = null

    /**
     * LiveData setValue notifies active observers synchronously, so an observer that selects a tab
     * again is ignored until the current call finishes.
     */
    private var updatingTabs: Boolean = false

    /**
     * Copy of the last list passed to items(list); selection indexes into this copy rather than
     * the LiveData value.
     */
    private var itms = ImmutableList.copyOf(Lists.newArrayList<TopTabBarItem>())

    private val items = MutableLiveData<List<TopTabBarItem>>()
    private val selectedTabBarItem = MutableLiveData<Pair<Int, TopTabBarItem>>()
    private val navigateTo = SingleLiveEvent<Pair<Int, TopTabBarItem>>()

    /**
     * Visibility (View.VISIBLE or View.GONE) of the line under the tab bar.
     */
    val showCategoryLine = MutableLiveData<Int>()

    fun items(itemss: List<TopTabBarItem>) {
         itms = ImmutableList.copyOf(itemss)
        items.value = itemss
    }

    fun updateTabItems(tabItemList: List<MyPlanType>) {
        this.tabItems = tabItemList
    }

    fun setSelectedTabPosition(position: Int, navigate: Boolean, analyticsAction: Boolean) {
        if (!updatingTabs) {
            if (items.value != null && items.value!!.size > 0) {
                updatingTabs = true

                // Only a selectable tab at a new position becomes the selection, and the position
                // must be within itms.
                if (itms.get(position).isSelectable
                    && (selectedTabBarItem.value == null || position != selectedTabBarItem.value?.first)
                ) {
                    selectedTabBarItem.value = Pair(position, itms.get(position))
                } else {
                    // Re-emit the current selection so observers restore it
                    selectedTabBarItem.value = selectedTabBarItem.value
                }

                // Navigation fires even when the selection did not change.
                if (navigate) {
                    navigateTo.value = Pair(position, itms.get(position))

                    // With three tab items, position 3 skips tracking.
                    if (tabItems != null && !CollectionsUtils.isEmpty(tabItems!!) && tabItems!!.size > position
                        && analyticsAction
                    ) {
                        myPlansAnalyticsHelper?.trackAction(tabItems!![position].analyticsActionData)
                    }
                }
                updatingTabs = false
            }
        }
    }

    fun saveState(): Bundle {
        val bundle = Bundle()
        // If nothing has been selected yet, position 0 is saved.
        val selectedTabBarItemPosition = selectedTabBarItem.value?.first ?: 0
        bundle.putInt("position", selectedTabBarItemPosition)
        return bundle
    }

    fun restoreState(state: Bundle) {
        // Restoring neither navigates nor tracks analytics.
        setSelectedTabPosition(state.getInt("position"), false, false)
    }

    companion object

    fun tabBarItemSelected(): MutableLiveData<Pair<Int, TopTabBarItem>> {
        return this.selectedTabBarItem
    }

    fun navigateToSelectedItem(): SingleLiveEvent<Pair<Int, TopTabBarItem>> {
        return this.navigateTo
    }

    fun items(): MutableLiveData<List<TopTabBarItem>> {
        return this.items
    }
}
