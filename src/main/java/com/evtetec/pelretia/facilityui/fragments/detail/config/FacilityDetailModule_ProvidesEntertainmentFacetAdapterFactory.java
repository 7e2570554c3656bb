/*
 * Supplies the FacilityFacetDelegateAdapter for the entertainment facet. get() resolves a Context
 * from the injected provider and passes it to
 * FacilityDetailModule.providesEntertainmentFacetAdapter. The module's return value is returned
 * after a null check, and nothing is cached between calls.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvidesEntertainmentFacetAdapterFactory implements Factory<FacilityFacetDelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * The Context is fetched lazily, only when get() or provideInstance runs.
   */
  private final Provider<Context> contextProvider;

  public FacilityDetailModule_ProvidesEntertainmentFacetAdapterFactory(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FacilityFacetDelegateAdapter get() {
    return provideInstance(module, contextProvider);
  }

  public static FacilityFacetDelegateAdapter provideInstance(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    // The provider is called first and the module second, so a failure in the provider means the
    // module method is never called.
    return proxyProvidesEntertainmentFacetAdapter(module, contextProvider.get());
  }

  public static FacilityDetailModule_ProvidesEntertainmentFacetAdapterFactory create(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    return new FacilityDetailModule_ProvidesEntertainmentFacetAdapterFactory(module, contextProvider);
  }

  public static FacilityFacetDelegateAdapter proxyProvidesEntertainmentFacetAdapter(
      FacilityDetailModule instance, Context context) {
    // A null result raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.providesEntertainmentFacetAdapter(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
