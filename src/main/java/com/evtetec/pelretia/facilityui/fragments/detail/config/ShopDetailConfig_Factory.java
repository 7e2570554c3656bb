/*
 * Creates ShopDetailConfig instances, taking a FacilityDetailsProvider from the held Provider at
 * each construction. get() delegates to the static provideInstance, so every call builds a new
 * config. create() only wraps the given Provider in a factory.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopDetailConfig_Factory implements Factory<ShopDetailConfig> {
  private final Provider<FacilityDetailsProvider> providerProvider;

  public ShopDetailConfig_Factory(Provider<FacilityDetailsProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ShopDetailConfig get() {
    return provideInstance(providerProvider);
  }

  public static ShopDetailConfig provideInstance(Provider<FacilityDetailsProvider> providerProvider) {
    return new ShopDetailConfig(providerProvider.get());
  }

  public static ShopDetailConfig_Factory create(Provider<FacilityDetailsProvider> providerProvider) {
    return new ShopDetailConfig_Factory(providerProvider);
  }
}
