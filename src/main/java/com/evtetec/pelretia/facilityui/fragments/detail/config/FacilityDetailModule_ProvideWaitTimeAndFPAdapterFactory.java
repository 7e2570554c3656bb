/*
 * Provides the DelegateAdapter for the wait-time and FastPass return-time row. get() obtains a
 * FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter from the injected provider and hands it
 * to FacilityDetailModule.provideWaitTimeAndFPAdapter, which chooses the adapter that is actually
 * returned. The two static methods expose the same steps without needing a factory instance. Every
 * call resolves the provider and the module method afresh, since nothing is stored.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideWaitTimeAndFPAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * Holds the provider, not an adapter, so the concrete adapter is created or looked up only when
   * get() runs.
   */
  private final Provider<FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter> facilityWaitTimeAndFPDelegateAdapterProvider;

  public FacilityDetailModule_ProvideWaitTimeAndFPAdapterFactory(
      FacilityDetailModule module,
      Provider<FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter> facilityWaitTimeAndFPDelegateAdapterProvider) {
    this.module = module;
    this.facilityWaitTimeAndFPDelegateAdapterProvider = facilityWaitTimeAndFPDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityWaitTimeAndFPDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      FacilityDetailModule module,
      Provider<FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter> facilityWaitTimeAndFPDelegateAdapterProvider) {
    // The concrete adapter is resolved before the module method is called, so the module always
    // receives a finished adapter.
    return proxyProvideWaitTimeAndFPAdapter(module, facilityWaitTimeAndFPDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideWaitTimeAndFPAdapterFactory create(
      FacilityDetailModule module,
      Provider<FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter> facilityWaitTimeAndFPDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideWaitTimeAndFPAdapterFactory(module, facilityWaitTimeAndFPDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideWaitTimeAndFPAdapter(FacilityDetailModule instance,
      FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter adapter) {
    // If provideWaitTimeAndFPAdapter returns null, this throws a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(instance.provideWaitTimeAndFPAdapter(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
