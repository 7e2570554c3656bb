/*
 * Dagger factory for TicketsAndPassesTmsApiClientImpl. It holds the OAuth client and environment
 * providers, and on each get it asks both for a value and builds a fresh client through
 * provideInstance.
 */
package com.evtetec.pelretia.ticketsandpasses.service.api.tms;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketsAndPassesTmsApiClientImpl_Factory implements Factory<TicketsAndPassesTmsApiClientImpl> {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;
  private final Provider<TicketsAndPassesEnvironment> environmentProvider;

  public TicketsAndPassesTmsApiClientImpl_Factory(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<TicketsAndPassesEnvironment> environmentProvider) {
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public TicketsAndPassesTmsApiClientImpl get() {
    return provideInstance(oAuthApiClientProvider, environmentProvider);
  }

  public static TicketsAndPassesTmsApiClientImpl provideInstance(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<TicketsAndPassesEnvironment> environmentProvider) {
    // Neither this method nor the client constructor checks the values, so a null from either
    // provider is stored as is.
    return new TicketsAndPassesTmsApiClientImpl(oAuthApiClientProvider.get(), environmentProvider.get());
  }

  public static TicketsAndPassesTmsApiClientImpl_Factory create(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<TicketsAndPassesEnvironment> environmentProvider) {
    // create only wraps the providers; they are first resolved when get is called.
    return new TicketsAndPassesTmsApiClientImpl_Factory(oAuthApiClientProvider, environmentProvider);
  }
}
