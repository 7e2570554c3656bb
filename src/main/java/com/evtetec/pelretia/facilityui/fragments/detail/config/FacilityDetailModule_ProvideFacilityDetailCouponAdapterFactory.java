/*
 * Exposes a FacilityDetailCouponAdapter under the DelegateAdapter type for Dagger through
 * FacilityDetailModule.provideFacilityDetailCouponAdapter. The module object is stored directly
 * and the coupon adapter through a provider. get() resolves the adapter and passes it to the
 * module method in proxyProvideFacilityDetailCouponAdapter. It returns the result only when that
 * result is non-null.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.fragments.detail.FacilityDetailCouponAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityDetailModule_ProvideFacilityDetailCouponAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;

  private final Provider<FacilityDetailCouponAdapter> facilityDetailCouponAdapterProvider;

  /**
   * Neither argument is used until get(); the provider stays unresolved here.
   */
  public FacilityDetailModule_ProvideFacilityDetailCouponAdapterFactory(FacilityDetailModule module,
      Provider<FacilityDetailCouponAdapter> facilityDetailCouponAdapterProvider) {
    this.module = module;
    this.facilityDetailCouponAdapterProvider = facilityDetailCouponAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return provideInstance(module, facilityDetailCouponAdapterProvider);
  }

  public static DelegateAdapter provideInstance(FacilityDetailModule module,
      Provider<FacilityDetailCouponAdapter> facilityDetailCouponAdapterProvider) {
    // Resolves a coupon adapter on each call and routes it through the module method again.
    return proxyProvideFacilityDetailCouponAdapter(module, facilityDetailCouponAdapterProvider.get());
  }

  public static FacilityDetailModule_ProvideFacilityDetailCouponAdapterFactory create(
      FacilityDetailModule module,
      Provider<FacilityDetailCouponAdapter> facilityDetailCouponAdapterProvider) {
    return new FacilityDetailModule_ProvideFacilityDetailCouponAdapterFactory(module, facilityDetailCouponAdapterProvider);
  }

  public static DelegateAdapter proxyProvideFacilityDetailCouponAdapter(FacilityDetailModule instance,
      FacilityDetailCouponAdapter facilityDetailCouponAdapter) {
    DelegateAdapter delegateAdapter = instance.provideFacilityDetailCouponAdapter(facilityDetailCouponAdapter);
    // A null result throws NullPointerException with the given message, so the module method has
    // to return an adapter.
    return Preconditions.checkNotNull(delegateAdapter, "Cannot return null from a non-@Nullable @Provides method");
  }
}
