/*
 * Produces the CTA DelegateAdapter by fetching one FacilityCTADelegateAdapter from the stored
 * provider, handing it to FacilityDetailModule.provideCTAAdapter, and rejecting a null return. The
 * module and provider are fixed at construction, and each get() repeats the fetch, so no adapter
 * is held between calls.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityCTADelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideCTAAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<FacilityCTADelegateAdapter> facilityCTADelegateAdapterProvider;

  public FacilityDetailModule_ProvideCTAAdapterFactory(FacilityDetailModule module,
      Provider<FacilityCTADelegateAdapter> facilityCTADelegateAdapterProvider) {
    this.module = module;
    this.facilityCTADelegateAdapterProvider = facilityCTADelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityCTADelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityCTADelegateAdapter> facilityCTADelegateAdapterProvider) {
    // The provider's get() runs before the module method, so any failure building the adapter
    // surfaces here, before the null check in the proxy.
    return proxyProvideCTAAdapter(module, facilityCTADelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideCTAAdapterFactory create(FacilityDetailModule module,
      Provider<FacilityCTADelegateAdapter> facilityCTADelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideCTAAdapterFactory(module, facilityCTADelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideCTAAdapter(FacilityDetailModule instance,
      FacilityCTADelegateAdapter adapter) {
    // The module method returns its argument, so this check fails only if the provider itself
    // handed back null.
    return Preconditions.checkNotNull(instance.provideCTAAdapter(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
