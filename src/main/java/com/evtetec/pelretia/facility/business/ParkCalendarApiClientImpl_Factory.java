/*
 * Creates ParkCalendarApiClientImpl objects for dependency injection from a Provider of
 * OAuthApiClient and a Provider of FacilityEnvironment. create captures both providers in a new
 * factory, and get forwards them to the static provideInstance. Because provideInstance reads each
 * provider on every call and then invokes the constructor, every get yields a distinct client.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkCalendarApiClientImpl_Factory implements
    Factory<ParkCalendarApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<FacilityEnvironment> facilityEnvironmentProvider;

  public ParkCalendarApiClientImpl_Factory(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> facilityEnvironmentProvider) {
    this.httpApiClientProvider = httpApiClientProvider;
    this.facilityEnvironmentProvider = facilityEnvironmentProvider;
  }

  @Override
  public ParkCalendarApiClientImpl get() {
    return provideInstance(httpApiClientProvider, facilityEnvironmentProvider);
  }

  public static ParkCalendarApiClientImpl provideInstance(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> facilityEnvironmentProvider) {
    // A provider that returns null makes this constructor's checkNotNull throw, so the
    // NullPointerException surfaces from get rather than later.
    return new ParkCalendarApiClientImpl(httpApiClientProvider.get(),
                                         facilityEnvironmentProvider.get());
  }

  public static ParkCalendarApiClientImpl_Factory create(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> facilityEnvironmentProvider) {
    return new ParkCalendarApiClientImpl_Factory(httpApiClientProvider,
                                                 facilityEnvironmentProvider);
  }
}
