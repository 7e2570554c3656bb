/*
 * Shared base for FastPass detail screens that adds the find-on-map and more-info tap actions on
 * top of FastPassBaseAnalytics. Its constructor carries no @Inject, so subclasses pass in the
 * AnalyticsHelper and Time.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.detail_view;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;

/**
 * {@link FastPassBaseAnalytics} implementation base class for FastPass detail screens.
 */
public class FastPassBaseDetailAnalyticsHelper extends FastPassBaseAnalytics {

    public FastPassBaseDetailAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time) {
        super(analyticsHelper, time);
    }

    public void trackFindOnMap() {
        trackActionFastPass("Find on Map");
    }

    public void trackFastPassDetailMoreInfo() {
        trackActionFastPass("FPDetail_MoreInfo");
    }

}
