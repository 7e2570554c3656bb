/*
 * Builds TodayCTA objects from providers of a Context, an AnalyticsHelper and a
 * DashboardLinkCategoryProvider. get() passes the stored providers to provideInstance, which
 * resolves each one and calls the constructor directly. No member-injection step follows, since
 * TodayCTA declares no injected fields.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TodayCTA_Factory implements Factory<TodayCTA> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  public TodayCTA_Factory(
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    this.contextProvider = contextProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public TodayCTA get() {  
    return provideInstance(contextProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }

  public static TodayCTA provideInstance(
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    return new TodayCTA(contextProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get());
  }

  /**
   * Equivalent to the constructor; no provider is resolved here.
   */
  public static TodayCTA_Factory create(
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {  
    return new TodayCTA_Factory(contextProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }
}
