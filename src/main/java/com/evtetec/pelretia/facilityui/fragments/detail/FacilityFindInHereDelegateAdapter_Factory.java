/*
 * Builds FacilityFindInHereDelegateAdapter instances for Dagger from ten providers that cover
 * navigation entries, location and status rules, schedules and wait times, facet configuration,
 * time, the UI manager, analytics, geolocation and location monitoring. The providers are stored
 * at construction and queried only when get() runs. get() forwards all ten to the static
 * provideInstance, which resolves each in declaration order and calls the ten-argument
 * constructor. create() wraps providers into a factory, and newFacilityFindInHereDelegateAdapter
 * builds directly from values the caller has already resolved.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.facilityui.FacilityNavigationEntriesProvider;
import com.evtetec.pelretia.facilityui.business.FacilityLocationRule;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityFindInHereDelegateAdapter_Factory implements Factory<FacilityFindInHereDelegateAdapter> {
  /**
   * Each of the ten fields holds one constructor dependency. Field, parameter and argument order
   * are kept identical throughout the class so that each call site reads in the same sequence.
   */
  private final Provider<FacilityNavigationEntriesProvider> facilityNavigationEntriesProvider;

  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;

  /**
   * The Time, FacilityStatusRule and SchedulesAndWaitTimesWrapper providers here have the same
   * types that BusinessStatusDelegateAdapter_Factory takes, so both adapters draw on the same
   * bindings for them.
   */
  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  /**
   * FacetCategoryConfig is injected from the manager package, unlike the facet factories, which
   * receive a FacetCategory.FacetCategoryTypes directly.
   */
  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;

  private final Provider<Time> timeProvider;

  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<GeoLocationUtil> geoLocationUtilProvider;

  /**
   * GeoLocationUtil and LocationMonitor are the last two dependencies and are resolved after all
   * the others.
   */
  private final Provider<LocationMonitor> locationMonitorProvider;

  public FacilityFindInHereDelegateAdapter_Factory(
      Provider<FacilityNavigationEntriesProvider> facilityNavigationEntriesProvider,
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    // Plain assignments only; no provider is queried here, so building the factory has no effect
    // on the dependencies.
    this.facilityNavigationEntriesProvider = facilityNavigationEntriesProvider;
    this.facilityLocationRuleProvider = facilityLocationRuleProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
    this.timeProvider = timeProvider;
    this.facilityUIManagerProvider = facilityUIManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.geoLocationUtilProvider = geoLocationUtilProvider;
    this.locationMonitorProvider = locationMonitorProvider;
  }

  @Override
  public FacilityFindInHereDelegateAdapter get() {
    // Passes the stored providers unchanged, so each get() call yields a newly constructed
    // adapter.
    return provideInstance(facilityNavigationEntriesProvider, facilityLocationRuleProvider, schedulesAndWaitTimesWrapperProvider, facilityStatusRuleProvider, facetCategoryConfigProvider, timeProvider, facilityUIManagerProvider, analyticsHelperProvider, geoLocationUtilProvider, locationMonitorProvider);
  }

  public static FacilityFindInHereDelegateAdapter provideInstance(
      Provider<FacilityNavigationEntriesProvider> facilityNavigationEntriesProvider,
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    // All ten parameter types are distinct, so passing arguments in the wrong order would fail to
    // compile instead of wiring the wrong value. Java's left-to-right evaluation queries the
    // providers from navigation entries through location monitor.
    return new FacilityFindInHereDelegateAdapter(facilityNavigationEntriesProvider.get(), facilityLocationRuleProvider.get(), schedulesAndWaitTimesWrapperProvider.get(), facilityStatusRuleProvider.get(), facetCategoryConfigProvider.get(), timeProvider.get(), facilityUIManagerProvider.get(), analyticsHelperProvider.get(), geoLocationUtilProvider.get(), locationMonitorProvider.get());
  }

  public static FacilityFindInHereDelegateAdapter_Factory create(
      Provider<FacilityNavigationEntriesProvider> facilityNavigationEntriesProvider,
      Provider<FacilityLocationRule> facilityLocationRuleProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityStatusRule> facilityStatusRuleProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider,
      Provider<FacilityUIManager> facilityUIManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<GeoLocationUtil> geoLocationUtilProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    // Only wraps the providers; they are resolved later, each time get() is called on the result.
    return new FacilityFindInHereDelegateAdapter_Factory(facilityNavigationEntriesProvider, facilityLocationRuleProvider, schedulesAndWaitTimesWrapperProvider, facilityStatusRuleProvider, facetCategoryConfigProvider, timeProvider, facilityUIManagerProvider, analyticsHelperProvider, geoLocationUtilProvider, locationMonitorProvider);
  }

  public static FacilityFindInHereDelegateAdapter newFacilityFindInHereDelegateAdapter(
      FacilityNavigationEntriesProvider facilityNavigationEntriesProvider,
      FacilityLocationRule facilityLocationRule,
      SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper,
      FacilityStatusRule facilityStatusRule, FacetCategoryConfig facetCategoryConfig, Time time,
      FacilityUIManager facilityUIManager, AnalyticsHelper analyticsHelper,
      GeoLocationUtil geoLocationUtil, LocationMonitor locationMonitor) {
    // For callers that already hold all ten dependencies; the arguments must follow the
    // constructor order shown.
    return new FacilityFindInHereDelegateAdapter(facilityNavigationEntriesProvider, facilityLocationRule, schedulesAndWaitTimesWrapper, facilityStatusRule, facetCategoryConfig, time, facilityUIManager, analyticsHelper, geoLocationUtil, locationMonitor);
  }
}
