/*
 * Wraps FacilityDetailModule.provideFacilityWaitTimeAdapter so that a FacilityWaitTimeAdapter
 * taken from a provider comes out as a DelegateAdapter. get() delegates to static provideInstance,
 * which resolves the provider and calls the static proxy, and the proxy calls the module and
 * checks the result for null. The factory holds only the module and the provider and caches
 * nothing, so each get() repeats both steps.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityWaitTimeAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideFacilityWaitTimeAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  private final Provider<FacilityWaitTimeAdapter> facilityWaitTimeAdapterProvider;

  public FacilityDetailModule_ProvideFacilityWaitTimeAdapterFactory(FacilityDetailModule module,
      Provider<FacilityWaitTimeAdapter> facilityWaitTimeAdapterProvider) {
    this.module = module;
    this.facilityWaitTimeAdapterProvider = facilityWaitTimeAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityWaitTimeAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityWaitTimeAdapter> facilityWaitTimeAdapterProvider) {
    // The provider is read at this point, once for each call.
    return proxyProvideFacilityWaitTimeAdapter(module, facilityWaitTimeAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideFacilityWaitTimeAdapterFactory create(FacilityDetailModule module,
      Provider<FacilityWaitTimeAdapter> facilityWaitTimeAdapterProvider) {
    return new FacilityDetailModule_ProvideFacilityWaitTimeAdapterFactory(module, facilityWaitTimeAdapterProvider);
  }

  public static DelegateAdapter proxyProvideFacilityWaitTimeAdapter(FacilityDetailModule instance,
      FacilityWaitTimeAdapter facilityWaitTimeAdapter) {
    // The DelegateAdapter comes from the module; whether it is the same object as the argument
    // depends on that module method.
    DelegateAdapter provided = instance.provideFacilityWaitTimeAdapter(facilityWaitTimeAdapter);
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
