/*
 * Returns the FacilityFacetDelegateAdapter for the ExpType facet. get() fetches a Context from its
 * provider and passes it to FacilityDetailModule.providesExpTypeFacetAdapter, which decides the
 * adapter. The result is checked for null and is not stored, so each call builds or fetches it
 * again.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvidesExpTypeFacetAdapterFactory implements Factory<FacilityFacetDelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * Kept as a provider so that the Context is resolved per request rather than when the factory is
   * created.
   */
  private final Provider<Context> contextProvider;

  public FacilityDetailModule_ProvidesExpTypeFacetAdapterFactory(FacilityDetailModule module,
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
    return proxyProvidesExpTypeFacetAdapter(module, contextProvider.get());
  }

  public static FacilityDetailModule_ProvidesExpTypeFacetAdapterFactory create(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    return new FacilityDetailModule_ProvidesExpTypeFacetAdapterFactory(module, contextProvider);
  }

  public static FacilityFacetDelegateAdapter proxyProvidesExpTypeFacetAdapter(
      FacilityDetailModule instance, Context context) {
    // A null return from providesExpTypeFacetAdapter throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.providesExpTypeFacetAdapter(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
