/*
 * Creates PassRenewCTA objects from five stored providers. create and the constructor only keep
 * the providers, and get() delegates to the static provideInstance. provideInstance resolves four
 * providers into constructor arguments and then sets the vendomatic field through
 * ToggleCTA_MembersInjector. This two-step order is required because field injection needs an
 * existing object, and until it runs, getEnable and text would read a null field. Each get()
 * returns a new instance.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.CountryRestriction;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassRenewCTA_Factory implements Factory<PassRenewCTA> {
  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<CountryRestriction> countryRestrictionProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  public PassRenewCTA_Factory(
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<Vendomatic> vendomaticProvider) {  
    this.navigationEntriesProvider = navigationEntriesProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.countryRestrictionProvider = countryRestrictionProvider;
    this.vendomaticProvider = vendomaticProvider;
  }

  @Override
  public PassRenewCTA get() {  
    return provideInstance(navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, countryRestrictionProvider, vendomaticProvider);
  }

  /**
   * Provider order must match the PassRenewCTA constructor: navigation entries, analytics, link
   * category, then country restriction. Vendomatic is not a constructor argument.
   */
  public static PassRenewCTA provideInstance(
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<Vendomatic> vendomaticProvider) {  
    PassRenewCTA instance = new PassRenewCTA(navigationEntriesProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get(), countryRestrictionProvider.get());
    // Fills the vendomatic field the constructor leaves unset; without this call, getEnable and
    // text on the result would fail on a null field.
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  /**
   * Static shortcut equal to the constructor; it resolves nothing.
   */
  public static PassRenewCTA_Factory create(
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<Vendomatic> vendomaticProvider) {  
    return new PassRenewCTA_Factory(navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, countryRestrictionProvider, vendomaticProvider);
  }
}
