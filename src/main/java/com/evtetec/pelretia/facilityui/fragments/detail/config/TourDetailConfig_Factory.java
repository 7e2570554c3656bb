/*
 * Creates TourDetailConfig instances, taking a FacilityDetailsProvider from the held Provider each
 * time one is built. get() delegates to the static provideInstance, so every call constructs a new
 * config. create() only wraps the Provider in a factory.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TourDetailConfig_Factory implements Factory<TourDetailConfig> {
  private final Provider<FacilityDetailsProvider> providerProvider;

  public TourDetailConfig_Factory(Provider<FacilityDetailsProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public TourDetailConfig get() {
    return provideInstance(providerProvider);
  }

  public static TourDetailConfig provideInstance(Provider<FacilityDetailsProvider> providerProvider) {
    return new TourDetailConfig(providerProvider.get());
  }

  public static TourDetailConfig_Factory create(Provider<FacilityDetailsProvider> providerProvider) {
    return new TourDetailConfig_Factory(providerProvider);
  }
}
