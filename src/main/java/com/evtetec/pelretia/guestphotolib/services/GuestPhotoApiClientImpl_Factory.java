/*
 * Dagger factory that builds GuestPhotoApiClientImpl from OAuthApiClient and GuestPhotoEnvironment
 * providers. The instance get() uses the static provideInstance, and create() wraps both providers
 * in a new factory.
 */
package com.evtetec.pelretia.guestphotolib.services;

import com.evtetec.pelretia.guestphotolib.model.GuestPhotoEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestPhotoApiClientImpl_Factory implements Factory<GuestPhotoApiClientImpl> {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<GuestPhotoEnvironment> environmentProvider;

  public GuestPhotoApiClientImpl_Factory(Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<GuestPhotoEnvironment> environmentProvider) {
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.environmentProvider = environmentProvider;
  }

  /**
   * Each call builds a new client and asks both providers again, so reuse depends entirely on how
   * the providers are scoped.
   */
  @Override
  public GuestPhotoApiClientImpl get() {
    return provideInstance(oAuthApiClientProvider, environmentProvider);
  }

  public static GuestPhotoApiClientImpl provideInstance(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<GuestPhotoEnvironment> environmentProvider) {
    // Argument order must match the GuestPhotoApiClientImpl constructor: API client first,
    // environment second.
    return new GuestPhotoApiClientImpl(oAuthApiClientProvider.get(), environmentProvider.get());
  }

  public static GuestPhotoApiClientImpl_Factory create(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<GuestPhotoEnvironment> environmentProvider) {
    return new GuestPhotoApiClientImpl_Factory(oAuthApiClientProvider, environmentProvider);
  }
}
