/*
 * Dagger factory that builds PremiumFastPassCTA in two steps. It first injects four dependencies
 * through the constructor, then sets the inherited vendomatic field through
 * ToggleCTA_MembersInjector. get() delegates to the static provideInstance, which does the work,
 * and create() wraps the constructor. The factory holds only providers, never an instance.
 */
package pelretia.disney.com.shdr.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.dashboard.ctas.ToggleCTA_MembersInjector;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumFastPassCTA_Factory implements Factory<PremiumFastPassCTA> {
  private final Provider<Context> contextProvider;
  private final Provider<PremiumFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
  /**
   * Not passed to the CTA constructor; used only for the member-injection step after construction.
   */
  private final Provider<Vendomatic> vendomaticProvider;

  public PremiumFastPassCTA_Factory(Provider<Context> contextProvider, Provider<PremiumFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider) {
    this.contextProvider = contextProvider;
    this.fastPassNavigationEntryProvider = fastPassNavigationEntryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.vendomaticProvider = vendomaticProvider;
  }

  @Override
  public PremiumFastPassCTA get() {
    return provideInstance(contextProvider, fastPassNavigationEntryProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }

  public static PremiumFastPassCTA provideInstance(Provider<Context> contextProvider, Provider<PremiumFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider) {
    PremiumFastPassCTA instance = new PremiumFastPassCTA(contextProvider.get(), fastPassNavigationEntryProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get());
    // Must run after construction and before the instance is returned, since getEnable reads this
    // field; skipping it leaves premier-access enablement unset.
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  public static PremiumFastPassCTA_Factory create(Provider<Context> contextProvider, Provider<PremiumFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<Vendomatic> vendomaticProvider) {
    return new PremiumFastPassCTA_Factory(contextProvider, fastPassNavigationEntryProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }
}
