package com.evtetec.pelretia.support.bottombar;

import com.google.android.material.tabs.TabLayout;

/**
 * Factory for creation of tabs in bottom bar
 */
public interface TabProvider {

    /**
     * Returns the tab for item at tabIndex in tabLayout, given its notificationCount.
     */
    TabLayout.Tab getTab(TabLayout tabLayout, int tabIndex, BottomTabBarItem item, int notificationCount);
}
