/*
 * Supplies a DelegateAdapter by feeding a FacilityTitleDelegateAdapter from its provider into
 * FacilityDetailModule.provideFacilityTitleAdapter and refusing a null result. Requests travel
 * from get() into the static provideInstance and on to the static proxy, so code holding just a
 * module and a title adapter can call the proxy directly and get the same checked result.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityTitleDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideFacilityTitleAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * Read on every get(), never written after the constructor.
   */
  private final Provider<FacilityTitleDelegateAdapter> facilityTitleDelegateAdapterProvider;

  public FacilityDetailModule_ProvideFacilityTitleAdapterFactory(FacilityDetailModule module,
      Provider<FacilityTitleDelegateAdapter> facilityTitleDelegateAdapterProvider) {
    this.module = module;
    this.facilityTitleDelegateAdapterProvider = facilityTitleDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // Each call is a fresh round trip through provider and module; the returned adapter is not
    // remembered.
    return provideInstance(module, facilityTitleDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityTitleDelegateAdapter> facilityTitleDelegateAdapterProvider) {
    return proxyProvideFacilityTitleAdapter(module, facilityTitleDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideFacilityTitleAdapterFactory create(FacilityDetailModule module, 
      Provider<FacilityTitleDelegateAdapter> facilityTitleDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideFacilityTitleAdapterFactory(module, facilityTitleDelegateAdapterProvider);
  }

  /**
   * Returns the result of {@link FacilityDetailModule#provideFacilityTitleAdapter(FacilityTitleDelegateAdapter)},
   * rejecting null.
   */
  public static DelegateAdapter proxyProvideFacilityTitleAdapter(FacilityDetailModule instance,
      FacilityTitleDelegateAdapter arg) {
    // On a null return the caller sees a NullPointerException with this text instead of a null
    // adapter.
    return Preconditions.checkNotNull(instance.provideFacilityTitleAdapter(arg),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
