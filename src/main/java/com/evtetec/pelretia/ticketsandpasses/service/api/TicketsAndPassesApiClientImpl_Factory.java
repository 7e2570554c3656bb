/*
 * Dagger factory that creates a TicketsAndPassesApiClientImpl from three providers. The
 * constructor only stores the providers. Each get call resolves all three through provideInstance
 * and builds a new client, so this factory keeps no instance of its own and two get calls give two
 * separate clients.
 */
package com.evtetec.pelretia.ticketsandpasses.service.api;

import com.evtetec.pelretia.httpclient.BulkHttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketsAndPassesApiClientImpl_Factory implements Factory<TicketsAndPassesApiClientImpl> {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;
  private final Provider<BulkHttpApiClient> bulkHttpApiClientProvider;
  private final Provider<TicketsAndPassesEnvironment> environmentProvider;

  public TicketsAndPassesApiClientImpl_Factory(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<BulkHttpApiClient> bulkHttpApiClientProvider,
      Provider<TicketsAndPassesEnvironment> environmentProvider) {
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.bulkHttpApiClientProvider = bulkHttpApiClientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public TicketsAndPassesApiClientImpl get() {
    return provideInstance(oAuthApiClientProvider, bulkHttpApiClientProvider, environmentProvider);
  }

  public static TicketsAndPassesApiClientImpl provideInstance(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<BulkHttpApiClient> bulkHttpApiClientProvider,
      Provider<TicketsAndPassesEnvironment> environmentProvider) {
    // The providers are read in constructor order, and the client gets whatever each returns at
    // that moment. The client constructor then applies its own null checks to the OAuth client and
    // the environment.
    return new TicketsAndPassesApiClientImpl(oAuthApiClientProvider.get(), bulkHttpApiClientProvider.get(), environmentProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved until get is called.
   */
  public static TicketsAndPassesApiClientImpl_Factory create(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<BulkHttpApiClient> bulkHttpApiClientProvider,
      Provider<TicketsAndPassesEnvironment> environmentProvider) {
    return new TicketsAndPassesApiClientImpl_Factory(oAuthApiClientProvider, bulkHttpApiClientProvider, environmentProvider);
  }
}
