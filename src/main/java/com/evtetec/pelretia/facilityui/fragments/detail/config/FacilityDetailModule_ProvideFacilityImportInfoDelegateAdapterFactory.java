/*
 * Builds a DelegateAdapter for import info by calling
 * FacilityDetailModule.provideFacilityImportInfoDelegateAdapter with a
 * FacilityImportInfoDelegateAdapter fetched from a provider. Control passes through get(),
 * provideInstance, then the proxy, which throws instead of returning null. The module and provider
 * captured at construction are the only state, read but never changed.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityImportInfoDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Usable wherever a Provider of DelegateAdapter is expected, since Factory extends that interface.
 */
public final class FacilityDetailModule_ProvideFacilityImportInfoDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<FacilityImportInfoDelegateAdapter> facilityImportInfoDelegateAdapterProvider;

  public FacilityDetailModule_ProvideFacilityImportInfoDelegateAdapterFactory(FacilityDetailModule module,
      Provider<FacilityImportInfoDelegateAdapter> facilityImportInfoDelegateAdapterProvider) {
    this.module = module;
    // Stored as given; a null here surfaces only when get() first calls the provider.
    this.facilityImportInfoDelegateAdapterProvider = facilityImportInfoDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityImportInfoDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityImportInfoDelegateAdapter> facilityImportInfoDelegateAdapterProvider) {
    // The order matters for failures: a failing dependency provider prevents the module method
    // from running at all.
    return proxyProvideFacilityImportInfoDelegateAdapter(module, facilityImportInfoDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideFacilityImportInfoDelegateAdapterFactory create(FacilityDetailModule module, 
      Provider<FacilityImportInfoDelegateAdapter> facilityImportInfoDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideFacilityImportInfoDelegateAdapterFactory(module, facilityImportInfoDelegateAdapterProvider);
  }

  /**
   * Returns the result of {@link FacilityDetailModule#provideFacilityImportInfoDelegateAdapter(FacilityImportInfoDelegateAdapter)},
   * rejecting null.
   */
  public static DelegateAdapter proxyProvideFacilityImportInfoDelegateAdapter(FacilityDetailModule instance,
      FacilityImportInfoDelegateAdapter arg) {
    // checkNotNull examines only the module's return value; the import info adapter argument is
    // passed through unchecked.
    return Preconditions.checkNotNull(instance.provideFacilityImportInfoDelegateAdapter(arg),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
