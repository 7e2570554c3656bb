/*
 * Builds a TabLayout.Tab for an item. It takes the label and drawable straight from a
 * GeneralBottomTabBarItem and uses resource ids for any other item.
 */
package com.evtetec.pelretia.support.bottombar

import com.google.android.material.tabs.TabLayout

class DefaultTabProvider : TabProvider {
    override fun getTab(
        tabLayout: TabLayout,
        itemIndex: Int,
        item: BottomTabBarItem,
        tabCount: Int
    ): TabLayout.Tab {
        return tabLayout.newTab().also { tab ->
            when (item) {
                is GeneralBottomTabBarItem -> {
                    tab.setText(item.tabItem.txt)
                    tab.setIcon(item.tabItem.icon)
                    // Stores the tab index on the pending icon request.
                    item.iconLoadRequest?.run {
                        callBlackIndex = itemIndex
                    }
                }
                else -> {
                    // -1 matches NO_TEXT and NO_ICON, leaving the tab without that part.
                    if (item.txt != -1) tab.setText(item.txt)
                    if (item.icon != -1) tab.setIcon(item.icon)
                }
            }
        }
    }
}
