/*
 * Supplies DLRFastPassApiClientImpl objects to a Dagger component. It keeps one Provider for each
 * of the six constructor dependencies. get() delegates to provideInstance, which pulls a value
 * from every provider and passes them all to the constructor. The static create() builds the
 * factory itself from those providers.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.business.WaitTimesApiClient;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.business.itinerary.ItineraryApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassApiClientImpl_Factory implements Factory<DLRFastPassApiClientImpl> {
  /**
   * The providers are stored rather than resolved, so nothing is fetched until get() is called.
   */
  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<WaitTimesApiClient> waitTimesApiClientProvider;

  private final Provider<ItineraryApiClient> itineraryApiClientProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  private final Provider<DLRFastPassEnvironment> environmentProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassApiClientImpl_Factory(Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<WaitTimesApiClient> waitTimesApiClientProvider,
      Provider<ItineraryApiClient> itineraryApiClientProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<DLRFastPassEnvironment> environmentProvider, Provider<Time> timeProvider) {
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.waitTimesApiClientProvider = waitTimesApiClientProvider;
    this.itineraryApiClientProvider = itineraryApiClientProvider;
    this.facilityConfigProvider = facilityConfigProvider;
    this.environmentProvider = environmentProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Builds a new client on each call. This factory keeps no instance, so any sharing of one client
   * depends on how the component scopes it.
   */
  @Override
  public DLRFastPassApiClientImpl get() {
    return provideInstance(oAuthApiClientProvider, waitTimesApiClientProvider, itineraryApiClientProvider, facilityConfigProvider, environmentProvider, timeProvider);
  }

  public static DLRFastPassApiClientImpl provideInstance(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<WaitTimesApiClient> waitTimesApiClientProvider,
      Provider<ItineraryApiClient> itineraryApiClientProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<DLRFastPassEnvironment> environmentProvider, Provider<Time> timeProvider) {
    // The arguments follow the constructor's order: OAuth client, wait-time client, itinerary
    // client, facility config, environment, then time. Java evaluates them left to right, so the
    // providers are queried in that order. Reordering the constructor parameters needs the same
    // change here and in every parameter list of this class.
    return new DLRFastPassApiClientImpl(oAuthApiClientProvider.get(), waitTimesApiClientProvider.get(), itineraryApiClientProvider.get(), facilityConfigProvider.get(), environmentProvider.get(), timeProvider.get());
  }

  public static DLRFastPassApiClientImpl_Factory create(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<WaitTimesApiClient> waitTimesApiClientProvider,
      Provider<ItineraryApiClient> itineraryApiClientProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<DLRFastPassEnvironment> environmentProvider, Provider<Time> timeProvider) {
    return new DLRFastPassApiClientImpl_Factory(oAuthApiClientProvider, waitTimesApiClientProvider, itineraryApiClientProvider, facilityConfigProvider, environmentProvider, timeProvider);
  }
}
