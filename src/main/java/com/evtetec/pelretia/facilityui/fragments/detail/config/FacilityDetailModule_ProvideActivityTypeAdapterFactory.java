/*
 * Produces the activity-type facet DelegateAdapter through
 * FacilityDetailModule.provideActivityTypeAdapter, using the same chain as the other factories
 * here. get() calls provideInstance, which fetches one adapter from the provider and passes it to
 * the proxy method, which calls the module and rejects a null result.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideActivityTypeAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<FacilityFacetDelegateAdapter> activityTypeAdapterProvider;

  public FacilityDetailModule_ProvideActivityTypeAdapterFactory(FacilityDetailModule module,
      Provider<FacilityFacetDelegateAdapter> activityTypeAdapterProvider) {
    this.module = module;
    this.activityTypeAdapterProvider = activityTypeAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, activityTypeAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityFacetDelegateAdapter> activityTypeAdapterProvider) {
    return proxyProvideActivityTypeAdapter(module, activityTypeAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideActivityTypeAdapterFactory create(
      FacilityDetailModule module,
      Provider<FacilityFacetDelegateAdapter> activityTypeAdapterProvider) {
    return new FacilityDetailModule_ProvideActivityTypeAdapterFactory(module, activityTypeAdapterProvider);
  }

  public static DelegateAdapter proxyProvideActivityTypeAdapter(FacilityDetailModule instance,
      FacilityFacetDelegateAdapter adapter) {
    return Preconditions.checkNotNull(instance.provideActivityTypeAdapter(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
