/*
 * Contract for a dashboard analytics card that supplies a display value and its tracking model.
 */
package com.evtetec.pelretia.park.dashboard.commons;

public interface AnalyticsCardItem extends AnalyticsModelProvider {

    String getAnalyticsValue();

}
