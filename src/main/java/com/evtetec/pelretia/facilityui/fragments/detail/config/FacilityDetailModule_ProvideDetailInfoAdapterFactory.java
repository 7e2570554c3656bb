/*
 * Produces the DelegateAdapter for the detail info rows by passing a
 * FacilityRowDetailDelegateAdapter from its provider into the module's provideDetailInfoAdapter.
 * get() defers to the static provideInstance, which resolves the provider once and then calls
 * proxyProvideDetailInfoAdapter. That last step can also be called on its own with an adapter the
 * caller already has.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityRowDetailDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the detail info row section adapter as a DelegateAdapter, made by the module from the
 * injected FacilityRowDetailDelegateAdapter.
 */
public final class FacilityDetailModule_ProvideDetailInfoAdapterFactory implements Factory<DelegateAdapter> {
  /**
   * Receives the provideDetailInfoAdapter call on every get(); its method decides what the binding
   * returns.
   */
  private final FacilityDetailModule module;

  private final Provider<FacilityRowDetailDelegateAdapter> facilityRowDetailDelegateAdapterProvider;

  public FacilityDetailModule_ProvideDetailInfoAdapterFactory(FacilityDetailModule module,
      Provider<FacilityRowDetailDelegateAdapter> facilityRowDetailDelegateAdapterProvider) {
    this.module = module;
    this.facilityRowDetailDelegateAdapterProvider = facilityRowDetailDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityRowDetailDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityRowDetailDelegateAdapter> facilityRowDetailDelegateAdapterProvider) {
    return proxyProvideDetailInfoAdapter(module, facilityRowDetailDelegateAdapterProvider.get());
  }

  /**
   * Only wraps the two arguments; the provider is not touched until the first get().
   */
  public static FacilityDetailModule_ProvideDetailInfoAdapterFactory create(FacilityDetailModule module,
      Provider<FacilityRowDetailDelegateAdapter> facilityRowDetailDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideDetailInfoAdapterFactory(module, facilityRowDetailDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideDetailInfoAdapter(FacilityDetailModule instance,
      FacilityRowDetailDelegateAdapter adapter) {
    // Rejects a null from the module with a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(instance.provideDetailInfoAdapter(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
