/*
 * Supplies HarmonyDelegateAdapter instances to Dagger from five providers: context, geolocation
 * helper, ACP utilities, dashboard link category provider and analytics helper. The providers are
 * the only state the factory keeps. get() hands them to provideInstance, which resolves them and
 * runs the adapter constructor, so each call makes a new adapter. create builds the factory, and
 * newHarmonyDelegateAdapter builds an adapter from values already at hand.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.shdr.support_lib.acp.ACPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HarmonyDelegateAdapter_Factory implements Factory<HarmonyDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<GeoLocationUtil> geoLocationUtilProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  /**
   * Unlike the other fields, this name has no Provider suffix, yet it still holds a provider that
   * get() must be called on.
   */
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public HarmonyDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.contextProvider = contextProvider;
    this.geoLocationUtilProvider = geoLocationUtilProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public HarmonyDelegateAdapter get() {
    return provideInstance(contextProvider, geoLocationUtilProvider, acpUtilsProvider, dashboardLinkCategoryProvider, analyticsHelperProvider);
  }

  public static HarmonyDelegateAdapter provideInstance(Provider<Context> contextProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // The arguments follow the adapter constructor's order: context, geolocation, ACP, link
    // category, analytics. The five types all differ, so placing one in the wrong slot fails to
    // compile instead of binding the wrong object.
    return new HarmonyDelegateAdapter(contextProvider.get(), geoLocationUtilProvider.get(), acpUtilsProvider.get(),
        dashboardLinkCategoryProvider.get(), analyticsHelperProvider.get());
  }

  public static HarmonyDelegateAdapter_Factory create(Provider<Context> contextProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new HarmonyDelegateAdapter_Factory(contextProvider, geoLocationUtilProvider, acpUtilsProvider,
        dashboardLinkCategoryProvider, analyticsHelperProvider);
  }

  /**
   * Takes the dependencies as plain values, bypassing the providers, and builds a new adapter on
   * each call.
   */
  public static HarmonyDelegateAdapter newHarmonyDelegateAdapter(Context context, GeoLocationUtil geoLocationUtil,
      ACPUtils acpUtils, DashboardLinkCategoryProvider dashboardLinkCategoryProvider, AnalyticsHelper analyticsHelper) {
    return new HarmonyDelegateAdapter(context, geoLocationUtil, acpUtils, dashboardLinkCategoryProvider, analyticsHelper);
  }
}
