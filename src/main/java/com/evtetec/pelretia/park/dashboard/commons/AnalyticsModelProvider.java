/*
 * Single-method contract that returns the DashboardAnalyticsModel an item reports for analytics
 * tracking.
 */
package com.evtetec.pelretia.park.dashboard.commons;

import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;

public interface AnalyticsModelProvider {

    DashboardAnalyticsModel getAnalyticsTrackModel();

}
