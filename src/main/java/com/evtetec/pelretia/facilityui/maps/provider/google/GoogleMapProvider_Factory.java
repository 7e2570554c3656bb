/*
 * Builds GoogleMapProvider instances for Dagger injection. It keeps one Provider per constructor
 * argument and, on each get, resolves every provider and passes the values to the constructor.
 * Static helpers build the factory from providers (create), an instance from providers
 * (provideInstance), or an instance from ready values (newGoogleMapProvider). Each get call
 * constructs a new GoogleMapProvider; nothing is cached here.
 */
package com.evtetec.pelretia.facilityui.maps.provider.google;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.maps.tiles.google.GoogleMapTileProvider;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleMapProvider_Factory implements Factory<GoogleMapProvider> {
  /**
   * Providers stay unresolved until get is called, so dependencies are looked up per instance
   * rather than when the factory is built.
   */
  private final Provider<MapConfiguration> mapConfigurationProvider;

  private final Provider<GoogleMapTileProvider> tileProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<Context> contextProvider;

  public GoogleMapProvider_Factory(
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<GoogleMapTileProvider> tileProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Context> contextProvider) {
    this.mapConfigurationProvider = mapConfigurationProvider;
    this.tileProvider = tileProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleMapProvider get() {
    // Delegates to the static builder so both paths share one construction routine.
    return provideInstance(
        mapConfigurationProvider,
        tileProvider,
        schedulesAndWaitTimesWrapperProvider,
        facilityStatusRuleProvider,
        analyticsHelperProvider,
        crashHelperProvider,
        contextProvider);
  }

  public static GoogleMapProvider provideInstance(
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<GoogleMapTileProvider> tileProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Context> contextProvider) {
    // Each provider's get is called once per instance, in constructor-parameter order; whether it
    // returns a shared or new object is up to that provider.
    return new GoogleMapProvider(
        mapConfigurationProvider.get(),
        tileProvider.get(),
        schedulesAndWaitTimesWrapperProvider.get(),
        facilityStatusRuleProvider.get(),
        analyticsHelperProvider.get(),
        crashHelperProvider.get(),
        contextProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is resolved until get runs.
   */
  public static GoogleMapProvider_Factory create(
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<GoogleMapTileProvider> tileProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<Context> contextProvider) {
    return new GoogleMapProvider_Factory(
        mapConfigurationProvider,
        tileProvider,
        schedulesAndWaitTimesWrapperProvider,
        facilityStatusRuleProvider,
        analyticsHelperProvider,
        crashHelperProvider,
        contextProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold every dependency.
   */
  public static GoogleMapProvider newGoogleMapProvider(MapConfiguration mapConfiguration,
      GoogleMapTileProvider tileProvider, SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper,
      FacilityStatusRule facilityStatusRule, AnalyticsHelper analyticsHelper,
      CrashHelper crashHelper, Context context) {
    return new GoogleMapProvider(mapConfiguration, tileProvider, schedulesAndWaitTimesWrapper,
        facilityStatusRule, analyticsHelper, crashHelper, context);
  }
}
