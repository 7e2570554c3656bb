/*
 * Creates SpaDetailConfig instances, reading a FacilityDetailsProvider from the held Provider at
 * every construction. get() and provideInstance share one path, so each call returns a new config.
 * create() just wraps the Provider.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpaDetailConfig_Factory implements Factory<SpaDetailConfig> {
  private final Provider<FacilityDetailsProvider> providerProvider;

  public SpaDetailConfig_Factory(Provider<FacilityDetailsProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public SpaDetailConfig get() {
    return provideInstance(providerProvider);
  }

  public static SpaDetailConfig provideInstance(Provider<FacilityDetailsProvider> providerProvider) {
    return new SpaDetailConfig(providerProvider.get());
  }

  public static SpaDetailConfig_Factory create(Provider<FacilityDetailsProvider> providerProvider) {
    return new SpaDetailConfig_Factory(providerProvider);
  }
}
