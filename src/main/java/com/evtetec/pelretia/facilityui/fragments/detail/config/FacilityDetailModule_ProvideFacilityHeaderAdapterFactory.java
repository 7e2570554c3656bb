/*
 * Produces a DelegateAdapter by passing a FacilityHeaderDelegateAdapter from its provider to
 * FacilityDetailModule.provideFacilityHeaderAdapter and rejecting a null result. get() delegates
 * to the static provideInstance, which fetches the dependency and hands it to the static proxy, so
 * the static path and the instance path make the same call sequence. Every request repeats both
 * calls.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityHeaderDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Immutable after construction: both fields are final and set once.
 */
public final class FacilityDetailModule_ProvideFacilityHeaderAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<FacilityHeaderDelegateAdapter> facilityHeaderDelegateAdapterProvider;

  public FacilityDetailModule_ProvideFacilityHeaderAdapterFactory(FacilityDetailModule module,
      Provider<FacilityHeaderDelegateAdapter> facilityHeaderDelegateAdapterProvider) {
    this.module = module;
    this.facilityHeaderDelegateAdapterProvider = facilityHeaderDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityHeaderDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityHeaderDelegateAdapter> facilityHeaderDelegateAdapterProvider) {
    // Fetching the header adapter first means any exception from its provider stops the request
    // before the module method is reached.
    return proxyProvideFacilityHeaderAdapter(module, facilityHeaderDelegateAdapterProvider.get());
  }

  /**
   * Static equivalent of the constructor; it performs no checks and shares no instances between
   * calls.
   */
  public static FacilityDetailModule_ProvideFacilityHeaderAdapterFactory create(FacilityDetailModule module, 
      Provider<FacilityHeaderDelegateAdapter> facilityHeaderDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideFacilityHeaderAdapterFactory(module, facilityHeaderDelegateAdapterProvider);
  }

  /**
   * Returns the result of {@link FacilityDetailModule#provideFacilityHeaderAdapter(FacilityHeaderDelegateAdapter)},
   * rejecting null.
   */
  public static DelegateAdapter proxyProvideFacilityHeaderAdapter(FacilityDetailModule instance,
      FacilityHeaderDelegateAdapter arg) {
    return Preconditions.checkNotNull(instance.provideFacilityHeaderAdapter(arg),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
