/*
 * Dagger factory that builds a CharacterDetailConfig by taking a FacilityDetailsProvider from the
 * supplied Provider and passing it to the constructor.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CharacterDetailConfig_Factory implements Factory<CharacterDetailConfig> {
  private final Provider<FacilityDetailsProvider> providerProvider;

  public CharacterDetailConfig_Factory(Provider<FacilityDetailsProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public CharacterDetailConfig get() {
    return provideInstance(providerProvider);
  }

  public static CharacterDetailConfig provideInstance(
      Provider<FacilityDetailsProvider> providerProvider) {
    // Each call constructs a new config and fetches the details provider at that moment, not when
    // the factory was created.
    return new CharacterDetailConfig(providerProvider.get());
  }

  public static CharacterDetailConfig_Factory create(
      Provider<FacilityDetailsProvider> providerProvider) {
    // create only stores the Provider; nothing is built until get or provideInstance runs.
    return new CharacterDetailConfig_Factory(providerProvider);
  }
}
