/*
 * Dagger factory that builds each GetFastPassCTA from a Context, a FastPassNavigationEntry, an
 * AnalyticsHelper and a DashboardLinkCategoryProvider. It then injects a Vendomatic member through
 * ToggleCTA_MembersInjector. get hands the five stored providers to the static provideInstance,
 * which does both steps in that fixed order. create mirrors the constructor, and newGetFastPassCTA
 * covers only the construction step. The factory keeps no instance, so each get produces a new
 * object.
 */
package com.evtetec.pelretia.park.dashboard.ctas;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFastPassCTA_Factory implements Factory<GetFastPassCTA> {

  private final Provider<Context> contextProvider;
  private final Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
  private final Provider<Vendomatic> vendomaticProvider;

  public GetFastPassCTA_Factory(
      Provider<Context> contextProvider,
      Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider) {
    this.contextProvider = contextProvider;
    this.fastPassNavigationEntryProvider = fastPassNavigationEntryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.vendomaticProvider = vendomaticProvider;
  }

  @Override
  public GetFastPassCTA get() {
    // Delegates with all five providers, and because nothing is cached, every call constructs
    // anew.
    return provideInstance(contextProvider, fastPassNavigationEntryProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }

  public static GetFastPassCTA provideInstance(
      Provider<Context> contextProvider,
      Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider) {
    // Java's left-to-right argument evaluation fetches the context, the fast pass entry, the
    // analytics helper and the link category in that order, all before the Vendomatic.
    GetFastPassCTA instance = newGetFastPassCTA(contextProvider.get(), fastPassNavigationEntryProvider.get(), analyticsHelperProvider.get(), dashboardLinkCategoryProvider.get());
    // Member injection follows construction, so the Vendomatic member is only available after the
    // GetFastPassCTA constructor has returned.
    ToggleCTA_MembersInjector.injectVendomatic(instance, vendomaticProvider.get());
    return instance;
  }

  public static GetFastPassCTA_Factory create(
      Provider<Context> contextProvider,
      Provider<GetFastPassCTA.FastPassNavigationEntry> fastPassNavigationEntryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<Vendomatic> vendomaticProvider) {
    return new GetFastPassCTA_Factory(contextProvider, fastPassNavigationEntryProvider, analyticsHelperProvider, dashboardLinkCategoryProvider, vendomaticProvider);
  }

  /**
   * Constructs the object from four ready values but injects nothing. Combining it with
   * GetFastPassCTA_MembersInjector gives the same result as provideInstance.
   */
  public static GetFastPassCTA newGetFastPassCTA(
      Context context,
      GetFastPassCTA.FastPassNavigationEntry fastPassNavigationEntry,
      AnalyticsHelper analyticsHelper,
      DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
    return new GetFastPassCTA(context, fastPassNavigationEntry, analyticsHelper, dashboardLinkCategoryProvider);
  }
}
