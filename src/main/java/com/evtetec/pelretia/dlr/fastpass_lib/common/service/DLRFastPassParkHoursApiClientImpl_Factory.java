/*
 * Supplies DLRFastPassParkHoursApiClientImpl objects from three stored providers. get() forwards
 * to provideInstance, which resolves each provider and calls the constructor, and create() builds
 * the factory itself.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassParkHoursApiClientImpl_Factory implements Factory<DLRFastPassParkHoursApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<DLRFastPassEnvironment> parkHourEnvironmentProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassParkHoursApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<DLRFastPassEnvironment> parkHourEnvironmentProvider, Provider<Time> timeProvider) {
    this.httpApiClientProvider = httpApiClientProvider;
    this.parkHourEnvironmentProvider = parkHourEnvironmentProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Each call constructs a new object.
   */
  @Override
  public DLRFastPassParkHoursApiClientImpl get() {
    return provideInstance(httpApiClientProvider, parkHourEnvironmentProvider, timeProvider);
  }

  /**
   * This class must stay in the same package as the built class, because that constructor is
   * package-private; moving either class breaks this call.
   */
  public static DLRFastPassParkHoursApiClientImpl provideInstance(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<DLRFastPassEnvironment> parkHourEnvironmentProvider, Provider<Time> timeProvider) {
    // Providers are resolved in argument order: HTTP client, environment, then time.
    return new DLRFastPassParkHoursApiClientImpl(httpApiClientProvider.get(), parkHourEnvironmentProvider.get(), timeProvider.get());
  }

  public static DLRFastPassParkHoursApiClientImpl_Factory create(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<DLRFastPassEnvironment> parkHourEnvironmentProvider, Provider<Time> timeProvider) {
    return new DLRFastPassParkHoursApiClientImpl_Factory(httpApiClientProvider, parkHourEnvironmentProvider, timeProvider);
  }
}
