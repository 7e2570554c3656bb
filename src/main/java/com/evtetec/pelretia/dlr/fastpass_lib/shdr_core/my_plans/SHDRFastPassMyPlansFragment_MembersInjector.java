/*
 * Injects a SHDR my-plans fragment from twelve held providers. When injectMembers is called, it
 * rejects a null fragment and then hands each provider, in a fixed order, to the matching static
 * inject method of the base DLR fragment's injector. It then writes three fields (fastPassManager,
 * time, facilityDAO) directly from new get() calls. The constructor and create take the providers
 * in the same order, and each injectMembers call reuses them.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.shdr_core.my_plans;

import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassResort;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassResortArea;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.DLRFastPassMyPlansFragment_MembersInjector;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.MyPlansAnalyticsHelper;
import com.evtetec.pelretia.dlr.fastpass_lib.redemption.update.DLRFastPassSelectionUpdateTask;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class SHDRFastPassMyPlansFragment_MembersInjector implements MembersInjector<SHDRFastPassMyPlansFragment> {
  /**
   * Each field holds a Provider, not a value, so no dependency is fetched until injectMembers
   * runs, and later calls can fetch again.
   */
  private final Provider<DLRFastPassManager> fastPassManagerProvider;

  private final Provider<Time> timeProvider;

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

  public SHDRFastPassMyPlansFragment_MembersInjector(
      Provider<DLRFastPassManager> fastPassManagerProvider,
      Provider<Time> timeProvider,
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
    // These asserts only run when assertions are enabled at run time. Otherwise a null provider is
    // stored without complaint and would fail later, when injectMembers uses it.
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
   * Static factory that returns a new injector for the same twelve providers. Arguments are
   * positional and share several types: the three Map providers differ only by value type, so
   * swapping same-typed providers would compile but inject the wrong dependency.
   */
  public static MembersInjector<SHDRFastPassMyPlansFragment> create(
      Provider<DLRFastPassManager> fastPassManagerProvider,
      Provider<Time> timeProvider,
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
    return new SHDRFastPassMyPlansFragment_MembersInjector(
        fastPassManagerProvider,
        timeProvider,
        parkEntryMapProvider,
        resortMapProvider,
        resortAreaMapProvider,
        facilityDAOProvider,
        selectionsUpdateTaskProvider,
        analyticsHelperProvider,
        toggleProvider,
        myPlansAnalyticsHelperProvider,
        sorterProvider,
        dlrFastPassPersistenceManagerProvider);
  }

  @Override
  public void injectMembers(SHDRFastPassMyPlansFragment instance) {
    // Fails fast on a null fragment, before any provider is touched, so a null fragment never
    // receives a partial injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Provider itself is passed rather than its value, so when and whether get() is called is
    // left to each base-injector method. This covers all twelve dependencies the base fragment
    // declares.
    DLRFastPassMyPlansFragment_MembersInjector.injectFastPassManager(instance, fastPassManagerProvider);
    DLRFastPassMyPlansFragment_MembersInjector.injectTime(instance, timeProvider);
    DLRFastPassMyPlansFragment_MembersInjector.injectParkEntryMap(instance, parkEntryMapProvider);
    DLRFastPassMyPlansFragment_MembersInjector.injectResortMap(instance, resortMapProvider);
    DLRFastPassMyPlansFragment_MembersInjector.injectResortAreaMap(instance, resortAreaMapProvider);
    DLRFastPassMyPlansFragment_MembersInjector.injectFacilityDAO(instance, facilityDAOProvider);
    DLRFastPassMyPlansFragment_MembersInjector.injectSelectionsUpdateTask(instance, selectionsUpdateTaskProvider);
    DLRFastPassMyPlansFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider);
    DLRFastPassMyPlansFragment_MembersInjector.injectToggle(instance, toggleProvider);
    DLRFastPassMyPlansFragment_MembersInjector.injectMyPlansAnalyticsHelper(instance, myPlansAnalyticsHelperProvider);
    DLRFastPassMyPlansFragment_MembersInjector.injectSorter(instance, sorterProvider);
    DLRFastPassMyPlansFragment_MembersInjector.injectDlrFastPassPersistenceManager(instance, dlrFastPassPersistenceManagerProvider);
    // These three assignments run after the delegated calls. Whatever these get() calls return is
    // what the three fields hold when injectMembers returns, even if a delegated call had already
    // set a field with the same name.
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.time = timeProvider.get();
    instance.facilityDAO = facilityDAOProvider.get();
  }
}
