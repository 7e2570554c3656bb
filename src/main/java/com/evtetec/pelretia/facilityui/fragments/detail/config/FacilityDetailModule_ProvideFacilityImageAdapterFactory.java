/*
 * Supplies a DelegateAdapter built by FacilityDetailModule.provideFacilityImageAdapter from a
 * FacilityImageDelegateAdapter obtained through an injected provider. The instance get() routes
 * through provideInstance and then the null-checking proxy, and keeps no state beyond the module
 * and provider references it received at construction.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityImageDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideFacilityImageAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * Queried on each get(); whether repeated calls return the same image adapter depends on this
   * provider, not on this class.
   */
  private final Provider<FacilityImageDelegateAdapter> facilityImageDelegateAdapterProvider;

  public FacilityDetailModule_ProvideFacilityImageAdapterFactory(FacilityDetailModule module,
      Provider<FacilityImageDelegateAdapter> facilityImageDelegateAdapterProvider) {
    this.module = module;
    this.facilityImageDelegateAdapterProvider = facilityImageDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // Two calls here produce two provider lookups and two module invocations.
    return provideInstance(module, facilityImageDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityImageDelegateAdapter> facilityImageDelegateAdapterProvider) {
    return proxyProvideFacilityImageAdapter(module, facilityImageDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideFacilityImageAdapterFactory create(FacilityDetailModule module, 
      Provider<FacilityImageDelegateAdapter> facilityImageDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideFacilityImageAdapterFactory(module, facilityImageDelegateAdapterProvider);
  }

  /**
   * Returns the result of {@link FacilityDetailModule#provideFacilityImageAdapter(FacilityImageDelegateAdapter)},
   * rejecting null.
   */
  public static DelegateAdapter proxyProvideFacilityImageAdapter(FacilityDetailModule instance,
      FacilityImageDelegateAdapter arg) {
    // A null return becomes a NullPointerException carrying this message rather than a null handed
    // to the caller.
    return Preconditions.checkNotNull(instance.provideFacilityImageAdapter(arg),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
