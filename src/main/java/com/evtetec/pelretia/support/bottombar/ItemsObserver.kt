package com.evtetec.pelretia.support.bottombar

import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the bottom bar's tabs each time the list of items changes, then selects the tab the
 * fragment was asked to start on.
 */
class ItemsObserver(private val fragment: BottomNavigationFragment) : Observer<List<BottomTabBarItem>> {

    override fun onChanged(value: List<BottomTabBarItem>) {
        val tabLayout = fragment.tabLayout
        val previous = tabLayout.selectedTabPosition
        tabLayout.removeAllTabs()

        val requests = mutableListOf<LoadDrawableRequest>()
        value.forEachIndexed { index, item ->
            val tab = fragment.tabProvider.getTab(tabLayout, index, item, value.size)
            fragment.tabViewProvider.getView(item, fragment.requireContext(), index, value.size)?.let {
                tab.customView = it
            }
            tabLayout.addTab(tab, false)
            if (item is GeneralBottomTabBarItem) {
                item.iconLoadRequest?.let { requests.add(it) }
                // Icon-only tabs keep their icon centred.
                if (item.tabItem.txt.isEmpty()) {
                    fragment.clearIconMarginBottom(tab.view)
                }
            }
        }

        if (requests.isNotEmpty()) {
            fragment.initTabDrawableJob.cancel()
            fragment.initTabDrawableJob = fragment.initTabDrawableAsync(requests, tabLayout)
        }

        val position = selectedPosition(previous, fragment.initTabPosition, value.size)
        if (position >= 0) {
            tabLayout.getTabAt(position)?.select()
        }
    }

    companion object {
        /**
         * The tab shown before the rebuild if there was one, else the tab to start on; -1 when
         * there are no tabs. Positions past the end fall back to the first tab.
         */
        fun selectedPosition(previous: Int, initial: Int, count: Int): Int {
            if (count == 0) return -1
            val wanted = if (previous >= 0) previous else initial
            return if (wanted in 0 until count) wanted else 0
        }
    }
}

/**
 * Loads each requested tab icon, selected and normal states, and puts it on its tab.
 */
internal suspend fun BottomNavigationFragment.initTabDrawable(
    requestList: List<LoadDrawableRequest>,
    tabLayout: TabLayout
) {
    for (request in requestList) {
        val selectedUri = if (request.selectedUri.isEmpty()) request.uri else request.selectedUri
        val drawable = loadStateListDrawable(request.uri, selectedUri)
        withContext(Dispatchers.Main) {
            tabLayout.getTabAt(request.callBlackIndex)?.icon = drawable
        }
    }
}
