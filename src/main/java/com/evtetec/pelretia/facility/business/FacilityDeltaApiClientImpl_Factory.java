/*
 * Dagger Factory that builds a FacilityDeltaApiClientImpl from five providers, one per constructor
 * argument. get asks each provider for a value and constructs a new client on every call. The
 * static create and provideInstance let the same wiring be done without keeping a factory
 * instance.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityDeltaApiClientImpl_Factory implements Factory<FacilityDeltaApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<FacilityUpdateDAO> daoProvider;
  private final Provider<FacilityDeltaDecoder> facilityDeltaDecoderProvider;
  private final Provider<FacilityEnvironment> environmentProvider;
  private final Provider<DisneyLocale> localeProvider;

  public FacilityDeltaApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityUpdateDAO> daoProvider, Provider<FacilityDeltaDecoder> facilityDeltaDecoderProvider, Provider<FacilityEnvironment> environmentProvider, Provider<DisneyLocale> localeProvider) {  
    this.httpApiClientProvider = httpApiClientProvider;
    this.daoProvider = daoProvider;
    this.facilityDeltaDecoderProvider = facilityDeltaDecoderProvider;
    this.environmentProvider = environmentProvider;
    this.localeProvider = localeProvider;
  }

  @Override 
  public FacilityDeltaApiClientImpl get() {  
    return provideInstance(httpApiClientProvider, daoProvider, facilityDeltaDecoderProvider, environmentProvider, localeProvider);
  }

  /**
   * Providers are read in the constructor's parameter order: client, DAO, decoder, environment,
   * locale. The constructor passes the first four through checkNotNull, so a null from any of
   * those providers makes this throw NullPointerException.
   */
  public static FacilityDeltaApiClientImpl provideInstance(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityUpdateDAO> daoProvider, Provider<FacilityDeltaDecoder> facilityDeltaDecoderProvider, Provider<FacilityEnvironment> environmentProvider, Provider<DisneyLocale> localeProvider) {
    return new FacilityDeltaApiClientImpl(httpApiClientProvider.get(), daoProvider.get(), facilityDeltaDecoderProvider.get(), environmentProvider.get(), localeProvider.get());
  }

  public static FacilityDeltaApiClientImpl_Factory create(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityUpdateDAO> daoProvider, Provider<FacilityDeltaDecoder> facilityDeltaDecoderProvider, Provider<FacilityEnvironment> environmentProvider, Provider<DisneyLocale> localeProvider) {  
    return new FacilityDeltaApiClientImpl_Factory(httpApiClientProvider, daoProvider, facilityDeltaDecoderProvider, environmentProvider, localeProvider);
  }
}
