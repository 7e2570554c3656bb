/*
 * Creates the description adapter from providers for its whitelist source and its
 * URL-to-navigation-entry mapper.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import com.evtetec.shdr.support_lib.acp.ACPUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityDescriptionDelegateAdapter_Factory implements Factory<FacilityDescriptionDelegateAdapter> {
  private final Provider<ACPUtils> acpUtilsProvider;

  private final Provider<FacilityDescriptionDelegateAdapter.DescriptionWebNavigationEntry> navigationEntryProvider;

  public FacilityDescriptionDelegateAdapter_Factory(Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityDescriptionDelegateAdapter.DescriptionWebNavigationEntry> navigationEntryProvider) {
    this.acpUtilsProvider = acpUtilsProvider;
    this.navigationEntryProvider = navigationEntryProvider;
  }

  /**
   * Each call resolves both providers and returns a new adapter.
   */
  @Override
  public FacilityDescriptionDelegateAdapter get() {
    return provideInstance(acpUtilsProvider, navigationEntryProvider);
  }

  /**
   * Static builder used by get; it can also be called directly with providers.
   */
  public static FacilityDescriptionDelegateAdapter provideInstance(Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityDescriptionDelegateAdapter.DescriptionWebNavigationEntry> navigationEntryProvider) {
    return new FacilityDescriptionDelegateAdapter(acpUtilsProvider.get(), navigationEntryProvider.get());
  }

  /**
   * Only stores the providers; they are first resolved when get is called.
   */
  public static FacilityDescriptionDelegateAdapter_Factory create(
      Provider<ACPUtils> acpUtilsProvider,
      Provider<FacilityDescriptionDelegateAdapter.DescriptionWebNavigationEntry> navigationEntryProvider) {
    return new FacilityDescriptionDelegateAdapter_Factory(acpUtilsProvider, navigationEntryProvider);
  }
}
