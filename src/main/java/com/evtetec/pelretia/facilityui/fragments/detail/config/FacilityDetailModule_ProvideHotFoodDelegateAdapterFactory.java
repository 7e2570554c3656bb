/*
 * Feeds a HotFoodDelegateAdapter from a provider into
 * FacilityDetailModule.provideHotFoodDelegateAdapter and returns the result as a DelegateAdapter.
 * Control runs from get() through static provideInstance, where the provider is resolved, to the
 * static proxy, where the module is called and a null result throws NullPointerException. Both
 * fields are final and set only by the constructor, which create calls, and no result is cached
 * between get() calls.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.HotFoodDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideHotFoodDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  private final Provider<HotFoodDelegateAdapter> hotFoodDelegateAdapterProvider;

  public FacilityDetailModule_ProvideHotFoodDelegateAdapterFactory(FacilityDetailModule module,
      Provider<HotFoodDelegateAdapter> hotFoodDelegateAdapterProvider) {
    this.module = module;
    this.hotFoodDelegateAdapterProvider = hotFoodDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, hotFoodDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<HotFoodDelegateAdapter> hotFoodDelegateAdapterProvider) {
    // The provider lookup and the module call happen together on every get(), never ahead of time.
    return proxyProvideHotFoodDelegateAdapter(module, hotFoodDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideHotFoodDelegateAdapterFactory create(FacilityDetailModule module,
      Provider<HotFoodDelegateAdapter> hotFoodDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideHotFoodDelegateAdapterFactory(module, hotFoodDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideHotFoodDelegateAdapter(FacilityDetailModule instance,
      HotFoodDelegateAdapter hotFoodDelegateAdapter) {
    DelegateAdapter provided = instance.provideHotFoodDelegateAdapter(hotFoodDelegateAdapter);
    // Ensures a non-null DelegateAdapter or an exception.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
