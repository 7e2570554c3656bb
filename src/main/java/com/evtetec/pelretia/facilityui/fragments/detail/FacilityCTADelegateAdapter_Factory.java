/*
 * Creates the CTA adapter from a provider of its action source.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.pelretia.facilityui.fragments.detail.cta.CTAProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityCTADelegateAdapter_Factory implements Factory<FacilityCTADelegateAdapter> {
  private final Provider<CTAProvider> ctaProvider;

  public FacilityCTADelegateAdapter_Factory(Provider<CTAProvider> ctaProvider) {
    this.ctaProvider = ctaProvider;
  }

  /**
   * Resolves the provider on each call and builds a new adapter each time.
   */
  @Override
  public FacilityCTADelegateAdapter get() {
    return provideInstance(ctaProvider);
  }

  public static FacilityCTADelegateAdapter provideInstance(Provider<CTAProvider> ctaProvider) {
    return new FacilityCTADelegateAdapter(ctaProvider.get());
  }

  /**
   * Stores the provider without resolving it.
   */
  public static FacilityCTADelegateAdapter_Factory create(Provider<CTAProvider> ctaProvider) {
    return new FacilityCTADelegateAdapter_Factory(ctaProvider);
  }
}
