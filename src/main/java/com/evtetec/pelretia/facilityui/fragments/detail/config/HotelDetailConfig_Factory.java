/*
 * Creates HotelDetailConfig instances, taking a FacilityDetailsProvider from the held Provider
 * each time one is built. get() and the static provideInstance share one path, so each call
 * constructs a new config and nothing is cached. create() only wraps the given Provider.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotelDetailConfig_Factory implements Factory<HotelDetailConfig> {
  private final Provider<FacilityDetailsProvider> providerProvider;

  public HotelDetailConfig_Factory(Provider<FacilityDetailsProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public HotelDetailConfig get() {
    return provideInstance(providerProvider);
  }

  public static HotelDetailConfig provideInstance(Provider<FacilityDetailsProvider> providerProvider) {
    return new HotelDetailConfig(providerProvider.get());
  }

  public static HotelDetailConfig_Factory create(Provider<FacilityDetailsProvider> providerProvider) {
    return new HotelDetailConfig_Factory(providerProvider);
  }
}
