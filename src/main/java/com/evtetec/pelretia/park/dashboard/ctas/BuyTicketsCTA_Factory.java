/*
 * Dagger Factory for BuyTicketsCTA. create stores the five providers, and get passes them to
 * provideInstance. provideInstance resolves the four constructor dependencies in parameter order,
 * then injects Vendomatic into the inherited ToggleCTA field. No instance is cached, so every
 * get() builds a new one.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyTicketsCTA_Factory implements Factory<BuyTicketsCTA> {
  private final Provider<Context> contextProvider;
  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
  /**
   * Needed only for the inherited field; the constructor takes no Vendomatic.
   */
  private final Provider<Vendomatic> vendomaticProvider;

  public BuyTicketsCTA_Factory(Provider<Context> contextProvider, Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider) {  
    this.contextProvider = contextProvider;  
    this.navigationEntriesProvider = navigationEntriesProvider;  
    this.analyticsHelperProvider = analyticsHelperProvider;  
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;  
    this.vendomaticProvider = vendomaticProvider;  
  }

  @Override
  public BuyTicketsCTA get() {  
    return provideInstance(contextProvider, navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }

  /**
   * Static, so code holding the providers can build an instance without creating a factory.
   */
  public static BuyTicketsCTA provideInstance(Provider<Context> contextProvider, Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider) {  
    // Context is resolved first because it is the first constructor parameter.
    BuyTicketsCTA instance = new BuyTicketsCTA(contextProvider.get(), navigationEntriesProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get());
    // Injection happens after construction, so the inherited field is still unset during the
    // constructor body.
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; none is called here.
   */
  public static BuyTicketsCTA_Factory create(Provider<Context> contextProvider, Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider) {  
    return new BuyTicketsCTA_Factory(contextProvider, navigationEntriesProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }
}
