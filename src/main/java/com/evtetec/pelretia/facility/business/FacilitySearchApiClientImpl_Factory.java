/*
 * Dagger Factory for FacilitySearchApiClientImpl, holding one provider for each of its four
 * constructor arguments: HTTP client, facility DAO, environment and locale. get calls
 * provideInstance, which reads each provider once and builds a new client, so every get returns a
 * fresh instance. create only wraps the providers.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilitySearchApiClientImpl_Factory implements Factory<FacilitySearchApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;
  private final Provider<FacilityEnvironment> environmentProvider;
  private final Provider<DisneyLocale> localeProvider;

  public FacilitySearchApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<FacilityEnvironment> environmentProvider, Provider<DisneyLocale> localeProvider) {  
    this.httpApiClientProvider = httpApiClientProvider;
    this.facilityDAOProvider = facilityDAOProvider;
    this.environmentProvider = environmentProvider;
    this.localeProvider = localeProvider;
  }

  @Override 
  public FacilitySearchApiClientImpl get() {  
    return provideInstance(httpApiClientProvider, facilityDAOProvider, environmentProvider, localeProvider);
  }

  /**
   * Providers are read in constructor order. The client's constructor passes all four arguments
   * through checkNotNull, so a null from any provider throws NullPointerException here.
   */
  public static FacilitySearchApiClientImpl provideInstance(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<FacilityEnvironment> environmentProvider, Provider<DisneyLocale> localeProvider) {
    return new FacilitySearchApiClientImpl(httpApiClientProvider.get(), facilityDAOProvider.get(), environmentProvider.get(), localeProvider.get());
  }

  public static FacilitySearchApiClientImpl_Factory create(Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<FacilityEnvironment> environmentProvider, Provider<DisneyLocale> localeProvider) {  
    return new FacilitySearchApiClientImpl_Factory(httpApiClientProvider, facilityDAOProvider, environmentProvider, localeProvider);
  }
}
