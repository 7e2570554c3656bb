/*
 * Dagger Factory that builds BookHotelsCTA from five Providers. create wraps the providers, and
 * get forwards them to provideInstance. provideInstance calls each provider, runs the constructor
 * and then fills the inherited Vendomatic field through ToggleCTA_MembersInjector. Nothing is
 * cached here, so each get() returns a newly built instance.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookHotelsCTA_Factory implements Factory<BookHotelsCTA> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<NavigationEntriesProvider> navigationEntriesProvider;
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
  private final Provider<Vendomatic> vendomaticProvider;
  private final Provider<Context> contextProvider;

  public BookHotelsCTA_Factory(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider, Provider<Context> contextProvider) {  
    this.analyticsHelperProvider = analyticsHelperProvider;  
    this.navigationEntriesProvider = navigationEntriesProvider;  
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;  
    this.vendomaticProvider = vendomaticProvider;  
    this.contextProvider = contextProvider;  
  }

  @Override
  public BookHotelsCTA get() {  
    return provideInstance(analyticsHelperProvider, navigationEntriesProvider, dashboardLinkCategoryProvider, vendomaticProvider, contextProvider);
  }

  /**
   * Static, so that callers holding the providers can build an instance without a factory object.
   */
  public static BookHotelsCTA provideInstance(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider, Provider<Context> contextProvider) {  
    // Arguments are resolved in constructor-parameter order, with the analytics helper first and
    // the context last.
    BookHotelsCTA instance = new BookHotelsCTA(analyticsHelperProvider.get(), navigationEntriesProvider.get(), dashboardLinkCategoryProvider.get(), vendomaticProvider.get(), contextProvider.get());
    // Runs after construction, so the inherited field is still unset while the constructor runs.
    // vendomaticProvider.get() is called again here, separately from the constructor argument.
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no provider is called until get().
   */
  public static BookHotelsCTA_Factory create(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<NavigationEntriesProvider> navigationEntriesProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider, Provider<Context> contextProvider) {  
    return new BookHotelsCTA_Factory(analyticsHelperProvider, navigationEntriesProvider, dashboardLinkCategoryProvider, vendomaticProvider, contextProvider);
  }
}
