/*
 * Fills the injectable fields of a FinderDetailFragment from a fixed set of providers. The
 * constructor, or the static create method, stores one provider per field plus an injector for the
 * BaseFragment supertype. injectMembers then runs the supertype injector and assigns each field
 * from its provider's get(), in the order the fields are declared. The object keeps nothing beyond
 * these final references, so one instance can inject any number of fragments.
 */
package com.evtetec.pelretia.facilityui.fragments;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class FinderDetailFragment_MembersInjector
    implements MembersInjector<FinderDetailFragment> {
  /**
   * Handles the fields declared on BaseFragment; it runs before any field of this class is set.
   */
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<FacilityUIManager> facilityManagerProvider;
  private final Provider<ScheduleDAO> scheduleDAOProvider;
  private final Provider<Time> timeProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;
  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;
  private final Provider<LocationMonitor> locationMonitorProvider;
  /**
   * The fragment receives whatever list object this provider's single get() call returns.
   */
  private final Provider<List<Property>> propertiesProvider;
  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;
  private final Provider<WaitTimesUpdateTask> waitTimesUpdateTaskProvider;

  public FinderDetailFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<ScheduleDAO> scheduleDAOProvider,
      Provider<Time> timeProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<List<Property>> propertiesProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<WaitTimesUpdateTask> waitTimesUpdateTaskProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored as is and only surfaces as a NullPointerException during injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert facilityManagerProvider != null;
    this.facilityManagerProvider = facilityManagerProvider;
    assert scheduleDAOProvider != null;
    this.scheduleDAOProvider = scheduleDAOProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
    assert facetCategoryConfigProvider != null;
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert facilityTypeContainerProvider != null;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    assert waitTimesUpdateTaskProvider != null;
    this.waitTimesUpdateTaskProvider = waitTimesUpdateTaskProvider;
  }

  @Override
  public void injectMembers(FinderDetailFragment instance) {
    // A null fragment is rejected before the supertype injector is called, so no partial injection
    // can happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields go first, so whatever BaseFragment's injection sets is already in place
    // when the subclass fields are assigned.
    supertypeInjector.injectMembers(instance);
    // Each provider's get() is called once per injection; whether two fragments share an instance
    // depends on the provider, not on this class. The fields are assigned directly, so they must
    // stay visible from this package.
    instance.facilityManager = facilityManagerProvider.get();
    instance.scheduleDAO = scheduleDAOProvider.get();
    instance.time = timeProvider.get();
    instance.facilityConfig = facilityConfigProvider.get();
    instance.facetCategoryConfig = facetCategoryConfigProvider.get();
    instance.locationMonitor = locationMonitorProvider.get();
    instance.properties = propertiesProvider.get();
    instance.facilityTypeContainer = facilityTypeContainerProvider.get();
    instance.waitTimesUpdateTask = waitTimesUpdateTaskProvider.get();
  }

  public static MembersInjector<FinderDetailFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<ScheduleDAO> scheduleDAOProvider,
      Provider<Time> timeProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<FacetCategoryConfig> facetCategoryConfigProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<List<Property>> propertiesProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<WaitTimesUpdateTask> waitTimesUpdateTaskProvider) {
    // Static entry point that passes every argument unchanged to the constructor and returns the
    // result typed as the MembersInjector interface.
    return new FinderDetailFragment_MembersInjector(
        supertypeInjector,
        facilityManagerProvider,
        scheduleDAOProvider,
        timeProvider,
        facilityConfigProvider,
        facetCategoryConfigProvider,
        locationMonitorProvider,
        propertiesProvider,
        facilityTypeContainerProvider,
        waitTimesUpdateTaskProvider);
  }
}
