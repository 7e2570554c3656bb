/*
 * Dagger factory for FindPhotographersCTA that builds it through its constructor alone, from four
 * providers: Context, FindPhotographersNavigationEntry, AnalyticsHelper and
 * DashboardLinkCategoryProvider. Unlike the ECoupon and FastPass factories, it does no Vendomatic
 * member injection afterwards. get delegates to provideInstance with the stored providers. create
 * and newFindPhotographersCTA are static entry points, and the second takes ready values instead
 * of providers.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindPhotographersCTA_Factory implements Factory<FindPhotographersCTA> {

  private final Provider<Context> contextProvider;

  private final Provider<FindPhotographersCTA.FindPhotographersNavigationEntry> navigationEntryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  public FindPhotographersCTA_Factory(Provider<Context> contextProvider,
      Provider<FindPhotographersCTA.FindPhotographersNavigationEntry> navigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    this.contextProvider = contextProvider;
    this.navigationEntryProvider = navigationEntryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public FindPhotographersCTA get() {
    // The factory holds no instance, so each get builds a new FindPhotographersCTA even though the
    // class is marked @Singleton. Sharing one instance depends on how this factory is wrapped.
    return provideInstance(contextProvider, navigationEntryProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }

  public static FindPhotographersCTA provideInstance(
      Provider<Context> contextProvider,
      Provider<FindPhotographersCTA.FindPhotographersNavigationEntry> navigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // The providers are queried in argument order, context first. The constructor is
    // package-private and can be reached here only because this factory shares its package.
    return new FindPhotographersCTA(contextProvider.get(), navigationEntryProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get());
  }

  public static FindPhotographersCTA_Factory create(
      Provider<Context> contextProvider,
      Provider<FindPhotographersCTA.FindPhotographersNavigationEntry> navigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    return new FindPhotographersCTA_Factory(contextProvider, navigationEntryProvider, analyticsHelperProvider, dashboardLinkCategoryProvider);
  }

  /**
   * Bypasses the providers for callers that already hold the four values. The result is built the
   * same way as in provideInstance.
   */
  public static FindPhotographersCTA newFindPhotographersCTA(Context context,
      FindPhotographersCTA.FindPhotographersNavigationEntry findPhotographersNavigationEntry,
      AnalyticsHelper analyticsHelper, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
    return new FindPhotographersCTA(context, findPhotographersNavigationEntry, analyticsHelper, dashboardLinkCategoryProvider);
  }
}
