/*
 * Builds GetStandbyPassCTA objects for dagger from five providers. Each build pulls one value from
 * every provider, passes context, the navigation entry source, analytics and link category to the
 * constructor, and then sets the inherited vendomatic field through ToggleCTA_MembersInjector.
 * create only wraps the providers, get delegates to the static provideInstance, and
 * provideInstance can be called directly with the same providers.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetStandbyPassCTA_Factory implements Factory<GetStandbyPassCTA> {
  /**
   * The Context from this provider goes to the constructor, which keeps it in a private field.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GetStandbyPassCTA.StandbyPassNavigationEntry> standbyPassNavigationEntryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  public GetStandbyPassCTA_Factory(Provider<Context> contextProvider,
      Provider<GetStandbyPassCTA.StandbyPassNavigationEntry> standbyPassNavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider) {
    this.contextProvider = contextProvider;
    this.standbyPassNavigationEntryProvider = standbyPassNavigationEntryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.vendomaticProvider = vendomaticProvider;
  }

  /**
   * Each call builds a new instance and fetches fresh values from every provider; keeping one
   * shared instance is up to the code that holds this factory.
   */
  @Override
  public GetStandbyPassCTA get() {
    return provideInstance(contextProvider, standbyPassNavigationEntryProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }

  public static GetStandbyPassCTA provideInstance(Provider<Context> contextProvider,
      Provider<GetStandbyPassCTA.StandbyPassNavigationEntry> standbyPassNavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider) {
    GetStandbyPassCTA instance = new GetStandbyPassCTA(contextProvider.get(), standbyPassNavigationEntryProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get());
    // Runs after construction because vendomatic belongs to ToggleCTA and is not a constructor
    // parameter; skipping it leaves getEnable reading an unset field.
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  public static GetStandbyPassCTA_Factory create(Provider<Context> contextProvider,
      Provider<GetStandbyPassCTA.StandbyPassNavigationEntry> standbyPassNavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider) {
    return new GetStandbyPassCTA_Factory(contextProvider, standbyPassNavigationEntryProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }
}
