/*
 * Creates RecreationDetailConfig instances, taking a FacilityDetailsProvider from the held
 * Provider each time one is built. get() and the static provideInstance follow the same path, so
 * every call yields a new config and nothing is cached. create() only wraps the Provider in a
 * factory.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecreationDetailConfig_Factory implements Factory<RecreationDetailConfig> {
  private final Provider<FacilityDetailsProvider> providerProvider;

  public RecreationDetailConfig_Factory(Provider<FacilityDetailsProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public RecreationDetailConfig get() {
    return provideInstance(providerProvider);
  }

  public static RecreationDetailConfig provideInstance(Provider<FacilityDetailsProvider> providerProvider) {
    return new RecreationDetailConfig(providerProvider.get());
  }

  public static RecreationDetailConfig_Factory create(Provider<FacilityDetailsProvider> providerProvider) {
    return new RecreationDetailConfig_Factory(providerProvider);
  }
}
