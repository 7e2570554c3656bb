/*
 * Creates a new GuestServiceDetailConfig on every get(), passing the FacilityDetailsProvider taken
 * from providerProvider to its constructor; create wraps a provider into this factory.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestServiceDetailConfig_Factory implements Factory<GuestServiceDetailConfig> {
  private final Provider<FacilityDetailsProvider> providerProvider;

  public GuestServiceDetailConfig_Factory(Provider<FacilityDetailsProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public GuestServiceDetailConfig get() {
    return provideInstance(providerProvider);
  }

  public static GuestServiceDetailConfig provideInstance(
      Provider<FacilityDetailsProvider> providerProvider) {
    // There is no caching here, so two get() calls return two separate config instances.
    return new GuestServiceDetailConfig(providerProvider.get());
  }

  public static GuestServiceDetailConfig_Factory create(
      Provider<FacilityDetailsProvider> providerProvider) {
    return new GuestServiceDetailConfig_Factory(providerProvider);
  }
}
