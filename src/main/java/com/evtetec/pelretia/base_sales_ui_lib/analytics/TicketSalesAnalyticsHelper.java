/*
 * Forwards ticket-sales analytics calls to AnalyticsHelper once a WebStoreId has been supplied
 * through initHelper. Every other public method first calls analyticsPreconditions, which throws
 * IllegalStateException until initialization, so initHelper must run before any tracking call. The
 * stored store id affects only trackAction: for DLR_MOBILE, service-error actions are dropped and
 * every other action gets an empty alert.title entry.
 */
package com.evtetec.pelretia.base_sales_ui_lib.analytics;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Helper for analytics tracking in the Ticket Sales module.
 */
public class TicketSalesAnalyticsHelper {

    private final AnalyticsHelper analyticsHelper;
    /**
     * The flag is set once by initHelper and never reset. Later initHelper calls are ignored, so
     * the first store id stays for the helper's lifetime.
     */
    private AtomicBoolean isInitialized;
    private WebStoreId webStoreId;

    @Inject
    public TicketSalesAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
        isInitialized = new AtomicBoolean(false);
    }

    /**
     * A null id throws NullPointerException before the flag is set, which leaves the helper
     * uninitialized.
     */
    public void initHelper(WebStoreId webStoreId) {
        if (!isInitialized.get()) {
            this.webStoreId = checkNotNull(webStoreId, "webStoreId == null");
            isInitialized.set(true);
        }
    }

    private void analyticsPreconditions() {
        checkState(isInitialized.get(), "analytics helper not initialized");
    }

    public Map<String, String> getDefaultContext() {
        analyticsPreconditions();
        return analyticsHelper.getDefaultContext();
    }

    public void trackStateWithSTEM(String screenName, String channel, Map<String, String> analyticsContext) {

        analyticsPreconditions();

        analyticsHelper.trackStateWithSTEM(screenName, channel, analyticsContext);

    }

    public void trackAction(String actionValue, Map<String, String> analyticsContext) {

        analyticsPreconditions();

        if (webStoreId == WebStoreId.DLR_MOBILE) {
            // The match ignores case, so "service error" is also dropped before it reaches
            // AnalyticsHelper.
            if ("Service Error".equalsIgnoreCase(actionValue)) {
                return;
            } else {
                // This writes into the caller's map, so that map must accept put, and the caller
                // sees the added key afterwards.
                analyticsContext.put("alert.title", "");
            }
        }

        analyticsHelper.trackAction(actionValue, analyticsContext);
    }

    public void trackLifetimeValueIncrease(BigDecimal price, Map<String, String> context) {

        analyticsPreconditions();
    }

    public void trackTimedActionStart(String actionValue, Map<String, Object> analyticsContext) {
        analyticsPreconditions();
        analyticsHelper.trackTimedActionStart(actionValue, analyticsContext);
    }

    public void trackTimedActionEnd(String actionValue) {
        analyticsPreconditions();
        analyticsHelper.trackTimedActionEnd(actionValue);
    }

}
