/*
 * Builds SHDRFastPassApiClientImpl instances for dagger from six javax.inject Providers. The
 * factory only holds the providers. Each get() call asks every provider for a value and passes the
 * values to the package-private constructor, so each call yields a new client and nothing is
 * cached here. create() wraps the providers without resolving them, and the static
 * provideInstance() resolves and constructs for callers that hold providers but no factory.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.service;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.business.WaitTimesApiClient;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.business.itinerary.ItineraryApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SHDRFastPassApiClientImpl_Factory implements Factory<SHDRFastPassApiClientImpl> {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<WaitTimesApiClient> waitTimesApiClientProvider;

  private final Provider<ItineraryApiClient> itineraryApiClientProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  private final Provider<SHDRFastPassEnvironment> environmentProvider;

  private final Provider<Time> timeProvider;

  public SHDRFastPassApiClientImpl_Factory(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<WaitTimesApiClient> waitTimesApiClientProvider,
      Provider<ItineraryApiClient> itineraryApiClientProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<SHDRFastPassEnvironment> environmentProvider,
      Provider<Time> timeProvider) {  
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.waitTimesApiClientProvider = waitTimesApiClientProvider;
    this.itineraryApiClientProvider = itineraryApiClientProvider;
    this.facilityConfigProvider = facilityConfigProvider;
    this.environmentProvider = environmentProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public SHDRFastPassApiClientImpl get() {  
    // Delegates to provideInstance with the stored providers, so both paths construct a client the
    // same way.
    return provideInstance(
    		oAuthApiClientProvider, waitTimesApiClientProvider, itineraryApiClientProvider, facilityConfigProvider, environmentProvider, timeProvider);
  }

  public static SHDRFastPassApiClientImpl provideInstance(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<WaitTimesApiClient> waitTimesApiClientProvider,
      Provider<ItineraryApiClient> itineraryApiClientProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<SHDRFastPassEnvironment> environmentProvider,
      Provider<Time> timeProvider) {  
    // Providers are resolved in constructor-parameter order. All six dependency types differ, so
    // if this order and the constructor's parameters drift apart, compilation fails.
    return new SHDRFastPassApiClientImpl(
        oAuthApiClientProvider.get(), waitTimesApiClientProvider.get(), itineraryApiClientProvider.get(), facilityConfigProvider.get(), environmentProvider.get(), timeProvider.get());
  }

  public static SHDRFastPassApiClientImpl_Factory create(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<WaitTimesApiClient> waitTimesApiClientProvider,
      Provider<ItineraryApiClient> itineraryApiClientProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<SHDRFastPassEnvironment> environmentProvider, 
      Provider<Time> timeProvider) {  
    // No provider is called here; resolution waits until get().
    return new SHDRFastPassApiClientImpl_Factory(oAuthApiClientProvider, waitTimesApiClientProvider, itineraryApiClientProvider, facilityConfigProvider, environmentProvider, timeProvider);
  }
}
