/*
 * Dagger factory for SHDRGetFastPassCTA, following the same construct-then-inject sequence as the
 * premium CTA factory. The four constructor dependencies go to the GetFastPassCTA superclass, and
 * afterwards the Vendomatic provider feeds ToggleCTA_MembersInjector. Here the navigation entry
 * type is GetFastPassCTA.FastPassNavigationEntry, a separate interface from
 * PremiumFastPassCTA.FastPassNavigationEntry, so the two CTAs can be bound to different
 * destinations.
 */
package pelretia.disney.com.shdr.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.dashboard.ctas.GetFastPassCTA;
import com.evtetec.pelretia.park.dashboard.ctas.ToggleCTA_MembersInjector;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SHDRGetFastPassCTA_Factory implements Factory<SHDRGetFastPassCTA> {
  private final Provider<Context> contextProvider;
  /**
   * Must be the GetFastPassCTA nested type to match the SHDRGetFastPassCTA constructor; the
   * premium CTA's same-named interface is not interchangeable.
   */
  private final Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
  private final Provider<Vendomatic> vendomaticProvider;

  public SHDRGetFastPassCTA_Factory(Provider<Context> contextProvider, Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider) {
    this.contextProvider = contextProvider;
    this.fastPassNavigationEntryProvider = fastPassNavigationEntryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.vendomaticProvider = vendomaticProvider;
  }

  /**
   * Builds a new instance per call by pulling fresh values from all five providers; nothing is
   * cached here.
   */
  @Override
  public SHDRGetFastPassCTA get() {
    return provideInstance(contextProvider, fastPassNavigationEntryProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }

  public static SHDRGetFastPassCTA provideInstance(Provider<Context> contextProvider, Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider) {
    SHDRGetFastPassCTA instance = new SHDRGetFastPassCTA(contextProvider.get(), fastPassNavigationEntryProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get());
    // Runs after the whole constructor chain has finished, so vendomatic is not yet set while
    // those constructors run.
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  /**
   * Shorthand for the constructor; the providers are only stored, not resolved, until get() runs.
   */
  public static SHDRGetFastPassCTA_Factory create(Provider<Context> contextProvider, Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider) {
    return new SHDRGetFastPassCTA_Factory(contextProvider, fastPassNavigationEntryProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }
}
