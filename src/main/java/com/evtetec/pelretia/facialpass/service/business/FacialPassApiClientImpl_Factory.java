/*
 * Creates FacialPassApiClientImpl by reading an OAuthApiClient and a FacialPassEnvironment from
 * their providers and calling the package-private constructor, which this class can reach because
 * it shares the package. get and provideInstance build a new instance on each call, while create
 * only stores the providers.
 */
package com.evtetec.pelretia.facialpass.service.business;

import com.evtetec.pelretia.facialpass.service.FacialPassEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacialPassApiClientImpl_Factory implements Factory<FacialPassApiClientImpl> {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<FacialPassEnvironment> environmentProvider;

  public FacialPassApiClientImpl_Factory(Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<FacialPassEnvironment> environmentProvider) {
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public FacialPassApiClientImpl get() {
    return provideInstance(oAuthApiClientProvider, environmentProvider);
  }

  public static FacialPassApiClientImpl provideInstance(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<FacialPassEnvironment> environmentProvider) {
    // Providers are read in constructor order, OAuth client first; a failure in either stops
    // creation.
    return new FacialPassApiClientImpl(oAuthApiClientProvider.get(), environmentProvider.get());
  }

  public static FacialPassApiClientImpl_Factory create(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<FacialPassEnvironment> environmentProvider) {
    return new FacialPassApiClientImpl_Factory(oAuthApiClientProvider, environmentProvider);
  }
}
