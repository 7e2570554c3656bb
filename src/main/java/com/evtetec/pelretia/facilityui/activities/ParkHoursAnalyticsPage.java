package com.evtetec.pelretia.facilityui.activities;

/**
 * A page of the park hours pager that reports its own analytics page name when it is shown.
 */
public interface ParkHoursAnalyticsPage {

    String getPageName();
}
