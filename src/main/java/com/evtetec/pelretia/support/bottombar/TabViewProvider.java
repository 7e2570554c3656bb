/*
 * Contract for building each bottom-bar tab's view from a BottomTabBarItem, with switches for item
 * animation and for hiding badges on the selected tab.
 */
package com.evtetec.pelretia.support.bottombar;

import android.content.Context;
import android.view.View;

/**
 * Factory for view creation in bottom bar
 */
public interface TabViewProvider {

    View getView(BottomTabBarItem item, Context context, int position, int currentPosition);

    void setShouldAnimateItems(boolean shouldAnimateItems);

    void setSuppressBadgeIfSelected(boolean suppressBadge);
}
