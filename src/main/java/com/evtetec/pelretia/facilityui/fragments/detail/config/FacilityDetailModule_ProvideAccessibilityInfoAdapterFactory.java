/*
 * Produces the accessibility info DelegateAdapter by calling
 * FacilityDetailModule.provideAccessibilityInfoAdapter. get() hands the stored module and provider
 * to the static provideInstance, which takes one FacilityAccessibilityInfoDelegateAdapter from the
 * provider. It passes that adapter to the static proxy method, where the module call is checked
 * for null. Nothing is cached, so every get() asks the provider again.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityAccessibilityInfoDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<FacilityAccessibilityInfoDelegateAdapter> facilityAccessibilityInfoDelegateAdapterProvider;

  public FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory(
      FacilityDetailModule module,
      Provider<FacilityAccessibilityInfoDelegateAdapter> facilityAccessibilityInfoDelegateAdapterProvider) {
    this.module = module;
    this.facilityAccessibilityInfoDelegateAdapterProvider = facilityAccessibilityInfoDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityAccessibilityInfoDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityAccessibilityInfoDelegateAdapter> facilityAccessibilityInfoDelegateAdapterProvider) {
    // The provider is asked on every call, so with an unscoped adapter binding, two get() calls
    // return two different adapters.
    return proxyProvideAccessibilityInfoAdapter(module, facilityAccessibilityInfoDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory create(
      FacilityDetailModule module,
      Provider<FacilityAccessibilityInfoDelegateAdapter> facilityAccessibilityInfoDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory(module, facilityAccessibilityInfoDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideAccessibilityInfoAdapter(
      FacilityDetailModule instance,
      FacilityAccessibilityInfoDelegateAdapter adapter) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module method returns null, and otherwise returns the value unchanged.
    return Preconditions.checkNotNull(instance.provideAccessibilityInfoAdapter(adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
