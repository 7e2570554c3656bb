package com.evtetec.pelretia.park.dashboard.commons;

import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;

/**
 * This interface should be implemented when a display status card should be displayed to track by analytics purposes.
 */
public interface AnalyticsDisplayStatusCardItem {

    /**
     * Takes the card's visibility flag and the main card, and returns the model reported to
     * analytics for this status card.
     */
    DashboardAnalyticsModel getAnalyticsDisplayStatusCardModel(boolean paramsRelatedToIsCardVisible,
            AnalyticsCardItem mainCard);
}
