/*
 * Builds ParkHoursCTA objects for dagger from three providers, pulling a value from each on every
 * build and passing all three straight to the constructor. Unlike the ToggleCTA factories there is
 * no field injection step after construction. create wraps the providers, and get delegates to the
 * static provideInstance.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkHoursCTA_Factory implements Factory<ParkHoursCTA> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  public ParkHoursCTA_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    this.contextProvider = contextProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public ParkHoursCTA get() {
    return provideInstance(contextProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }

  public static ParkHoursCTA provideInstance(Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new ParkHoursCTA(contextProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get());
  }

  public static ParkHoursCTA_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new ParkHoursCTA_Factory(contextProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }
}
