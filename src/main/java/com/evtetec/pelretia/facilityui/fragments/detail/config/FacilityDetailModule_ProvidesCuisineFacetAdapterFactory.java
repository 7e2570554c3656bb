/*
 * Produces the FacilityFacetDelegateAdapter for the cuisine facet. get() resolves a Context from
 * its provider and passes it to FacilityDetailModule.providesCuisineFacetAdapter, whose non-null
 * result is returned. Each call repeats both steps, because nothing is cached.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvidesCuisineFacetAdapterFactory implements Factory<FacilityFacetDelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * This provider is resolved inside provideInstance rather than in the constructor, so building
   * the factory does not require a Context yet.
   */
  private final Provider<Context> contextProvider;

  public FacilityDetailModule_ProvidesCuisineFacetAdapterFactory(FacilityDetailModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FacilityFacetDelegateAdapter get() {
    return provideInstance(module, contextProvider);
  }

  public static FacilityFacetDelegateAdapter provideInstance(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    return proxyProvidesCuisineFacetAdapter(module, contextProvider.get());
  }

  public static FacilityDetailModule_ProvidesCuisineFacetAdapterFactory create(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    return new FacilityDetailModule_ProvidesCuisineFacetAdapterFactory(module, contextProvider);
  }

  public static FacilityFacetDelegateAdapter proxyProvidesCuisineFacetAdapter(
      FacilityDetailModule instance, Context context) {
    // A null result from providesCuisineFacetAdapter throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.providesCuisineFacetAdapter(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
