/*
 * Fills the activity's six injected fields from one Provider each, kept as final fields. create or
 * the constructor builds it, and injectMembers sets the activity's package-visible fields
 * directly. The activity triggers it through the component's inject call in onCreate, so the
 * fields are set only from that point on.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class DLRFastPassRedemptionActivity_MembersInjector implements MembersInjector<DLRFastPassRedemptionActivity> {
  private final Provider<Time> timeProvider;
  private final Provider<FacilityDAO> dlrFacilityDAOProvider;
  private final Provider<Map<String, ParkEntry>> parkEntryMapProvider;
  private final Provider<DLRFastPassManager> fastPassManagerProvider;
  private final Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider;
  private final Provider<BarcodeImageGenerator> barcodeImageGeneratorProvider;

  public DLRFastPassRedemptionActivity_MembersInjector(
      Provider<Time> timeProvider, 
      Provider<FacilityDAO> dlrFacilityDAOProvider, 
      Provider<Map<String, ParkEntry>> parkEntryMapProvider, 
      Provider<DLRFastPassManager> fastPassManagerProvider, 
      Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider, 
      Provider<BarcodeImageGenerator> barcodeImageGeneratorProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, at the first get() in injectMembers.
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert dlrFacilityDAOProvider != null;
    this.dlrFacilityDAOProvider = dlrFacilityDAOProvider;
    assert parkEntryMapProvider != null;
    this.parkEntryMapProvider = parkEntryMapProvider;
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert networkReachabilityControllerProvider != null;
    this.networkReachabilityControllerProvider = networkReachabilityControllerProvider;
    assert barcodeImageGeneratorProvider != null;
    this.barcodeImageGeneratorProvider = barcodeImageGeneratorProvider;
  }

  public static MembersInjector<DLRFastPassRedemptionActivity> create(
      Provider<Time> timeProvider, 
      Provider<FacilityDAO> dlrFacilityDAOProvider, 
      Provider<Map<String, ParkEntry>> parkEntryMapProvider, 
      Provider<DLRFastPassManager> fastPassManagerProvider, 
      Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider, 
      Provider<BarcodeImageGenerator> barcodeImageGeneratorProvider) {  return new DLRFastPassRedemptionActivity_MembersInjector(
        timeProvider, 
        dlrFacilityDAOProvider, 
        parkEntryMapProvider, 
        fastPassManagerProvider, 
        networkReachabilityControllerProvider, 
        barcodeImageGeneratorProvider);
  }

  @Override
  public void injectMembers(DLRFastPassRedemptionActivity instance) {
    // A null activity fails at once with a NullPointerException and a message, before any provider
    // is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per provider for each injection; whether the activity receives a shared
    // or a new object depends on how that provider is bound.
    instance.time = timeProvider.get();
    instance.dlrFacilityDAO = dlrFacilityDAOProvider.get();
    instance.parkEntryMap = parkEntryMapProvider.get();
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.networkReachabilityController = networkReachabilityControllerProvider.get();
    instance.barcodeImageGenerator = barcodeImageGeneratorProvider.get();
  }
}
