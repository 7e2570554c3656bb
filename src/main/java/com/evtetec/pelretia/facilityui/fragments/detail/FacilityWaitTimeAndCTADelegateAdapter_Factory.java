/*
 * Dagger factory that creates a FacilityWaitTimeAndCTADelegateAdapter from a CTAProvider provider.
 * get() and the static provideInstance both read the provider once per adapter they build.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.pelretia.facilityui.fragments.detail.cta.CTAProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityWaitTimeAndCTADelegateAdapter_Factory implements Factory<FacilityWaitTimeAndCTADelegateAdapter> {
  private final Provider<CTAProvider> ctaProvider;

  public FacilityWaitTimeAndCTADelegateAdapter_Factory(Provider<CTAProvider> ctaProvider) {
    this.ctaProvider = ctaProvider;
  }

  @Override
  public FacilityWaitTimeAndCTADelegateAdapter get() {
    return provideInstance(ctaProvider);
  }

  public static FacilityWaitTimeAndCTADelegateAdapter provideInstance(
      Provider<CTAProvider> ctaProvider) {
    return new FacilityWaitTimeAndCTADelegateAdapter(ctaProvider.get());
  }

  public static FacilityWaitTimeAndCTADelegateAdapter_Factory create(
      Provider<CTAProvider> ctaProvider) {
    return new FacilityWaitTimeAndCTADelegateAdapter_Factory(ctaProvider);
  }
}
