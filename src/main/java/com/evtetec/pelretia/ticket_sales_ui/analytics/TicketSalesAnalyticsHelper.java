/*
 * Wraps an AnalyticsHelper so ticket-sales screens can report states, actions, timed actions and
 * lifetime value. Each call is forwarded only after initHelper has stored a web store id, and
 * until initHelper runs every public method throws IllegalStateException. For the DLR_MOBILE
 * store, trackAction drops "Service Error" actions and blanks the alert title in the context
 * before forwarding.
 */
package com.evtetec.pelretia.ticket_sales_ui.analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class TicketSalesAnalyticsHelper {

  private final AnalyticsHelper analyticsHelper;
  /**
   * Set by the first successful initHelper call and read by trackAction to choose store-specific
   * handling.
   */
  private WebStoreId webStoreId;
  private AtomicBoolean isInitialized;

  @Inject
  public TicketSalesAnalyticsHelper(AnalyticsHelper analyticsHelper) {

    this.analyticsHelper = analyticsHelper;
    isInitialized = new AtomicBoolean(false);
  }

  /**
   * Only the first successful call takes effect, and later calls are ignored even when they pass a
   * different id. A null id throws NullPointerException and leaves the helper uninitialized.
   */
  public void initHelper(WebStoreId webStoreId) {
    if (!isInitialized.get()) {
      this.webStoreId = Preconditions.checkNotNull(webStoreId, "webStoreId == null");
      isInitialized.set(true);
    }
  }

  private void analyticsPreconditions() {
    Preconditions.checkState(isInitialized.get(), "analytics helper not initialized");
  }

  public Map<String, Object> getDefaultContext() {
    analyticsPreconditions();
    return analyticsHelper.getDefaultContext();
  }

  public void trackStateWithSTEM(String state, String callingName, Map<String, Object> context) {
    analyticsPreconditions();
    analyticsHelper.trackStateWithSTEM(state, callingName, context);
  }

  public void trackAction(String action, Map<String, Object> context) {
    analyticsPreconditions();

    // For DLR_MOBILE the passed context is changed in place, so it must be non-null and accept
    // put. The "Service Error" match ignores case, so "service error" is dropped as well.
    if (webStoreId == WebStoreId.DLR_MOBILE) {
      if ("Service Error".equalsIgnoreCase(action)) {
        return;
      }

      context.put("alert.title", "");
    }

    analyticsHelper.trackAction(action, context);
  }

  public void trackLifetimeValueIncrease(BigDecimal lifetimeValue, Map<String, Object> context) {
    analyticsPreconditions();
    analyticsHelper.trackLifetimeValueIncrease(lifetimeValue, context);
  }

  public void trackTimedActionStart(String action, Map<String, Object> context) {
    analyticsPreconditions();
    analyticsHelper.trackTimedActionStart(action, context);
  }

  public void trackTimedActionEnd(String action) {
    analyticsPreconditions();
    analyticsHelper.trackTimedActionEnd(action);
  }

}
