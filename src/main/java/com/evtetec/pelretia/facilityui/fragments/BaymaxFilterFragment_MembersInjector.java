/*
 * Fills the facilityConfig field of an existing BaymaxFilterFragment rather than passing it
 * through a constructor. injectMembers reads the provider once per call and forwards the result to
 * the static injectFacilityConfig, which callers that already hold a FacilityConfig can use
 * directly.
 */
package com.evtetec.pelretia.facilityui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaymaxFilterFragment_MembersInjector implements MembersInjector<BaymaxFilterFragment> {
  private final Provider<FacilityConfig> facilityConfigProvider;

  public BaymaxFilterFragment_MembersInjector(
      Provider<FacilityConfig> facilityConfigProvider) {
    this.facilityConfigProvider = facilityConfigProvider;
  }

  public static MembersInjector<BaymaxFilterFragment> create(
      Provider<FacilityConfig> facilityConfigProvider) {
    return new BaymaxFilterFragment_MembersInjector(facilityConfigProvider);
  }

  @Override
  public void injectMembers(BaymaxFilterFragment instance) {
    injectFacilityConfig(instance, facilityConfigProvider.get());
  }

  public static void injectFacilityConfig(BaymaxFilterFragment instance,
      FacilityConfig facilityConfig) {
    // The field is written directly, so it must be visible from this package, and a null value is
    // stored as is.
    instance.facilityConfig = facilityConfig;
  }
}
