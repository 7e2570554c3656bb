/*
 * Turns a FacilityFacetHeightDelegateAdapter into the DelegateAdapter that
 * FacilityDetailModule.provideFacetHeightAdapter returns, so the result can be requested as a
 * plain DelegateAdapter. A request flows from get() through provideInstance, which pulls the
 * dependency from its provider, into the proxy method, which invokes the module and checks for
 * null. Nothing is stored between requests.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityFacetHeightDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The static methods let callers build the value without an instance, while get() binds them to
 * the stored module and provider.
 */
public final class FacilityDetailModule_ProvideFacetHeightAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<FacilityFacetHeightDelegateAdapter> facilityFacetHeightDelegateAdapterProvider;

  public FacilityDetailModule_ProvideFacetHeightAdapterFactory(FacilityDetailModule module,
      Provider<FacilityFacetHeightDelegateAdapter> facilityFacetHeightDelegateAdapterProvider) {
    this.module = module;
    // No null check happens here; a null provider only fails later, at the first get().
    this.facilityFacetHeightDelegateAdapterProvider = facilityFacetHeightDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityFacetHeightDelegateAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityFacetHeightDelegateAdapter> facilityFacetHeightDelegateAdapterProvider) {
    return proxyProvideFacetHeightAdapter(module, facilityFacetHeightDelegateAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideFacetHeightAdapterFactory create(FacilityDetailModule module, 
      Provider<FacilityFacetHeightDelegateAdapter> facilityFacetHeightDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideFacetHeightAdapterFactory(module, facilityFacetHeightDelegateAdapterProvider);
  }

  /**
   * Returns the result of {@link FacilityDetailModule#provideFacetHeightAdapter(FacilityFacetHeightDelegateAdapter)},
   * rejecting null.
   */
  public static DelegateAdapter proxyProvideFacetHeightAdapter(FacilityDetailModule instance,
      FacilityFacetHeightDelegateAdapter arg) {
    // When the module returns null, checkNotNull throws a NullPointerException with this message;
    // arg itself is forwarded as received.
    return Preconditions.checkNotNull(instance.provideFacetHeightAdapter(arg),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
