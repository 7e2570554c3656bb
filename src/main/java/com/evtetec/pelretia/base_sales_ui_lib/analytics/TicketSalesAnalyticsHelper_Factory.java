/*
 * Supplies TicketSalesAnalyticsHelper objects to Dagger's object graph. The factory keeps a
 * Provider for AnalyticsHelper, and each get() asks that provider for a helper and wraps it in a
 * new TicketSalesAnalyticsHelper.
 */
package com.evtetec.pelretia.base_sales_ui_lib.analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketSalesAnalyticsHelper_Factory implements Factory<TicketSalesAnalyticsHelper> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public TicketSalesAnalyticsHelper_Factory(Provider<AnalyticsHelper> analyticsHelperProvider) {
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public TicketSalesAnalyticsHelper get() {
    // Builds a new instance on every call, because the factory keeps no reference to earlier
    // results.
    return new TicketSalesAnalyticsHelper(analyticsHelperProvider.get());
  }

  public static Factory<TicketSalesAnalyticsHelper> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new TicketSalesAnalyticsHelper_Factory(analyticsHelperProvider);
  }
}
