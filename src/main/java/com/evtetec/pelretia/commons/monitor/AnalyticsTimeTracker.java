/*
 * Measures the time from startTracking to the first trackTime call and sends it once as an "App
 * Load Time" action. The AtomicBoolean makes trackTime send at most one event for the life of the
 * instance, even when it is called again or from several threads.
 */
package com.evtetec.pelretia.commons.monitor;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * An Analytics API to time events throughout our app.
 */
@Singleton
public class AnalyticsTimeTracker {
    private final AnalyticsHelper analyticsHelper;

    private long start;

    private AtomicBoolean analyticsSent = new AtomicBoolean(false);

    @Inject
    public AnalyticsTimeTracker(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    public void startTracking() {
        start = System.currentTimeMillis();
    }

    public void trackTime() {
        if (! analyticsSent.getAndSet(true)) {
            // Milliseconds become seconds with three decimals, e.g. 1234 ms gives "1.234".
            String time = String.format("%.3f", ((float) getTime() / 1000));
            Map<String, String> stats = analyticsHelper.getDefaultContext();
            stats.put("app.loadtime", time);
            analyticsHelper.trackAction("App Load Time", stats);
        }
    }

    private long getTime() {
        return System.currentTimeMillis() - start;
    }
}
