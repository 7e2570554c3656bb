/*
 * Builds StandbyPassCTAProvider objects for Dagger's dependency graph from five injected
 * providers. create stores the providers in a factory, and each later call to get hands them to
 * provideInstance. That method reads one value from each provider and passes the values to a new
 * StandbyPassCTAProvider. The factory keeps no built instance, so every get call constructs a new
 * object.
 */
package pelretia.disney.com.shdr.cta;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.dashboard.ctas.GetStandbyPassCTA;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StandbyPassCTAProvider_Factory implements Factory<StandbyPassCTAProvider> {

  /**
   * The five providers are kept unchanged for the factory's lifetime. They are read only when get
   * runs, not when the factory is constructed, so dependency lookup is deferred until an instance
   * is requested.
   */
  private final Provider<Context> contextProvider;
  private final Provider<GetStandbyPassCTA.StandbyPassNavigationEntry> standbyPassNavigationEntryProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<Vendomatic> vendomaticProvider;
  private final Provider<DashboardLinkCategoryProvider>  dashboardLinkCategoryProvider;

  public StandbyPassCTAProvider_Factory(Provider<Context> contextProvider,
      Provider<GetStandbyPassCTA.StandbyPassNavigationEntry> standbyPassNavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,Provider<Vendomatic> vendomaticProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    this.contextProvider = contextProvider;
    this.standbyPassNavigationEntryProvider = standbyPassNavigationEntryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.vendomaticProvider = vendomaticProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public StandbyPassCTAProvider get() {
    return provideInstance(contextProvider, standbyPassNavigationEntryProvider,
        analyticsHelperProvider, vendomaticProvider,
        dashboardLinkCategoryProvider);
  }

  /**
   * Static, so a caller that holds the providers can build an instance without a factory object.
   * It calls get once on each provider per invocation.
   */
  public static StandbyPassCTAProvider provideInstance(Provider<Context> contextProvider,
      Provider<GetStandbyPassCTA.StandbyPassNavigationEntry> standbyPassNavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider) {
    // Values go to the constructor in the order context, navigation entry, analytics helper,
    // vendomatic, link category, and must match the constructor's parameter order.
    return new StandbyPassCTAProvider(contextProvider.get(), standbyPassNavigationEntryProvider.get(),
         analyticsHelperProvider.get(), vendomaticProvider.get(),
        dashboardLinkCategoryProvider.get());
  }

  public static StandbyPassCTAProvider_Factory create(Provider<Context> contextProvider,
      Provider<GetStandbyPassCTA.StandbyPassNavigationEntry> standbyPassNavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,Provider<Vendomatic> vendomaticProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider ) {
    // Only wraps the providers. No dependency value is obtained until get is called.
    return new StandbyPassCTAProvider_Factory(contextProvider, standbyPassNavigationEntryProvider,
        analyticsHelperProvider,vendomaticProvider, dashboardLinkCategoryProvider);
  }
}
