/*
 * Provides the FacilityFacetDelegateAdapter for the thrill facet. Each get() resolves a Context
 * from the injected provider and hands it to FacilityDetailModule.providesThrillFacetAdapter,
 * whose return value is checked for null and then returned. No result is kept between calls.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvidesThrillFacetAdapterFactory implements Factory<FacilityFacetDelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * The Context is looked up only when an adapter is requested, not when the factory is
   * constructed.
   */
  private final Provider<Context> contextProvider;

  public FacilityDetailModule_ProvidesThrillFacetAdapterFactory(FacilityDetailModule module,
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
    return proxyProvidesThrillFacetAdapter(module, contextProvider.get());
  }

  public static FacilityDetailModule_ProvidesThrillFacetAdapterFactory create(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    return new FacilityDetailModule_ProvidesThrillFacetAdapterFactory(module, contextProvider);
  }

  public static FacilityFacetDelegateAdapter proxyProvidesThrillFacetAdapter(
      FacilityDetailModule instance, Context context) {
    // A null result from providesThrillFacetAdapter raises a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.providesThrillFacetAdapter(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
