/*
 * Builds LexAssemblerApiClient instances for dependency injection from an OAuthApiClient provider
 * and a TosEnvironment provider. get() delegates to the static provideInstance, and create() wraps
 * the two providers in a new factory.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TosEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LexAssemblerApiClient_Factory implements Factory<LexAssemblerApiClient> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<TosEnvironment> ticketSalesEnvironmentProvider;

  public LexAssemblerApiClient_Factory(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<TosEnvironment> ticketSalesEnvironmentProvider) {
    this.httpApiClientProvider = httpApiClientProvider;
    this.ticketSalesEnvironmentProvider = ticketSalesEnvironmentProvider;
  }

  @Override
  public LexAssemblerApiClient get() {
    // Each call reads both providers again and constructs a new client; the factory itself holds
    // no instance.
    return provideInstance(httpApiClientProvider, ticketSalesEnvironmentProvider);
  }

  public static LexAssemblerApiClient provideInstance(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<TosEnvironment> ticketSalesEnvironmentProvider) {
    // Uses the public constructor, so every client built here gets the default Zulu-time date
    // formatter.
    return new LexAssemblerApiClient(httpApiClientProvider.get(), ticketSalesEnvironmentProvider.get());
  }

  public static LexAssemblerApiClient_Factory create(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<TosEnvironment> ticketSalesEnvironmentProvider) {
    return new LexAssemblerApiClient_Factory(httpApiClientProvider, ticketSalesEnvironmentProvider);
  }
}
