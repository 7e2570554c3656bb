/*
 * Produces the age facet DelegateAdapter by passing one adapter from the stored provider to
 * FacilityDetailModule.provideAgeAdapter, throwing if the module returns null. Each get() repeats
 * the whole chain and keeps no result between calls.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideAgeAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<FacilityFacetDelegateAdapter> ageAdapterProvider;

  public FacilityDetailModule_ProvideAgeAdapterFactory(FacilityDetailModule module,
      Provider<FacilityFacetDelegateAdapter> ageAdapterProvider) {
    this.module = module;
    this.ageAdapterProvider = ageAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, ageAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityFacetDelegateAdapter> ageAdapterProvider) {
    // Fetching from the provider inside this static method lets callers run the chain with any
    // module and provider, without a factory object.
    return proxyProvideAgeAdapter(module, ageAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideAgeAdapterFactory create(FacilityDetailModule module,
      Provider<FacilityFacetDelegateAdapter> ageAdapterProvider) {
    return new FacilityDetailModule_ProvideAgeAdapterFactory(module, ageAdapterProvider);
  }

  public static DelegateAdapter proxyProvideAgeAdapter(FacilityDetailModule instance,
      FacilityFacetDelegateAdapter adapter) {
    return Preconditions.checkNotNull(instance.provideAgeAdapter(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
