/*
 * Produces the FacilityFacetDelegateAdapter for the age facet. get() takes a Context from the
 * injected provider and passes it to FacilityDetailModule.providesAgeFacetAdapter, which alone
 * decides how the adapter is built. This factory adds only the non-null check and keeps no adapter
 * between calls.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import android.content.Context;

import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvidesAgeFacetAdapterFactory implements Factory<FacilityFacetDelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * The Context is looked up on every get(), so the adapter receives whichever Context the
   * provider returns at that moment.
   */
  private final Provider<Context> contextProvider;

  public FacilityDetailModule_ProvidesAgeFacetAdapterFactory(FacilityDetailModule module,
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
    return proxyProvidesAgeFacetAdapter(module, contextProvider.get());
  }

  public static FacilityDetailModule_ProvidesAgeFacetAdapterFactory create(
      FacilityDetailModule module, Provider<Context> contextProvider) {
    return new FacilityDetailModule_ProvidesAgeFacetAdapterFactory(module, contextProvider);
  }

  public static FacilityFacetDelegateAdapter proxyProvidesAgeFacetAdapter(FacilityDetailModule instance,
      Context context) {
    // A null return throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.providesAgeFacetAdapter(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
