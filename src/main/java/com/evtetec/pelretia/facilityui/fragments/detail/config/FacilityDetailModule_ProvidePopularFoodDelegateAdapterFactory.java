/*
 * Produces a DelegateAdapter by passing a PopularFoodDelegateAdapter, fetched from a provider, to
 * FacilityDetailModule.providePopularFoodDelegateAdapter. get() calls static provideInstance with
 * the stored module and provider, and provideInstance resolves the provider and calls the static
 * proxy, which invokes the module and turns a null result into a NullPointerException. The factory
 * stores only its two constructor arguments and caches no result.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.PopularFoodDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvidePopularFoodDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  private final Provider<PopularFoodDelegateAdapter> popularFoodDelegateAdapterProvider;

  public FacilityDetailModule_ProvidePopularFoodDelegateAdapterFactory(FacilityDetailModule module,
      Provider<PopularFoodDelegateAdapter> popularFoodDelegateAdapterProvider) {
    this.module = module;
    this.popularFoodDelegateAdapterProvider = popularFoodDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, popularFoodDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<PopularFoodDelegateAdapter> popularFoodDelegateAdapterProvider) {
    return proxyProvidePopularFoodDelegateAdapter(module, popularFoodDelegateAdapterProvider.get());
  }

  /**
   * Only wraps the module and the provider; nothing is resolved until get() is called on the
   * returned factory.
   */
  public static FacilityDetailModule_ProvidePopularFoodDelegateAdapterFactory create(
      FacilityDetailModule module,
      Provider<PopularFoodDelegateAdapter> popularFoodDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvidePopularFoodDelegateAdapterFactory(module, popularFoodDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvidePopularFoodDelegateAdapter(FacilityDetailModule instance,
      PopularFoodDelegateAdapter popularFoodDelegateAdapter) {
    // The module decides which DelegateAdapter to return for the given adapter; this method only
    // checks that result for null.
    DelegateAdapter provided = instance.providePopularFoodDelegateAdapter(popularFoodDelegateAdapter);
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
