/*
 * Dagger factory that builds each ECouponCTA in two steps. First it calls the constructor with an
 * AnalyticsHelper, a NavigationEntriesProvider and a DashboardLinkCategoryProvider. Then it
 * injects a Vendomatic member through ToggleCTA_MembersInjector. get forwards the four stored
 * providers to the static provideInstance, and create is a static alternative to the constructor.
 * The factory holds no instance, so every get yields a new ECouponCTA.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ECouponCTA_Factory implements Factory<ECouponCTA> {

  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
  private final Provider<Vendomatic> vendomaticProvider;

  public ECouponCTA_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.navigationEntriesProvider = navigationEntriesProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.vendomaticProvider = vendomaticProvider;
  }

  @Override
  public ECouponCTA get() {
    // Each call queries all four providers again and constructs a new object.
    return provideInstance(analyticsHelperProvider, navigationEntriesProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }

  public static ECouponCTA provideInstance(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider) {
    // Java evaluates the arguments left to right, so the three constructor providers are queried
    // in this order and before the Vendomatic provider.
    ECouponCTA instance = newECouponCTA(analyticsHelperProvider.get(), navigationEntriesProvider.get(), dashboardLinkCategoryProvider.get());
    // This runs after the constructor returns, so the Vendomatic member is not set while the
    // ECouponCTA constructor executes.
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  public static ECouponCTA_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider) {
    return new ECouponCTA_Factory(analyticsHelperProvider, navigationEntriesProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }

  /**
   * Does no member injection, so a caller that uses this directly must inject the Vendomatic
   * itself, for example with ECouponCTA_MembersInjector.
   */
  public static ECouponCTA newECouponCTA(
      AnalyticsHelper analyticsHelper, NavigationEntriesProvider navigationEntriesProvider,
      DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
    return new ECouponCTA(analyticsHelper, navigationEntriesProvider, dashboardLinkCategoryProvider);
  }
}
