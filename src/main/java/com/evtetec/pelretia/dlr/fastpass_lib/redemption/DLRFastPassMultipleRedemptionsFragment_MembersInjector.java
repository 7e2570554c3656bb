/*
 * Fills the six injected fields of DLRFastPassMultipleRedemptionsFragment from providers. The
 * constructor or create stores one provider per field. injectMembers then asks each provider for a
 * value and assigns it directly to the fragment's package-private fields, so it has to run before
 * onActivityCreated or onResume use them. A null fragment is rejected with NullPointerException.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class DLRFastPassMultipleRedemptionsFragment_MembersInjector
    implements MembersInjector<DLRFastPassMultipleRedemptionsFragment> {
  private final Provider<DLRFastPassManager> fastPassManagerProvider;
  private final Provider<Time> timeProvider;
  private final Provider<Map<String, ParkEntry>> parkEntryMapProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<FastPassSorter> sorterProvider;

  public DLRFastPassMultipleRedemptionsFragment_MembersInjector(
      Provider<DLRFastPassManager> fastPassManagerProvider,
      Provider<Time> timeProvider,
      Provider<Map<String, ParkEntry>> parkEntryMapProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FastPassSorter> sorterProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, when injectMembers calls get on it.
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert parkEntryMapProvider != null;
    this.parkEntryMapProvider = parkEntryMapProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert sorterProvider != null;
    this.sorterProvider = sorterProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor.
   */
  public static MembersInjector<DLRFastPassMultipleRedemptionsFragment> create(
      Provider<DLRFastPassManager> fastPassManagerProvider,
      Provider<Time> timeProvider,
      Provider<Map<String, ParkEntry>> parkEntryMapProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<FastPassSorter> sorterProvider) {
    return new DLRFastPassMultipleRedemptionsFragment_MembersInjector(
        fastPassManagerProvider,
        timeProvider,
        parkEntryMapProvider,
        facilityDAOProvider,
        analyticsHelperProvider,
        sorterProvider);
  }

  @Override
  public void injectMembers(DLRFastPassMultipleRedemptionsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets whatever its provider returns; whether that is a shared or a new instance
    // depends on how the provider is bound.
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.time = timeProvider.get();
    instance.parkEntryMap = parkEntryMapProvider.get();
    instance.facilityDAO = facilityDAOProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sorter = sorterProvider.get();
  }
}
