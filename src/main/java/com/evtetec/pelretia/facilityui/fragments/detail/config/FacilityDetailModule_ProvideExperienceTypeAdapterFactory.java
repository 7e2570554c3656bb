/*
 * Supplies a DelegateAdapter by handing a FacilityFacetDelegateAdapter, taken from an injected
 * provider, to FacilityDetailModule.provideExperienceTypeAdapter and null-checking what it
 * returns. Each get() call goes to provideInstance and then to the proxy method, so the dependency
 * provider and the module method run once per request with no caching at this level.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds only the module and the dependency provider, both fixed at construction, so one instance
 * can serve any number of get() calls.
 */
public final class FacilityDetailModule_ProvideExperienceTypeAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<FacilityFacetDelegateAdapter> expTypeAdapterProvider;

  public FacilityDetailModule_ProvideExperienceTypeAdapterFactory(FacilityDetailModule module,
      Provider<FacilityFacetDelegateAdapter> expTypeAdapterProvider) {
    this.module = module;
    this.expTypeAdapterProvider = expTypeAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // Calling get() twice calls the provider twice and the module method twice.
    return provideInstance(module, expTypeAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityFacetDelegateAdapter> expTypeAdapterProvider) {
    // The provider is queried before the module method runs; a null provider fails here with a
    // NullPointerException, and a null module fails inside the proxy call.
    return proxyProvideExperienceTypeAdapter(module, expTypeAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideExperienceTypeAdapterFactory create(FacilityDetailModule module, 
      Provider<FacilityFacetDelegateAdapter> expTypeAdapterProvider) {
    return new FacilityDetailModule_ProvideExperienceTypeAdapterFactory(module, expTypeAdapterProvider);
  }

  /**
   * Returns the result of {@link FacilityDetailModule#provideExperienceTypeAdapter(FacilityFacetDelegateAdapter)},
   * rejecting null.
   */
  public static DelegateAdapter proxyProvideExperienceTypeAdapter(FacilityDetailModule instance,
      FacilityFacetDelegateAdapter arg) {
    return Preconditions.checkNotNull(instance.provideExperienceTypeAdapter(arg),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
