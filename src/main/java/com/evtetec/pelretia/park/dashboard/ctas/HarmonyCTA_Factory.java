/*
 * Builds HarmonyCTA objects for dagger from five providers. Each build pulls a value from every
 * provider for the constructor and then also sets the inherited ToggleCTA vendomatic field through
 * ToggleCTA_MembersInjector. create wraps the providers, get delegates to the static
 * provideInstance, and provideInstance can be called directly with the same providers.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HarmonyCTA_Factory implements Factory<HarmonyCTA> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  private final Provider<Context> contextProvider;

  public HarmonyCTA_Factory(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider, Provider<Context> contextProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.navigationEntriesProvider = navigationEntriesProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.vendomaticProvider = vendomaticProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HarmonyCTA get() {
    // Each call constructs a new HarmonyCTA and fetches fresh values from every provider; sharing
    // one instance is left to the caller.
    return provideInstance(analyticsHelperProvider, navigationEntriesProvider, dashboardLinkCategoryProvider, vendomaticProvider, contextProvider);
  }

  public static HarmonyCTA provideInstance(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider, Provider<Context> contextProvider) {
    // vendomaticProvider.get() is called twice per build, once here for the constructor and once
    // on the next line for the inherited field; HarmonyCTA's own methods read the constructor
    // copy.
    HarmonyCTA instance = new HarmonyCTA(analyticsHelperProvider.get(), navigationEntriesProvider.get(), dashboardLinkCategoryProvider.get(), vendomaticProvider.get(), contextProvider.get());
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  public static HarmonyCTA_Factory create(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider, Provider<Context> contextProvider) {
    return new HarmonyCTA_Factory(analyticsHelperProvider, navigationEntriesProvider, dashboardLinkCategoryProvider, vendomaticProvider, contextProvider);
  }
}
