/*
 * Binds the DelegateAdapter for the dining experience section by passing a
 * FacilityFacetGroupDelegateAdapter from its provider through the module's
 * provideDiningExpAdapter. get(), the static provideInstance and proxyProvideDiningExpAdapter form
 * one chain, and each adds a step. The chain takes the provider, resolves it, then calls the
 * module and checks the result.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetGroupDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the dining experience facet group section adapter as a DelegateAdapter, made by the module from the
 * injected FacilityFacetGroupDelegateAdapter.
 */
public final class FacilityDetailModule_ProvideDiningExpAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * Source of the FacilityFacetGroupDelegateAdapter argument; the factory never caches what it
   * returns.
   */
  private final Provider<FacilityFacetGroupDelegateAdapter> facilityFacetGroupDelegateAdapterProvider;

  public FacilityDetailModule_ProvideDiningExpAdapterFactory(FacilityDetailModule module,
      Provider<FacilityFacetGroupDelegateAdapter> facilityFacetGroupDelegateAdapterProvider) {
    this.module = module;
    this.facilityFacetGroupDelegateAdapterProvider = facilityFacetGroupDelegateAdapterProvider;
  }

  /**
   * Repeated calls repeat the whole chain, so each may yield a different adapter if the provider
   * or the module returns new ones.
   */
  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityFacetGroupDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityFacetGroupDelegateAdapter> facilityFacetGroupDelegateAdapterProvider) {
    return proxyProvideDiningExpAdapter(module, facilityFacetGroupDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideDiningExpAdapterFactory create(FacilityDetailModule module,
      Provider<FacilityFacetGroupDelegateAdapter> facilityFacetGroupDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideDiningExpAdapterFactory(module, facilityFacetGroupDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideDiningExpAdapter(FacilityDetailModule instance,
      FacilityFacetGroupDelegateAdapter adapter) {
    // Turns a null module result into a NullPointerException with this message rather than a null
    // binding.
    return Preconditions.checkNotNull(instance.provideDiningExpAdapter(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
