/*
 * Builds the FacilityFacetDelegateAdapter for the activityType facet. get() obtains a Context from
 * its provider and passes it to FacilityDetailModule.providesactivityTypeFacetAdapter, which
 * decides the adapter returned. The factory adds only the null check and caches nothing, so each
 * call repeats the provider and module steps.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvidesactivityTypeFacetAdapterFactory implements Factory<FacilityFacetDelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * The provider is read on every get(), so the factory keeps no Context of its own.
   */
  private final Provider<Context> contextProvider;

  public FacilityDetailModule_ProvidesactivityTypeFacetAdapterFactory(FacilityDetailModule module,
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
    // The provider is called first and the module second, so an exception from the provider stops
    // the call before the module method runs.
    return proxyProvidesactivityTypeFacetAdapter(module, contextProvider.get());
  }

  public static FacilityDetailModule_ProvidesactivityTypeFacetAdapterFactory create(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    return new FacilityDetailModule_ProvidesactivityTypeFacetAdapterFactory(module, contextProvider);
  }

  public static FacilityFacetDelegateAdapter proxyProvidesactivityTypeFacetAdapter(
      FacilityDetailModule instance, Context context) {
    // If providesactivityTypeFacetAdapter returns null, this throws a NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(instance.providesactivityTypeFacetAdapter(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
