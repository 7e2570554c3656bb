/*
 * Produces PassUpgradeCTA objects from five providers held in final fields. get() passes them to
 * the static provideInstance. That method resolves navigation entries, analytics, link category
 * and country restriction into the constructor in that order, then resolves vendomatic and assigns
 * it through ToggleCTA_MembersInjector. The field step has to follow construction, and the object
 * must not be used before it, because its enable flag and label read that field. Every get()
 * builds a fresh instance.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.CountryRestriction;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassUpgradeCTA_Factory implements Factory<PassUpgradeCTA> {
  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<CountryRestriction> countryRestrictionProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  public PassUpgradeCTA_Factory(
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
  public PassUpgradeCTA get() {  
    return provideInstance(navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, countryRestrictionProvider, vendomaticProvider);
  }

  /**
   * Argument order mirrors the PassUpgradeCTA constructor; the vendomatic provider is used only
   * for the field assignment that follows construction.
   */
  public static PassUpgradeCTA provideInstance(
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<Vendomatic> vendomaticProvider) {  
    PassUpgradeCTA instance = new PassUpgradeCTA(navigationEntriesProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get(), countryRestrictionProvider.get());
    // Sets the vendomatic field that getEnable and text depend on; skipping this leaves it null.
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor that only stores the providers.
   */
  public static PassUpgradeCTA_Factory create(
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<CountryRestriction> countryRestrictionProvider,
      Provider<Vendomatic> vendomaticProvider) {  
    return new PassUpgradeCTA_Factory(navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, countryRestrictionProvider, vendomaticProvider);
  }
}
