/*
 * Binds the DelegateAdapter for the discounts section by handing a
 * FacilityDiscountsDelegateAdapter from its provider to the module's provideDiscountsAdapter.
 * get() delegates to the static provideInstance, which resolves the provider and calls
 * proxyProvideDiscountsAdapter. The same steps can therefore run without a factory object whenever
 * a module and a provider are at hand.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDiscountsDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the discounts section adapter as a DelegateAdapter, made by the module from the
 * injected FacilityDiscountsDelegateAdapter.
 */
public final class FacilityDetailModule_ProvideDiscountsAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * Holds the source of the FacilityDiscountsDelegateAdapter; the factory keeps no adapter
   * instance of its own.
   */
  private final Provider<FacilityDiscountsDelegateAdapter> facilityDiscountsDelegateAdapterProvider;

  /**
   * Stores both arguments without checking them; a null one fails only when get() runs.
   */
  public FacilityDetailModule_ProvideDiscountsAdapterFactory(FacilityDetailModule module,
      Provider<FacilityDiscountsDelegateAdapter> facilityDiscountsDelegateAdapterProvider) {
    this.module = module;
    this.facilityDiscountsDelegateAdapterProvider = facilityDiscountsDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityDiscountsDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityDiscountsDelegateAdapter> facilityDiscountsDelegateAdapterProvider) {
    return proxyProvideDiscountsAdapter(module, facilityDiscountsDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideDiscountsAdapterFactory create(FacilityDetailModule module,
      Provider<FacilityDiscountsDelegateAdapter> facilityDiscountsDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideDiscountsAdapterFactory(module, facilityDiscountsDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideDiscountsAdapter(FacilityDetailModule instance,
      FacilityDiscountsDelegateAdapter adapter) {
    // A null from provideDiscountsAdapter becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideDiscountsAdapter(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
