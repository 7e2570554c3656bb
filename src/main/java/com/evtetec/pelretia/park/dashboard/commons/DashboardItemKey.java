package com.evtetec.pelretia.park.dashboard.commons;

/**
 *  To set an explicit id of a card within the dashboard.
 */
public @interface DashboardItemKey {
    int value();
}
