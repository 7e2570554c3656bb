/*
 * Dagger factory that builds a DiningDetailConfig from a FacilityDetailsProvider fetched from its
 * Provider.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiningDetailConfig_Factory implements Factory<DiningDetailConfig> {
  private final Provider<FacilityDetailsProvider> providerProvider;

  public DiningDetailConfig_Factory(Provider<FacilityDetailsProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public DiningDetailConfig get() {
    return provideInstance(providerProvider);
  }

  public static DiningDetailConfig provideInstance(
      Provider<FacilityDetailsProvider> providerProvider) {
    // A new config is made on each call, so each one starts with showMealPeriods at its default of
    // false.
    return new DiningDetailConfig(providerProvider.get());
  }

  public static DiningDetailConfig_Factory create(
      Provider<FacilityDetailsProvider> providerProvider) {
    // create only stores the Provider; nothing is built until get is called.
    return new DiningDetailConfig_Factory(providerProvider);
  }
}
