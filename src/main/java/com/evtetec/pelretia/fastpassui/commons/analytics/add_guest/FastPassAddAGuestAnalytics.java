package com.evtetec.pelretia.fastpassui.commons.analytics.add_guest;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Analytics class used for Add a Guest view used in Pager Flow.
 */
@Singleton
public class FastPassAddAGuestAnalytics extends FastPassBaseAnalytics {

    @Inject
    public FastPassAddAGuestAnalytics(AnalyticsHelper analyticsHelper, Time time) {
        super(analyticsHelper, time);
    }

    /**
     * Tracks Add A Guest page visited.
     * 
     * @param stemPageName
     */
    public void trackState(String stemPageName) {
        // A page state uses the plain default context, without the link.category that FastPass
        // actions add.
        Map<String, String> context = analyticsHelper.getDefaultContext();
        analyticsHelper.trackStateWithSTEM("tools/fastpassplus/book/chooseparty/addguest", stemPageName, context);
    }

    /**
     * Tracks Save action on Add guest page.
     */
    public void trackSaveAction() {
        // Sent as a FastPass action, so it carries the FastPass+ link category.
        trackActionFastPass("AddGuest_Save");
    }
}
