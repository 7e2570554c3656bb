/*
 * Supplies TosApiClientImpl instances to Dagger through its Factory interface. It keeps providers
 * for the OAuth HTTP client and the ticket sales environment, and each get() asks both providers
 * again and constructs a new client through the injected constructor, which uses the default Zulu
 * date formatter. The static create method wraps the same constructor.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.checkout;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.ticket_sales_lib.business.urls.TicketSalesEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TosApiClientImpl_Factory implements Factory<TosApiClientImpl> {
  private final javax.inject.Provider<OAuthApiClient> httpApiClientProvider;

  private final javax.inject.Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider;

  public TosApiClientImpl_Factory(
      javax.inject.Provider<OAuthApiClient> httpApiClientProvider,
      javax.inject.Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null provider is
    // stored and fails later in get().
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert ticketSalesEnvironmentProvider != null;
    this.ticketSalesEnvironmentProvider = ticketSalesEnvironmentProvider;
  }

  @Override
  public TosApiClientImpl get() {
    // Not cached: every call returns a new instance built from fresh provider values.
    return new TosApiClientImpl(httpApiClientProvider.get(), ticketSalesEnvironmentProvider.get());
  }

  public static Factory<TosApiClientImpl> create(
      javax.inject.Provider<OAuthApiClient> httpApiClientProvider,
      javax.inject.Provider<TicketSalesEnvironment> ticketSalesEnvironmentProvider) {
    return new TosApiClientImpl_Factory(httpApiClientProvider, ticketSalesEnvironmentProvider);
  }
}
