package com.evtetec.pelretia.park.dashboard.commons;

import android.view.View;

import com.evtetec.pelretia.aligator.NavigationEntry;

/**
 * Adding this interface to an RecyclerViewType makes the view that represents this item swipeable to the right.
 *
 */
public interface SwipeableViewHolder {
    /**
     * This view contains all the content. Once the user swipes, after they let go, the view should return to its position.
     */
    View getSwipeableMainContainer();

    /**
     * The navigation entry that will open when this card is swiped to the right.
     */
    NavigationEntry getSwipeNavigationEntry();
}
