package com.evtetec.pelretia.park.dashboard.commons;

import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;

import java.util.List;

/**
 * The single callback surface from dashboard cards to their host: navigation on click or swipe,
 * analytics tracking, the top error banner, and delivery of the loaded analytics cards.
 */
public interface DashboardItemsListener {

    /**
     * Listener method for when a card item within dashboard is clicked.
     * @param navigationEntry
     */
    void onItemClicked(NavigationEntry navigationEntry);

    /**
     * Listener method for when a swipeable card item within dashboard is swiped to right.
     * @param navigationEntry
     */
    void onItemSwiped(NavigationEntry navigationEntry);

    /**
     * Listener method for analytics track
     * @param dashboardAnalyticsModel
     */
    void fireAnalyticsTrack(DashboardAnalyticsModel dashboardAnalyticsModel);

    /**
     * Listener method to manage error at the top of dashboard.
     * @param title
     * @param description
     */
    void showErrorBanner(String title, String description);

    /**
     * Listener method for when the analytics cards have been loaded.
     * @param analyticsCards
     */
    void onAnalyticsCardsLoaded(List<RecyclerViewType> analyticsCards);

}
