/*
 * Exposes a FacilityDetailDSPTimeSlotDelegateAdapter under the DelegateAdapter type for Dagger.
 * The concrete adapter comes from a provider, and the FacilityDetailModule is stored as it is
 * given. get() goes through provideInstance, which resolves the adapter and passes it with the
 * module to proxyProvideFacilityDetailDSPTimeSlotDelegateAdapter. That proxy calls the module's
 * provide method and throws if it returns null, so this binding never hands null to consumers.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDetailDSPTimeSlotDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideFacilityDetailDSPTimeSlotDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<FacilityDetailDSPTimeSlotDelegateAdapter> facilityDetailDSPTimeSlotDelegateAdapterProvider;

  /**
   * Stores both references; the module is reused as given on every call, while the adapter
   * provider is resolved once per call.
   */
  public FacilityDetailModule_ProvideFacilityDetailDSPTimeSlotDelegateAdapterFactory(
      FacilityDetailModule module,
      Provider<FacilityDetailDSPTimeSlotDelegateAdapter> facilityDetailDSPTimeSlotDelegateAdapterProvider) {
    this.module = module;
    this.facilityDetailDSPTimeSlotDelegateAdapterProvider = facilityDetailDSPTimeSlotDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityDetailDSPTimeSlotDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      FacilityDetailModule module,
      Provider<FacilityDetailDSPTimeSlotDelegateAdapter> facilityDetailDSPTimeSlotDelegateAdapterProvider) {
    // The adapter is resolved before the module method runs, so any failure in building it
    // surfaces here, ahead of the module call.
    return proxyProvideFacilityDetailDSPTimeSlotDelegateAdapter(
        module, facilityDetailDSPTimeSlotDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideFacilityDetailDSPTimeSlotDelegateAdapterFactory create(
      FacilityDetailModule module,
      Provider<FacilityDetailDSPTimeSlotDelegateAdapter> facilityDetailDSPTimeSlotDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideFacilityDetailDSPTimeSlotDelegateAdapterFactory(
        module, facilityDetailDSPTimeSlotDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideFacilityDetailDSPTimeSlotDelegateAdapter(
      FacilityDetailModule instance,
      FacilityDetailDSPTimeSlotDelegateAdapter facilityDetailDSPTimeSlotDelegateAdapter) {
    DelegateAdapter delegateAdapter =
        instance.provideFacilityDetailDSPTimeSlotDelegateAdapter(facilityDetailDSPTimeSlotDelegateAdapter);
    // The module method's result must be non-null; otherwise a NullPointerException with this
    // message is thrown.
    return Preconditions.checkNotNull(delegateAdapter, "Cannot return null from a non-@Nullable @Provides method");
  }
}
