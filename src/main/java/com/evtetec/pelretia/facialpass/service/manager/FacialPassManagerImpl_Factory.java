/*
 * Dagger factory that builds FacialPassManagerImpl from two providers. create() only stores the
 * providers. Each get() delegates to provideInstance, which asks both providers for a client at
 * that moment and constructs a fresh manager.
 */
package com.evtetec.pelretia.facialpass.service.manager;

import com.evtetec.pelretia.facialpass.service.business.FacialPassApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacialPassManagerImpl_Factory implements Factory<FacialPassManagerImpl> {
  private final Provider<FacialPassApiClient> apiClientProvider;

  private final Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider;

  public FacialPassManagerImpl_Factory(
      Provider<FacialPassApiClient> apiClientProvider,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider) {
    this.apiClientProvider = apiClientProvider;
    this.ticketsAndPassesTmsApiClientProvider = ticketsAndPassesTmsApiClientProvider;
  }

  @Override
  public FacialPassManagerImpl get() {
    // No instance is kept here: two get() calls return two managers, and whether they share
    // clients depends on the providers.
    return provideInstance(apiClientProvider, ticketsAndPassesTmsApiClientProvider);
  }

  public static FacialPassManagerImpl provideInstance(
      Provider<FacialPassApiClient> apiClientProvider,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider) {
    return new FacialPassManagerImpl(
        apiClientProvider.get(), ticketsAndPassesTmsApiClientProvider.get());
  }

  public static FacialPassManagerImpl_Factory create(
      Provider<FacialPassApiClient> apiClientProvider,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider) {
    return new FacialPassManagerImpl_Factory(apiClientProvider, ticketsAndPassesTmsApiClientProvider);
  }
}
