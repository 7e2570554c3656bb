/*
 * Turns a FacilityDistanceNavigationDelegateAdapter into a DelegateAdapter binding by handing it
 * to FacilityDetailModule.provideFacilityDistanceNavigationDelegateAdapter. The path runs from
 * get() to static provideInstance, which resolves the provider, and then to the static proxy
 * method, which calls the module and checks the result. create and the constructor only store the
 * module and the provider, so nothing is resolved until get() runs. The factory keeps no cached
 * result, so each get() asks the provider and the module again.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDistanceNavigationDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideFacilityDistanceNavigationDelegateAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  /**
   * Queried once per get() call and never at construction.
   */
  private final Provider<FacilityDistanceNavigationDelegateAdapter> facilityDistanceNavigationDelegateAdapterProvider;

  public FacilityDetailModule_ProvideFacilityDistanceNavigationDelegateAdapterFactory(FacilityDetailModule module,
      Provider<FacilityDistanceNavigationDelegateAdapter> facilityDistanceNavigationDelegateAdapterProvider) {
    this.module = module;
    this.facilityDistanceNavigationDelegateAdapterProvider = facilityDistanceNavigationDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityDistanceNavigationDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityDistanceNavigationDelegateAdapter> facilityDistanceNavigationDelegateAdapterProvider) {
    return proxyProvideFacilityDistanceNavigationDelegateAdapter(module, facilityDistanceNavigationDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideFacilityDistanceNavigationDelegateAdapterFactory create(
      FacilityDetailModule module,
      Provider<FacilityDistanceNavigationDelegateAdapter> facilityDistanceNavigationDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideFacilityDistanceNavigationDelegateAdapterFactory(module, facilityDistanceNavigationDelegateAdapterProvider);
  }

  public static DelegateAdapter proxyProvideFacilityDistanceNavigationDelegateAdapter(
      FacilityDetailModule instance, FacilityDistanceNavigationDelegateAdapter facilityDistanceNavigationDelegateAdapter) {
    DelegateAdapter provided = instance.provideFacilityDistanceNavigationDelegateAdapter(facilityDistanceNavigationDelegateAdapter);
    // A null from the module method throws NullPointerException with this message instead of
    // reaching code that depends on the DelegateAdapter binding.
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }
}
