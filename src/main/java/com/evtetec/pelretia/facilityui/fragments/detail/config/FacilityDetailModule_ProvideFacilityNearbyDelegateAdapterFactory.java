/*
 * Produces a DelegateAdapter from a FacilityNearbyDelegateAdapter by calling
 * FacilityDetailModule.provideFacilityNearbyDelegateAdapter on the stored module. The call path is
 * get(), then provideInstance, then proxyProvideFacilityNearbyDelegateAdapter, and only
 * provideInstance touches the provider. The module and the provider are set once in the
 * constructor and never replaced, and no result is kept, so repeated get() calls repeat the whole
 * path.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityNearbyDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideFacilityNearbyDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  private final Provider<FacilityNearbyDelegateAdapter> facilityNearbyDelegateAdapterProvider;

  public FacilityDetailModule_ProvideFacilityNearbyDelegateAdapterFactory(FacilityDetailModule module,
      Provider<FacilityNearbyDelegateAdapter> facilityNearbyDelegateAdapterProvider) {
    this.module = module;
    this.facilityNearbyDelegateAdapterProvider = facilityNearbyDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityNearbyDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityNearbyDelegateAdapter> facilityNearbyDelegateAdapterProvider) {
    return proxyProvideFacilityNearbyDelegateAdapter(module, facilityNearbyDelegateAdapterProvider.get());
  }

  /**
   * Only wraps its arguments; the provider is not called here, so nothing it supplies is needed
   * yet.
   */
  public static FacilityDetailModule_ProvideFacilityNearbyDelegateAdapterFactory create(FacilityDetailModule module,
      Provider<FacilityNearbyDelegateAdapter> facilityNearbyDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideFacilityNearbyDelegateAdapterFactory(module, facilityNearbyDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideFacilityNearbyDelegateAdapter(FacilityDetailModule instance,
      FacilityNearbyDelegateAdapter facilityNearbyDelegateAdapter) {
    DelegateAdapter provided = instance.provideFacilityNearbyDelegateAdapter(facilityNearbyDelegateAdapter);
    // Rejects a null module result with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
