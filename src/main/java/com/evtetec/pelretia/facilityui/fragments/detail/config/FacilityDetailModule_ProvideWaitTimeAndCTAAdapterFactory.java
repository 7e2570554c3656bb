/*
 * Turns a FacilityWaitTimeAndCTADelegateAdapter into the DelegateAdapter binding for the wait-time
 * and call-to-action row. get() delegates to the static provideInstance, which resolves the
 * concrete adapter from the provider. It then passes that adapter through
 * FacilityDetailModule.provideWaitTimeAndCTAAdapter, and the module's return value, once checked
 * for null, is the result. create builds the factory from the same two inputs the constructor
 * takes.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityWaitTimeAndCTADelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideWaitTimeAndCTAAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * The concrete adapter type stays inside this factory, and callers only see the DelegateAdapter
   * that the module method returns.
   */
  private final Provider<FacilityWaitTimeAndCTADelegateAdapter> facilityWaitTimeAndCTADelegateAdapterProvider;

  public FacilityDetailModule_ProvideWaitTimeAndCTAAdapterFactory(
      FacilityDetailModule module,
      Provider<FacilityWaitTimeAndCTADelegateAdapter> facilityWaitTimeAndCTADelegateAdapterProvider) {
    this.module = module;
    this.facilityWaitTimeAndCTADelegateAdapterProvider = facilityWaitTimeAndCTADelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // get() takes the same path as provideInstance, so a change to the binding logic belongs in
    // the static methods.
    return provideInstance(module, facilityWaitTimeAndCTADelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(
      FacilityDetailModule module,
      Provider<FacilityWaitTimeAndCTADelegateAdapter> facilityWaitTimeAndCTADelegateAdapterProvider) {
    // The provider is asked for a new value on every call, because no instance is held between
    // calls.
    return proxyProvideWaitTimeAndCTAAdapter(module, facilityWaitTimeAndCTADelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideWaitTimeAndCTAAdapterFactory create(
      FacilityDetailModule module,
      Provider<FacilityWaitTimeAndCTADelegateAdapter> facilityWaitTimeAndCTADelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideWaitTimeAndCTAAdapterFactory(module, facilityWaitTimeAndCTADelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideWaitTimeAndCTAAdapter(FacilityDetailModule instance,
      FacilityWaitTimeAndCTADelegateAdapter adapter) {
    // A null result from the module method raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideWaitTimeAndCTAAdapter(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
