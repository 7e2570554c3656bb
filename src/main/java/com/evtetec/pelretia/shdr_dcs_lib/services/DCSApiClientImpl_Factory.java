/*
 * Builds DCSApiClientImpl objects from an OAuthApiClient and a DCSEnvironment. create just stores
 * the two providers, and get delegates to provideInstance, which resolves both providers and
 * constructs a new client each time. Nothing is cached here, so sharing one client relies on the
 * caller keeping the result.
 */
package com.evtetec.pelretia.shdr_dcs_lib.services;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.shdr_dcs_lib.DCSEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DCSApiClientImpl_Factory implements Factory<DCSApiClientImpl> {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<DCSEnvironment> environmentProvider;

  public DCSApiClientImpl_Factory(Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<DCSEnvironment> environmentProvider) {
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public DCSApiClientImpl get() {
    return provideInstance(oAuthApiClientProvider, environmentProvider);
  }

  public static DCSApiClientImpl provideInstance(Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<DCSEnvironment> environmentProvider) {
    // Providers are read left to right, OAuth client first, matching the constructor's parameter
    // order; if either provider throws, no client is built.
    return new DCSApiClientImpl(oAuthApiClientProvider.get(), environmentProvider.get());
  }

  public static DCSApiClientImpl_Factory create(Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<DCSEnvironment> environmentProvider) {
    return new DCSApiClientImpl_Factory(oAuthApiClientProvider, environmentProvider);
  }
}
