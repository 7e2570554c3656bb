/*
 * Creates PhotoPassDetailConfig instances, reading a FacilityDetailsProvider from the held
 * Provider at every construction. get() delegates to the static provideInstance, so each call
 * returns a new config rather than a cached one. create() just wraps the Provider in a new
 * factory.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPassDetailConfig_Factory implements Factory<PhotoPassDetailConfig> {
  private final Provider<FacilityDetailsProvider> providerProvider;

  public PhotoPassDetailConfig_Factory(Provider<FacilityDetailsProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public PhotoPassDetailConfig get() {
    return provideInstance(providerProvider);
  }

  public static PhotoPassDetailConfig provideInstance(Provider<FacilityDetailsProvider> providerProvider) {
    return new PhotoPassDetailConfig(providerProvider.get());
  }

  public static PhotoPassDetailConfig_Factory create(Provider<FacilityDetailsProvider> providerProvider) {
    return new PhotoPassDetailConfig_Factory(providerProvider);
  }
}
