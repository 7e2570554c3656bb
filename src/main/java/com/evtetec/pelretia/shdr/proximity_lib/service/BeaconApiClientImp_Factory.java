/*
 * Builds BeaconApiClientImp for dependency injection from two providers: the OAuth client and the
 * beacon environment. get() and the static provideInstance both resolve each provider at call time
 * and pass the results to the injected constructor. Every call therefore yields a new client.
 * create() only wraps the providers in a factory.
 */
package com.evtetec.pelretia.shdr.proximity_lib.service;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.shdr.proximity_lib.IBeaconEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeaconApiClientImp_Factory implements Factory<BeaconApiClientImp> {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;
  private final Provider<IBeaconEnvironment> environmentProvider;

  public BeaconApiClientImp_Factory(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<IBeaconEnvironment> environmentProvider) {
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public BeaconApiClientImp get() {
    return provideInstance(oAuthApiClientProvider, environmentProvider);
  }

  public static BeaconApiClientImp provideInstance(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<IBeaconEnvironment> environmentProvider) {
    // Whether the client and environment are shared or new depends entirely on the providers
    // passed in; this line always creates a new BeaconApiClientImp.
    return new BeaconApiClientImp(oAuthApiClientProvider.get(), environmentProvider.get());
  }

  public static BeaconApiClientImp_Factory create(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<IBeaconEnvironment> environmentProvider) {
    return new BeaconApiClientImp_Factory(oAuthApiClientProvider, environmentProvider);
  }
}
