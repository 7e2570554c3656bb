/*
 * Builds TravelGuideCTA objects from four stored providers. get() hands them to provideInstance,
 * which resolves analytics, navigation entries and link category into the constructor, in that
 * order. It then resolves vendomatic and sets it through ToggleCTA_MembersInjector. Because that
 * injector takes a ToggleCTA, TravelGuideCTA must extend it, and its vendomatic field stays null
 * until the second step.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TravelGuideCTA_Factory implements Factory<TravelGuideCTA> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  public TravelGuideCTA_Factory(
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
  public TravelGuideCTA get() {  
    return provideInstance(analyticsHelperProvider, navigationEntriesProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }

  /**
   * Analytics comes before navigation entries here, unlike in the Pass factories. Swapping
   * providers of these different types would not compile, but the order must stay in step with the
   * TravelGuideCTA constructor.
   */
  public static TravelGuideCTA provideInstance(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider) {  
    TravelGuideCTA instance = new TravelGuideCTA(analyticsHelperProvider.get(), navigationEntriesProvider.get(), dashboardLinkCategoryProvider.get());
    // Completes the object by setting vendomatic; until this line, anything that reads that field
    // on the instance would see null.
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  /**
   * Equivalent to the constructor; providers are stored, not resolved.
   */
  public static TravelGuideCTA_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider) {  
    return new TravelGuideCTA_Factory(analyticsHelperProvider, navigationEntriesProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }
}
