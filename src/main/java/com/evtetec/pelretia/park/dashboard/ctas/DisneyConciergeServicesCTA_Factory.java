/*
 * Dagger Factory for the concierge-services CTA, built from six Providers. provideInstance
 * resolves four constructor dependencies, then performs two member injections in order: Vendomatic
 * into the inherited ToggleCTA field and ACPUtils into the class's own protected field. get
 * delegates to provideInstance and create only wraps the providers. Each get() builds a new
 * instance.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisneyConciergeServicesCTA_Factory implements Factory<DisneyConciergeServicesCTA> {
  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
  private final Provider<MyPlanManager> myPlanManagerProvider;
  /**
   * Vendomatic and ACPUtils have no constructor parameter; both are injected as fields.
   */
  private final Provider<Vendomatic> vendomaticProvider;
  private final Provider<ACPUtils> acpUtilsProvider;

  public DisneyConciergeServicesCTA_Factory(Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<MyPlanManager> myPlanManagerProvider, Provider<Vendomatic> vendomaticProvider, Provider<ACPUtils> acpUtilsProvider) {  
    this.navigationEntriesProvider = navigationEntriesProvider;  
    this.analyticsHelperProvider = analyticsHelperProvider;  
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;  
    this.myPlanManagerProvider = myPlanManagerProvider;  
    this.vendomaticProvider = vendomaticProvider;  
    this.acpUtilsProvider = acpUtilsProvider;  
  }

  @Override
  public DisneyConciergeServicesCTA get() {  
    return provideInstance(navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, myPlanManagerProvider, vendomaticProvider, acpUtilsProvider);
  }

  /**
   * Static, so that callers with the providers can build and inject an instance without a factory
   * object.
   */
  public static DisneyConciergeServicesCTA provideInstance(Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<MyPlanManager> myPlanManagerProvider, Provider<Vendomatic> vendomaticProvider, Provider<ACPUtils> acpUtilsProvider) {  
    // Only the first four providers feed the constructor, in its parameter order.
    DisneyConciergeServicesCTA instance = new DisneyConciergeServicesCTA(navigationEntriesProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get(), myPlanManagerProvider.get());
    // The inherited field is filled before the class's own field. Both happen after construction,
    // so neither is set while the constructor runs.
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    // Until this runs, acpUtils is unset and getEnable cannot read the flag.
    DisneyConciergeServicesCTA_MembersInjector.injectAcpUtils(instance, acpUtilsProvider.get());
    return instance;
  }

  /**
   * Stores the providers only; nothing is resolved until get().
   */
  public static DisneyConciergeServicesCTA_Factory create(Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<MyPlanManager> myPlanManagerProvider, Provider<Vendomatic> vendomaticProvider, Provider<ACPUtils> acpUtilsProvider) {  
    return new DisneyConciergeServicesCTA_Factory(navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, myPlanManagerProvider, vendomaticProvider, acpUtilsProvider);
  }
}
