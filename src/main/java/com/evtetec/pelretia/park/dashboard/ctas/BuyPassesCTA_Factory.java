/*
 * Dagger Factory for BuyPassesCTA. The constructor receives four dependencies. The fifth,
 * Vendomatic, has no constructor parameter and is written into the inherited ToggleCTA field right
 * after construction. get delegates to the static provideInstance, and each call builds a fresh
 * instance.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyPassesCTA_Factory implements Factory<BuyPassesCTA> {
  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
  private final Provider<Settings> settingsProvider;
  /**
   * Used only for member injection, not as a constructor argument.
   */
  private final Provider<Vendomatic> vendomaticProvider;

  public BuyPassesCTA_Factory(Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Settings> settingsProvider, Provider<Vendomatic> vendomaticProvider) {  
    this.navigationEntriesProvider = navigationEntriesProvider;  
    this.analyticsHelperProvider = analyticsHelperProvider;  
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;  
    this.settingsProvider = settingsProvider;  
    this.vendomaticProvider = vendomaticProvider;  
  }

  @Override
  public BuyPassesCTA get() {  
    return provideInstance(navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, settingsProvider, vendomaticProvider);
  }

  /**
   * Static entry point that resolves every provider once per call and returns the injected
   * instance.
   */
  public static BuyPassesCTA provideInstance(Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Settings> settingsProvider, Provider<Vendomatic> vendomaticProvider) {  
    // Settings is the last constructor argument; the Vendomatic provider is skipped here.
    BuyPassesCTA instance = new BuyPassesCTA(navigationEntriesProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get(), settingsProvider.get());
    // Must follow construction: until this line runs, text and getEnable on the instance have no
    // Vendomatic to read.
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling any of them; resolution happens on each get().
   */
  public static BuyPassesCTA_Factory create(Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Settings> settingsProvider, Provider<Vendomatic> vendomaticProvider) {  
    return new BuyPassesCTA_Factory(navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, settingsProvider, vendomaticProvider);
  }
}
