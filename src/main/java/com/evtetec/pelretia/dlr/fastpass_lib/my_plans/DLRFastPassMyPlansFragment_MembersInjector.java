/*
 * Fills the dependency fields of a DLRFastPassMyPlansFragment from twelve javax.inject Providers,
 * one per field. The providers are handed in once, through create or the constructor, and kept for
 * the injector's lifetime. Each call to injectMembers then asks every stored provider for a value
 * and writes it straight into the fragment's fields. The static inject methods set one field at a
 * time from a provider the caller passes in, without using the stored providers.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans;

import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassResort;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassResortArea;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.redemption.update.DLRFastPassSelectionUpdateTask;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector so an already-built fragment can receive its dependencies.
 * The fields are written directly, so on the fragment they must not be private and must be visible
 * from this package.
 */
public final class DLRFastPassMyPlansFragment_MembersInjector implements MembersInjector<DLRFastPassMyPlansFragment> {
  private final Provider<DLRFastPassManager> fastPassManagerProvider;

  private final Provider<Time> timeProvider;

  /**
   * The three map fields hold providers, not maps. A fragment gets whatever map the binding
   * returns at the moment it is injected.
   */
  private final Provider<Map<String, ParkEntry>> parkEntryMapProvider;

  private final Provider<Map<String, DLRFastPassResort>> resortMapProvider;

  private final Provider<Map<String, DLRFastPassResortArea>> resortAreaMapProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<DLRFastPassSelectionUpdateTask> selectionsUpdateTaskProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DLRFastPassFeatureToggle> toggleProvider;

  private final Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider;

  private final Provider<FastPassSorter> sorterProvider;

  private final Provider<PersistenceManager> dlrFastPassPersistenceManagerProvider;

  /**
   * Only stores the providers and never calls get(), so no dependency is resolved until
   * injectMembers or a static injector runs.
   */
  public DLRFastPassMyPlansFragment_MembersInjector(
      Provider<DLRFastPassManager> fastPassManagerProvider, Provider<Time> timeProvider,
      Provider<Map<String, ParkEntry>> parkEntryMapProvider,
      Provider<Map<String, DLRFastPassResort>> resortMapProvider,
      Provider<Map<String, DLRFastPassResortArea>> resortAreaMapProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<DLRFastPassSelectionUpdateTask> selectionsUpdateTaskProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DLRFastPassFeatureToggle> toggleProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<FastPassSorter> sorterProvider,
      Provider<PersistenceManager> dlrFastPassPersistenceManagerProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException on its first get().
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert parkEntryMapProvider != null;
    this.parkEntryMapProvider = parkEntryMapProvider;
    assert resortMapProvider != null;
    this.resortMapProvider = resortMapProvider;
    assert resortAreaMapProvider != null;
    this.resortAreaMapProvider = resortAreaMapProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
    assert selectionsUpdateTaskProvider != null;
    this.selectionsUpdateTaskProvider = selectionsUpdateTaskProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert toggleProvider != null;
    this.toggleProvider = toggleProvider;
    assert myPlansAnalyticsHelperProvider != null;
    this.myPlansAnalyticsHelperProvider = myPlansAnalyticsHelperProvider;
    assert sorterProvider != null;
    this.sorterProvider = sorterProvider;
    assert dlrFastPassPersistenceManagerProvider != null;
    this.dlrFastPassPersistenceManagerProvider = dlrFastPassPersistenceManagerProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and forwards them unchanged. The
   * result is typed as the MembersInjector interface.
   */
  public static MembersInjector<DLRFastPassMyPlansFragment> create(
      Provider<DLRFastPassManager> fastPassManagerProvider, Provider<Time> timeProvider,
      Provider<Map<String, ParkEntry>> parkEntryMapProvider,
      Provider<Map<String, DLRFastPassResort>> resortMapProvider,
      Provider<Map<String, DLRFastPassResortArea>> resortAreaMapProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<DLRFastPassSelectionUpdateTask> selectionsUpdateTaskProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DLRFastPassFeatureToggle> toggleProvider,
      Provider<MyPlansAnalyticsHelper> myPlansAnalyticsHelperProvider,
      Provider<FastPassSorter> sorterProvider,
      Provider<PersistenceManager> dlrFastPassPersistenceManagerProvider) {
    return new DLRFastPassMyPlansFragment_MembersInjector(fastPassManagerProvider, timeProvider,
        parkEntryMapProvider, resortMapProvider, resortAreaMapProvider, facilityDAOProvider,
        selectionsUpdateTaskProvider, analyticsHelperProvider, toggleProvider,
        myPlansAnalyticsHelperProvider, sorterProvider, dlrFastPassPersistenceManagerProvider);
  }

  /**
   * Calls get() on each stored provider exactly once per call and assigns the result, in
   * declaration order. Calling it again on the same fragment overwrites every field with new
   * provider results.
   */
  @Override
  public void injectMembers(DLRFastPassMyPlansFragment instance) {
    // A null fragment is rejected before any provider is called, so no get() runs for a call that
    // would fail.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    instance.fastPassManager = fastPassManagerProvider.get();

    instance.time = timeProvider.get();

    instance.parkEntryMap = parkEntryMapProvider.get();

    instance.resortMap = resortMapProvider.get();

    instance.resortAreaMap = resortAreaMapProvider.get();

    instance.facilityDAO = facilityDAOProvider.get();

    instance.selectionsUpdateTask = selectionsUpdateTaskProvider.get();

    instance.analyticsHelper = analyticsHelperProvider.get();

    instance.toggle = toggleProvider.get();

    // The target field is spelled MyPlansAnalyticsHelper, the same as its type. This line and
    // injectMyPlansAnalyticsHelper both depend on that exact name.
    instance.MyPlansAnalyticsHelper = myPlansAnalyticsHelperProvider.get();

    instance.sorter = sorterProvider.get();

    instance.dlrFastPassPersistenceManager = dlrFastPassPersistenceManagerProvider.get();
  }

  /**
   * Each single-field injector uses the provider argument, not an injector's stored one, and does
   * not check the fragment for null. A null instance throws a NullPointerException at the field
   * write.
   */
  public static void injectFastPassManager(DLRFastPassMyPlansFragment instance,
      Provider<DLRFastPassManager> fastPassManagerProvider) {
    instance.fastPassManager = fastPassManagerProvider.get();
  }

  public static void injectTime(DLRFastPassMyPlansFragment instance, Provider<Time> timeProvider) {
    instance.time = timeProvider.get();
  }

  public static void injectParkEntryMap(DLRFastPassMyPlansFragment instance,
      Provider<Map<String, ParkEntry>> parkEntryMapProvider) {
    instance.parkEntryMap = parkEntryMapProvider.get();
  }

  public static void injectResortMap(DLRFastPassMyPlansFragment instance,
      Provider<Map<String, DLRFastPassResort>> resortMapProvider) {
    instance.resortMap = resortMapProvider.get();
  }

  public static void injectResortAreaMap(DLRFastPassMyPlansFragment instance,
      Provider<Map<String, DLRFastPassResortArea>> resortAreaMapProvider) {
    instance.resortAreaMap = resortAreaMapProvider.get();
  }

  public static void injectFacilityDAO(DLRFastPassMyPlansFragment instance,
      Provider<FacilityDAO> facilityDAOProvider) {
    instance.facilityDAO = facilityDAOProvider.get();
  }

  public static void injectSelectionsUpdateTask(DLRFastPassMyPlansFragment instance,
      Provider<DLRFastPassSelectionUpdateTask> selectionsUpdateTaskProvider) {
    instance.selectionsUpdateTask = selectionsUpdateTaskProvider.get();
  }

  public static void injectAnalyticsHelper(DLRFastPassMyPlansFragment instance,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    instance.analyticsHelper = analyticsHelperProvider.get();
  }

  public static void injectToggle(DLRFastPassMyPlansFragment instance,
      Provider<DLRFastPassFeatureToggle> toggleProvider) {
    instance.toggle = toggleProvider.get();
  }

  public static void injectMyPlansAnalyticsHelper(DLRFastPassMyPlansFragment instance,
      Provider<MyPlansAnalyticsHelper> MyPlansAnalyticsHelperProvider) {
    instance.MyPlansAnalyticsHelper = MyPlansAnalyticsHelperProvider.get();
  }

  public static void injectSorter(DLRFastPassMyPlansFragment instance,
      Provider<FastPassSorter> sorterProvider) {
    instance.sorter = sorterProvider.get();
  }

  public static void injectDlrFastPassPersistenceManager(DLRFastPassMyPlansFragment instance,
      Provider<PersistenceManager> dlrFastPassPersistenceManagerProvider) {
    // Like the other single-field injectors, this calls get() once, so the fragment keeps that
    // value until it is injected again.
    instance.dlrFastPassPersistenceManager = dlrFastPassPersistenceManagerProvider.get();
  }
}
