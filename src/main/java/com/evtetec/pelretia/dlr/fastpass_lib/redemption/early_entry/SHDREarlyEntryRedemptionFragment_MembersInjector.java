/*
 * Fills the five @Inject fields of SHDREarlyEntryRedemptionFragment from the Providers given to
 * its constructor. create builds an injector, and injectMembers calls get on each provider every
 * time it runs and assigns the results straight into the fragment's fields. This is why those
 * fields are protected or package-private rather than private.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption.early_entry;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.facility.dao.FacilityDAO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SHDREarlyEntryRedemptionFragment_MembersInjector implements MembersInjector<SHDREarlyEntryRedemptionFragment> {
  private final Provider<Time> timeProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<FastPassSorter> sorterProvider;

  private final Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider;

  private final Provider<DLRFastPassManager> fastPassManagerProvider;

  /**
   * The checks here are Java assert statements, which run only when assertions are enabled;
   * otherwise a null provider is stored and fails later, in injectMembers.
   */
  public SHDREarlyEntryRedemptionFragment_MembersInjector(Provider<Time> timeProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<FastPassSorter> sorterProvider, Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider, Provider<DLRFastPassManager> fastPassManagerProvider) {  
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
    assert sorterProvider != null;
    this.sorterProvider = sorterProvider;
    assert networkReachabilityControllerProvider != null;
    this.networkReachabilityControllerProvider = networkReachabilityControllerProvider;
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<SHDREarlyEntryRedemptionFragment> create(Provider<Time> timeProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<FastPassSorter> sorterProvider, Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider, Provider<DLRFastPassManager> fastPassManagerProvider) {  
      return new SHDREarlyEntryRedemptionFragment_MembersInjector(timeProvider, facilityDAOProvider, sorterProvider, networkReachabilityControllerProvider, fastPassManagerProvider);
  }

  @Override
  public void injectMembers(SHDREarlyEntryRedemptionFragment instance) {  
    // A null fragment is rejected before any field is set, so injection never leaves a partly
    // filled instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets whatever its provider returns on this call, so scoping is decided by the
    // providers.
    instance.time = timeProvider.get();
    instance.facilityDAO = facilityDAOProvider.get();
    instance.sorter = sorterProvider.get();
    instance.networkReachabilityController = networkReachabilityControllerProvider.get();
    instance.fastPassManager = fastPassManagerProvider.get();
  }
}
