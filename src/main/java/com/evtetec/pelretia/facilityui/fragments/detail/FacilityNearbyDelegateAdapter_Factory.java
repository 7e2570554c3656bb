/*
 * Builds a FacilityNearbyDelegateAdapter for Dagger from eight dependencies: facility location and
 * status rules, schedule and wait-time data, facet category config, time, the facility UI manager,
 * analytics and geolocation. create() stores eight Provider handles without resolving any of them.
 * get() passes those handles to provideInstance, which resolves each one and calls the adapter's
 * constructor. newFacilityNearbyDelegateAdapter skips providers for callers that already hold the
 * resolved objects, and the factory keeps no state besides providers that never change after
 * construction.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph obtains an adapter through get() whenever the binding
 * is requested; whether the eight dependencies are shared between adapters depends on how each
 * provider is scoped, not on this class.
 */
public final class FacilityNearbyDelegateAdapter_Factory implements Factory<FacilityNearbyDelegateAdapter> {
  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;

  private final Provider<Time> timeProvider;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<GeoLocationUtil> geoLocationUtilProvider;

  /**
   * Only stores the providers, so building the factory creates none of the dependencies; they are
   * produced later, each time get() runs.
   */
  public FacilityNearbyDelegateAdapter_Factory(
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider) {
    this.facilityLocationRuleProvider = facilityLocationRuleProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
    this.timeProvider = timeProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.geoLocationUtilProvider = geoLocationUtilProvider;
  }

  @Override
  public FacilityNearbyDelegateAdapter get() {
    // Delegates to the static method so instance and static callers share one construction path;
    // every call resolves all eight providers again, eight get() calls per adapter.
    return provideInstance(
        facilityLocationRuleProvider,
        schedulesAndWaitTimesWrapperProvider,
        facilityStatusRuleProvider,
        facetCategoryConfigProvider,
        timeProvider,
        facilityUIManagerProvider,
        analyticsHelperProvider,
        geoLocationUtilProvider);
  }

  public static FacilityNearbyDelegateAdapter provideInstance(
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider) {
    // Java evaluates arguments left to right, so the location rule is resolved first and the
    // geolocation utility last; the order follows the adapter constructor's positional parameter
    // list.
    return new FacilityNearbyDelegateAdapter(
        facilityLocationRuleProvider.get(),
        schedulesAndWaitTimesWrapperProvider.get(),
        facilityStatusRuleProvider.get(),
        facetCategoryConfigProvider.get(),
        timeProvider.get(),
        facilityUIManagerProvider.get(),
        analyticsHelperProvider.get(),
        geoLocationUtilProvider.get());
  }

  /**
   * Returns a new factory on each call instead of a shared one, unlike the dependency-free
   * factories that keep a static INSTANCE.
   */
  public static FacilityNearbyDelegateAdapter_Factory create(
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider) {
    return new FacilityNearbyDelegateAdapter_Factory(
        facilityLocationRuleProvider,
        schedulesAndWaitTimesWrapperProvider,
        facilityStatusRuleProvider,
        facetCategoryConfigProvider,
        timeProvider,
        facilityUIManagerProvider,
        analyticsHelperProvider,
        geoLocationUtilProvider);
  }

  public static FacilityNearbyDelegateAdapter newFacilityNearbyDelegateAdapter(
      FacilityLocationRule facilityLocationRule, SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper,
      FacilityStatusRule facilityStatusRule, FacetCategoryConfig facetCategoryConfig, Time time,
      FacilityUIManager facilityUIManager,
      AnalyticsHelper analyticsHelper, GeoLocationUtil geoLocationUtil) {
    // Calls the constructor directly with dependencies the caller already holds; no Provider is
    // touched.
    return new FacilityNearbyDelegateAdapter(facilityLocationRule, schedulesAndWaitTimesWrapper,
        facilityStatusRule, facetCategoryConfig, time, facilityUIManager,
        analyticsHelper, geoLocationUtil);
  }
}
