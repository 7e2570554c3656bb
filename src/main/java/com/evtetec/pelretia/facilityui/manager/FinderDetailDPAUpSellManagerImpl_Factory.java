/*
 * Creates FinderDetailDPAUpSellManagerImpl objects for a Dagger graph from two providers, an OAuth
 * HTTP client and the facility environment. The constructor only stores them; provideInstance
 * calls each once per get, in argument order, so every get returns a new manager.
 */
package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinderDetailDPAUpSellManagerImpl_Factory  implements Factory<FinderDetailDPAUpSellManagerImpl> {

  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<FacilityEnvironment> facilityEnvironmentProvider;

  public FinderDetailDPAUpSellManagerImpl_Factory(
      Provider<OAuthApiClient> httpApiClientProvider, 
      Provider<FacilityEnvironment> facilityEnvironmentProvider) {  
    this.httpApiClientProvider = httpApiClientProvider;
    this.facilityEnvironmentProvider = facilityEnvironmentProvider;
  }

  @Override
  public FinderDetailDPAUpSellManagerImpl get() {  
    return provideInstance(httpApiClientProvider, facilityEnvironmentProvider);
  }

  public static FinderDetailDPAUpSellManagerImpl provideInstance(
    Provider<OAuthApiClient> httpApiClientProvider, 
    Provider<FacilityEnvironment> facilityEnvironmentProvider) {
    // Whether two managers share one HTTP client or environment depends only on what these
    // providers return.
    return new FinderDetailDPAUpSellManagerImpl(httpApiClientProvider.get(), facilityEnvironmentProvider.get());
  }

  public static FinderDetailDPAUpSellManagerImpl_Factory create(
      Provider<OAuthApiClient> httpApiClientProvider, 
      Provider<FacilityEnvironment> facilityEnvironmentProvider) {  
    return new FinderDetailDPAUpSellManagerImpl_Factory(httpApiClientProvider, facilityEnvironmentProvider);
  }
}
