/*
 * Dagger factory that builds an EventDetailConfig by passing a FacilityDetailsProvider, fetched
 * from its Provider, to the constructor.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config;

import com.evtetec.pelretia.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventDetailConfig_Factory implements Factory<EventDetailConfig> {
  private final Provider<FacilityDetailsProvider> providerProvider;

  public EventDetailConfig_Factory(Provider<FacilityDetailsProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public EventDetailConfig get() {
    return provideInstance(providerProvider);
  }

  public static EventDetailConfig provideInstance(
      Provider<FacilityDetailsProvider> providerProvider) {
    // Each call constructs a new config and fetches the details provider at that moment.
    return new EventDetailConfig(providerProvider.get());
  }

  /**
   * create only stores the Provider; nothing is built until get or provideInstance runs.
   */
  public static EventDetailConfig_Factory create(
      Provider<FacilityDetailsProvider> providerProvider) {
    return new EventDetailConfig_Factory(providerProvider);
  }
}
