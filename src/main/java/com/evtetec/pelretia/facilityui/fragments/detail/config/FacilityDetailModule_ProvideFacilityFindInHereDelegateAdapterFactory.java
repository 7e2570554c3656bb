/*
 * Supplies a DelegateAdapter built from a FacilityFindInHereDelegateAdapter, which is fetched from
 * a provider and passed through the module's provideFacilityFindInHereDelegateAdapter method.
 * get() goes through static provideInstance and then the static proxy, so a caller that already
 * holds a module and an adapter can call the proxy directly and still get the same null check. No
 * value is stored between calls: each get() fetches from the provider and calls the module again.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFindInHereDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideFacilityFindInHereDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  private final Provider<FacilityFindInHereDelegateAdapter> facilityFindInHereDelegateAdapterProvider;

  public FacilityDetailModule_ProvideFacilityFindInHereDelegateAdapterFactory(FacilityDetailModule module,
      Provider<FacilityFindInHereDelegateAdapter> facilityFindInHereDelegateAdapterProvider) {
    this.module = module;
    this.facilityFindInHereDelegateAdapterProvider = facilityFindInHereDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityFindInHereDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityFindInHereDelegateAdapter> facilityFindInHereDelegateAdapterProvider) {
    // The provider is resolved here, before the module method runs, so an exception thrown by the
    // provider surfaces before the module is touched.
    return proxyProvideFacilityFindInHereDelegateAdapter(module, facilityFindInHereDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideFacilityFindInHereDelegateAdapterFactory create(FacilityDetailModule module,
      Provider<FacilityFindInHereDelegateAdapter> facilityFindInHereDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideFacilityFindInHereDelegateAdapterFactory(module, facilityFindInHereDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideFacilityFindInHereDelegateAdapter(FacilityDetailModule instance,
      FacilityFindInHereDelegateAdapter facilityFindInHereDelegateAdapter) {
    DelegateAdapter provided = instance.provideFacilityFindInHereDelegateAdapter(facilityFindInHereDelegateAdapter);
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
