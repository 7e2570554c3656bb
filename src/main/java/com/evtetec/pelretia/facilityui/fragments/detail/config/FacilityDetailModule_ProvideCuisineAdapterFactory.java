/*
 * Binds the cuisine DelegateAdapter by passing a FacilityFacetDelegateAdapter from its provider
 * through the module's provideCuisineAdapter. get() delegates to the static provideInstance, which
 * resolves the provider and calls proxyProvideCuisineAdapter. The static pair lets other code
 * build the binding from a module and a provider without a factory instance.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the cuisine facet section adapter as a DelegateAdapter, made by the module from the
 * injected FacilityFacetDelegateAdapter named "cuisine".
 */
public final class FacilityDetailModule_ProvideCuisineAdapterFactory implements Factory<DelegateAdapter> {
  /**
   * Module whose provideCuisineAdapter decides which adapter is returned.
   */
  private final FacilityDetailModule module;

  private final Provider<FacilityFacetDelegateAdapter> facilityFacetDelegateAdapterProvider;

  public FacilityDetailModule_ProvideCuisineAdapterFactory(FacilityDetailModule module,
      Provider<FacilityFacetDelegateAdapter> facilityFacetDelegateAdapterProvider) {
    this.module = module;
    this.facilityFacetDelegateAdapterProvider = facilityFacetDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityFacetDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityFacetDelegateAdapter> facilityFacetDelegateAdapterProvider) {
    // The provider is resolved here, on each get(), and not in the constructor or in create.
    return proxyProvideCuisineAdapter(module, facilityFacetDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideCuisineAdapterFactory create(FacilityDetailModule module,
      Provider<FacilityFacetDelegateAdapter> facilityFacetDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideCuisineAdapterFactory(module, facilityFacetDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideCuisineAdapter(FacilityDetailModule instance,
      FacilityFacetDelegateAdapter adapter) {
    // Fails fast with a NullPointerException and this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideCuisineAdapter(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
