/*
 * Fills six dependency fields of a NearbyExhibitionCellWrapper through Dagger. The constructor or
 * create keeps one Provider per field. injectMembers then pulls one value from each provider and
 * hands it to the matching static setter, which only assigns that field. Only the providers are
 * kept between calls, so one injector can serve any number of wrappers, and each wrapper gets
 * whatever its providers return at that moment.
 */
package com.evtetec.pelretia.park.tangram.widget.nearby;

import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyExhibitionCellWrapper_MembersInjector implements MembersInjector<NearbyExhibitionCellWrapper> {
  /**
   * There is one provider per injected field. None of them is read until injectMembers runs, so
   * building this injector creates no dependency objects.
   */
  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  public NearbyExhibitionCellWrapper_MembersInjector(Provider<FacetCategoryConfig> facetCategoryConfigProvider,
      Provider<FacilityDAO> facilityDAOProvider, Provider<LocationMonitor> locationMonitorProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityConfig> facilityConfigProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider) {
    // The constructor only stores the providers. Null checks and value lookups are left to get()
    // calls made later.
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.schedulesAndWaitTimesWrapperProvider = schedulesAndWaitTimesWrapperProvider;
    this.facilityConfigProvider = facilityConfigProvider;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
  }

  /**
   * This static factory is the same as the constructor. It passes the six providers through in the
   * same order.
   */
  public static MembersInjector<NearbyExhibitionCellWrapper> create(
      Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<FacilityDAO> facilityDAOProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<SchedulesAndWaitTimesWrapper> schedulesAndWaitTimesWrapperProvider,
      Provider<FacilityConfig> facilityConfigProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider) {
    return new NearbyExhibitionCellWrapper_MembersInjector(facetCategoryConfigProvider, facilityDAOProvider, locationMonitorProvider, schedulesAndWaitTimesWrapperProvider, facilityConfigProvider, facilityStatusRuleProvider);
  }

  @Override
  public void injectMembers(NearbyExhibitionCellWrapper instance) {
    // Fields are set in a fixed order, from facet category config down to status rule. If any
    // get() throws, the fields before it stay set and the later ones stay untouched.
    injectFacetCategoryConfig(instance, facetCategoryConfigProvider.get());
    injectFacilityDAO(instance, facilityDAOProvider.get());
    injectLocationMonitor(instance, locationMonitorProvider.get());
    injectSchedulesAndWaitTimesWrapper(instance, schedulesAndWaitTimesWrapperProvider.get());
    injectFacilityConfig(instance, facilityConfigProvider.get());
    injectFacilityStatusRule(instance, facilityStatusRuleProvider.get());
  }

  /**
   * Each static setter assigns one field with no null check, so a null passed here is stored as
   * is. The setters let a caller set a single field without going through a provider.
   */
  public static void injectFacetCategoryConfig(NearbyExhibitionCellWrapper instance,
      FacetCategoryConfig facetCategoryConfig) {
    instance.facetCategoryConfig = facetCategoryConfig;
  }

  public static void injectFacilityDAO(NearbyExhibitionCellWrapper instance, FacilityDAO facilityDAO) {
    instance.facilityDAO = facilityDAO;
  }

  public static void injectLocationMonitor(NearbyExhibitionCellWrapper instance, LocationMonitor locationMonitor) {
    instance.locationMonitor = locationMonitor;
  }

  public static void injectSchedulesAndWaitTimesWrapper(NearbyExhibitionCellWrapper instance,
      SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
    instance.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
  }

  public static void injectFacilityConfig(NearbyExhibitionCellWrapper instance, FacilityConfig facilityConfig) {
    instance.facilityConfig = facilityConfig;
  }

  public static void injectFacilityStatusRule(NearbyExhibitionCellWrapper instance,
      FacilityStatusRule facilityStatusRule) {
    instance.facilityStatusRule = facilityStatusRule;
  }
}
