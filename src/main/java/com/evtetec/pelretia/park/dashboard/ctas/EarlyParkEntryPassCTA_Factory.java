/*
 * Builds EarlyParkEntryPassCTA objects for dagger. It holds one Provider per dependency, and each
 * build asks every provider for a value, passes four of them to the constructor and then sets the
 * inherited vendomatic field through ToggleCTA_MembersInjector. create wraps the providers in a
 * factory, get delegates to the static provideInstance, and provideInstance can also be called
 * directly with the same providers.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EarlyParkEntryPassCTA_Factory implements Factory<EarlyParkEntryPassCTA> {
  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<MyPlanManager> myPlanManagerProvider;

  /**
   * Used only for the field injection after construction, never passed to the constructor.
   */
  private final Provider<Vendomatic> vendomaticProvider;

  public EarlyParkEntryPassCTA_Factory(Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<MyPlanManager> myPlanManagerProvider, Provider<Vendomatic> vendomaticProvider) {
    this.navigationEntriesProvider = navigationEntriesProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.myPlanManagerProvider = myPlanManagerProvider;
    this.vendomaticProvider = vendomaticProvider;
  }

  /**
   * Returns a new object on every call, so this method does not enforce the class's singleton
   * scope; any sharing has to come from whatever caches this factory.
   */
  @Override
  public EarlyParkEntryPassCTA get() {
    return provideInstance(navigationEntriesProvider, analyticsHelperProvider,
        dashboardLinkCategoryProvider, myPlanManagerProvider, vendomaticProvider);
  }

  public static EarlyParkEntryPassCTA provideInstance(
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<MyPlanManager> myPlanManagerProvider, Provider<Vendomatic> vendomaticProvider) {
    EarlyParkEntryPassCTA instance = new EarlyParkEntryPassCTA(navigationEntriesProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get(), myPlanManagerProvider.get());
    // Must run after the constructor because vendomatic is a ToggleCTA field, not a constructor
    // parameter; until this line getEnable would read an unset field.
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  public static EarlyParkEntryPassCTA_Factory create(
      Provider<NavigationEntriesProvider> navigationEntriesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<MyPlanManager> myPlanManagerProvider, Provider<Vendomatic> vendomaticProvider) {
    return new EarlyParkEntryPassCTA_Factory(navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, myPlanManagerProvider, vendomaticProvider);
  }
}
