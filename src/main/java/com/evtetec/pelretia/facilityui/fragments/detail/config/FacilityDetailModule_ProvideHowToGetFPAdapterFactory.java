/*
 * Supplies a DelegateAdapter by handing a FacilityHowToGetFPDelegateAdapter, fetched from its
 * provider, to FacilityDetailModule.provideHowToGetFPAdapter and rejecting a null return. The path
 * runs get(), provideInstance, proxy, module, with no state beyond the module and provider set at
 * construction and no caching between requests.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityHowToGetFPDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideHowToGetFPAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  /**
   * Only read, on every get(); never reassigned.
   */
  private final Provider<FacilityHowToGetFPDelegateAdapter> howToGetFPDelegateAdapterProvider;

  public FacilityDetailModule_ProvideHowToGetFPAdapterFactory(FacilityDetailModule module,
      Provider<FacilityHowToGetFPDelegateAdapter> howToGetFPDelegateAdapterProvider) {
    this.module = module;
    this.howToGetFPDelegateAdapterProvider = howToGetFPDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, howToGetFPDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityHowToGetFPDelegateAdapter> howToGetFPDelegateAdapterProvider) {
    // Dependency first, module second: a failure while fetching the adapter means the module
    // method is not called.
    return proxyProvideHowToGetFPAdapter(module, howToGetFPDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideHowToGetFPAdapterFactory create(FacilityDetailModule module, 
      Provider<FacilityHowToGetFPDelegateAdapter> howToGetFPDelegateAdapterProvider) {
    // Equivalent to the constructor and validates nothing.
    return new FacilityDetailModule_ProvideHowToGetFPAdapterFactory(module, howToGetFPDelegateAdapterProvider);
  }

  /**
   * Returns the result of {@link FacilityDetailModule#provideHowToGetFPAdapter(FacilityHowToGetFPDelegateAdapter)},
   * rejecting null.
   */
  public static DelegateAdapter proxyProvideHowToGetFPAdapter(FacilityDetailModule instance,
      FacilityHowToGetFPDelegateAdapter arg) {
    // The check covers only the module's result; the argument is passed as received.
    return Preconditions.checkNotNull(instance.provideHowToGetFPAdapter(arg),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
