/*
 * Builds PassActiveCTA objects for Dagger from six stored providers. The constructor and create
 * only keep the providers, and nothing is resolved until get() runs and hands them to the static
 * provideInstance. provideInstance resolves five providers into constructor arguments. It then
 * resolves the Vendomatic provider and writes that value into the instance's inherited vendomatic
 * field through ToggleCTA_MembersInjector. Each get() call yields a new object with all six
 * dependencies set.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.CountryRestriction;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassActiveCTA_Factory implements Factory<PassActiveCTA> {
  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<CountryRestriction> countryRestrictionProvider;

  private final Provider<AppConfiguration> appConfigProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  public PassActiveCTA_Factory(
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<AppConfiguration> appConfigProvider,
      Provider<Vendomatic> vendomaticProvider) {  
    this.navigationEntriesProvider = navigationEntriesProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.countryRestrictionProvider = countryRestrictionProvider;
    this.appConfigProvider = appConfigProvider;
    this.vendomaticProvider = vendomaticProvider;
  }

  @Override
  public PassActiveCTA get() {  
    return provideInstance(navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, countryRestrictionProvider, appConfigProvider, vendomaticProvider);
  }

  /**
   * Static, so an instance can be built from any set of providers without a factory object. The
   * result is passed to injectVendomatic, which takes a ToggleCTA, so PassActiveCTA must extend
   * ToggleCTA. The order is fixed: the object must exist before its field can be set, and between
   * the two steps its vendomatic field is still null.
   */
  public static PassActiveCTA provideInstance(
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<AppConfiguration> appConfigProvider,
      Provider<Vendomatic> vendomaticProvider) {  
    // The appConfig provider supplies the fifth constructor argument; the vendomatic provider is
    // kept out of the constructor and used only in the next step.
    PassActiveCTA instance = new PassActiveCTA(navigationEntriesProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get(), countryRestrictionProvider.get(), appConfigProvider.get());
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  /**
   * Same as calling the constructor: the providers are stored as given and no dependency is
   * resolved yet.
   */
  public static PassActiveCTA_Factory create(
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<AppConfiguration> appConfigProvider,
      Provider<Vendomatic> vendomaticProvider) {  
    return new PassActiveCTA_Factory(navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, countryRestrictionProvider, appConfigProvider, vendomaticProvider);
  }
}
