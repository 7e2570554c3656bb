/*
 * Exposes a FacilityShowTimeDelegateAdapter as a DelegateAdapter binding through the module method
 * provideFacilityShowTimeDelegateAdapter. get() hands its two stored fields to static
 * provideInstance, which pulls the adapter from the provider and passes it, with the module, to
 * the static proxy. The proxy calls the module and turns a null return into a
 * NullPointerException, so get() either returns a non-null adapter or throws. Each call repeats
 * the provider lookup and the module call.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityShowTimeDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideFacilityShowTimeDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  /**
   * Not read at construction; only provideInstance calls get() on it.
   */
  private final Provider<FacilityShowTimeDelegateAdapter> facilityShowTimeDelegateAdapterProvider;

  public FacilityDetailModule_ProvideFacilityShowTimeDelegateAdapterFactory(FacilityDetailModule module,
      Provider<FacilityShowTimeDelegateAdapter> facilityShowTimeDelegateAdapterProvider) {
    this.module = module;
    this.facilityShowTimeDelegateAdapterProvider = facilityShowTimeDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityShowTimeDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityShowTimeDelegateAdapter> facilityShowTimeDelegateAdapterProvider) {
    return proxyProvideFacilityShowTimeDelegateAdapter(module, facilityShowTimeDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideFacilityShowTimeDelegateAdapterFactory create(FacilityDetailModule module,
      Provider<FacilityShowTimeDelegateAdapter> facilityShowTimeDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideFacilityShowTimeDelegateAdapterFactory(module, facilityShowTimeDelegateAdapterProvider);
  }

  /**
   * Usable without a provider when the caller already holds the adapter instance.
   */
  public static DelegateAdapter proxyProvideFacilityShowTimeDelegateAdapter(FacilityDetailModule instance,
      FacilityShowTimeDelegateAdapter facilityShowTimeDelegateAdapter) {
    DelegateAdapter provided = instance.provideFacilityShowTimeDelegateAdapter(facilityShowTimeDelegateAdapter);
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
