/*
 * Supplies FacilityDSPTimeSlotDelegateAdapter instances for Dagger by holding four providers: the
 * context, ACPUtils, DisneyLocale and CTAProvider. get() forwards to the static provideInstance,
 * which resolves each provider and calls the adapter's package-visible constructor, so the factory
 * must stay in the adapter's package. create() wraps providers, and
 * newFacilityDSPTimeSlotDelegateAdapter builds from values the caller has already resolved.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facilityui.fragments.detail.cta.CTAProvider;
import com.evtetec.pelretia.support.acp.ACPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityDSPTimeSlotDelegateAdapter_Factory implements Factory<FacilityDSPTimeSlotDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<DisneyLocale> localeProvider;

  /**
   * This field is named ctaProvider and not ctaProviderProvider, yet it still holds a Provider
   * whose get() yields the CTAProvider.
   */
  private final Provider<CTAProvider> ctaProvider;

  public FacilityDSPTimeSlotDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<ACPUtils> acpUtilsProvider, Provider<DisneyLocale> localeProvider,
      Provider<CTAProvider> ctaProvider) {
    this.contextProvider = contextProvider;
    this.acpUtilsProvider = acpUtilsProvider;
    this.localeProvider = localeProvider;
    this.ctaProvider = ctaProvider;
  }

  @Override
  public FacilityDSPTimeSlotDelegateAdapter get() {
    // Every get() builds a new adapter; nothing is cached here.
    return provideInstance(contextProvider, acpUtilsProvider, localeProvider, ctaProvider);
  }

  public static FacilityDSPTimeSlotDelegateAdapter provideInstance(
      Provider<Context> contextProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<DisneyLocale> localeProvider, Provider<CTAProvider> ctaProvider) {
    // Arguments are resolved left to right in constructor order: context, ACPUtils, locale, CTA
    // provider.
    return new FacilityDSPTimeSlotDelegateAdapter(contextProvider.get(), acpUtilsProvider.get(), localeProvider.get(), ctaProvider.get());
  }

  public static FacilityDSPTimeSlotDelegateAdapter_Factory create(
      Provider<Context> contextProvider, Provider<ACPUtils> acpUtilsProvider,
      Provider<DisneyLocale> localeProvider, Provider<CTAProvider> ctaProvider) {
    return new FacilityDSPTimeSlotDelegateAdapter_Factory(contextProvider, acpUtilsProvider, localeProvider, ctaProvider);
  }

  /**
   * Useful when the four dependencies are already in hand, for example when building an adapter
   * directly.
   */
  public static FacilityDSPTimeSlotDelegateAdapter newFacilityDSPTimeSlotDelegateAdapter(
      Context context, ACPUtils acpUtils, DisneyLocale locale, CTAProvider ctaProvider) {
    return new FacilityDSPTimeSlotDelegateAdapter(context, acpUtils, locale, ctaProvider);
  }
}
