/*
 * Builds BaiduMapProvider instances for Dagger from six injected providers: map configuration,
 * Baidu tile provider, schedules-and-wait-times wrapper, facility status rule, analytics helper
 * and Android context. create stores the providers, and get then resolves each of them and passes
 * the values to the BaiduMapProvider constructor through provideInstance. newBaiduMapProvider
 * offers the same construction for callers that already hold resolved values.
 */
package com.evtetec.pelretia.facilityui.maps.provider.baidu;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.maps.tiles.baidu.BaiduOnlineTileProvider;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaiduMapProvider_Factory implements Factory<BaiduMapProvider> {
  /**
   * Each field holds a Provider rather than a value, so no dependency is fetched while the factory
   * is built; resolution waits until get is called.
   */
  private final Provider<MapConfiguration> mapConfigurationProvider;

  private final Provider<BaiduOnlineTileProvider> tileProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<Context> contextProvider;

  public BaiduMapProvider_Factory(
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<BaiduOnlineTileProvider> tileProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider) {  
    this.mapConfigurationProvider = mapConfigurationProvider;
    this.tileProvider = tileProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BaiduMapProvider get() {  
    // Every call constructs a new BaiduMapProvider and calls get on all six providers again, so
    // whether dependencies are shared between instances depends only on how each provider is
    // scoped.
    return provideInstance(
        mapConfigurationProvider,
        tileProvider,
        schedulesAndWaitTimesWrapperProvider,
        facilityStatusRuleProvider,
        analyticsHelperProvider,
        contextProvider);
  }

  public static BaiduMapProvider provideInstance(
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<BaiduOnlineTileProvider> tileProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider) {  
    // Providers are resolved left to right in constructor parameter order; adding or reordering a
    // constructor parameter requires the same change here, in get, in create and in
    // newBaiduMapProvider.
    return new BaiduMapProvider(
        mapConfigurationProvider.get(),
        tileProvider.get(),
        schedulesAndWaitTimesWrapperProvider.get(),
        facilityStatusRuleProvider.get(),
        analyticsHelperProvider.get(),
        contextProvider.get());
  }

  /**
   * Only wraps the given providers in a new factory and resolves none of them, so a failing
   * provider surfaces later, at the first get.
   */
  public static BaiduMapProvider_Factory create(
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<BaiduOnlineTileProvider> tileProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider) {  
    return new BaiduMapProvider_Factory(
        mapConfigurationProvider,
        tileProvider,
        schedulesAndWaitTimesWrapperProvider,
        facilityStatusRuleProvider,
        analyticsHelperProvider,
        contextProvider);
  }

  /**
   * Skips the providers and passes the given values straight to the constructor, in the same order
   * that provideInstance uses.
   */
  public static BaiduMapProvider newBaiduMapProvider(
      MapConfiguration mapConfiguration,
      BaiduOnlineTileProvider tileProvider,
      SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper,
      FacilityStatusRule facilityStatusRule,
      AnalyticsHelper analyticsHelper,
      Context context) {  
    return new BaiduMapProvider(
        mapConfiguration,
        tileProvider,
        schedulesAndWaitTimesWrapper,
        facilityStatusRule,
        analyticsHelper,
        context);
  }
}
