/*
 * Fills the four injected fields of SHDREarlyEntryRedemptionActivity from Dagger providers. create
 * builds the injector from one provider per field. injectMembers then assigns each field by
 * calling get() on its provider at injection time.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.redemption.early_entry;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassNetworkReachabilityManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.support.barcode.BarcodeImageGenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SHDREarlyEntryRedemptionActivity_MembersInjector implements
    MembersInjector<SHDREarlyEntryRedemptionActivity> {
  private final Provider<Time> timeProvider;

  private final Provider<DLRFastPassManager> fastPassManagerProvider;

  private final Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider;

  private final Provider<BarcodeImageGenerator> barcodeImageGeneratorProvider;

  public SHDREarlyEntryRedemptionActivity_MembersInjector(Provider<Time> timeProvider,
      Provider<DLRFastPassManager> fastPassManagerProvider,
      Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider,
      Provider<BarcodeImageGenerator> barcodeImageGeneratorProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, inside injectMembers.
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert networkReachabilityControllerProvider != null;
    this.networkReachabilityControllerProvider = networkReachabilityControllerProvider;
    assert barcodeImageGeneratorProvider != null;
    this.barcodeImageGeneratorProvider = barcodeImageGeneratorProvider;
  }

  public static MembersInjector<SHDREarlyEntryRedemptionActivity> create(
      Provider<Time> timeProvider, Provider<DLRFastPassManager> fastPassManagerProvider,
      Provider<DLRFastPassNetworkReachabilityManager> networkReachabilityControllerProvider,
      Provider<BarcodeImageGenerator> barcodeImageGeneratorProvider) {
    return new SHDREarlyEntryRedemptionActivity_MembersInjector(timeProvider,
        fastPassManagerProvider, networkReachabilityControllerProvider, barcodeImageGeneratorProvider);
  }

  @Override
  public void injectMembers(SHDREarlyEntryRedemptionActivity instance) {
    // Rejects a null target before any provider is called, so no provider is asked for a value
    // when injection cannot happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so they must stay non-private and this class must stay in the
    // activity's package. Each injection asks the providers again, and whether that yields new
    // objects depends on how they are scoped.
    instance.time = timeProvider.get();
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.networkReachabilityController = networkReachabilityControllerProvider.get();
    instance.barcodeImageGenerator = barcodeImageGeneratorProvider.get();
  }
}
