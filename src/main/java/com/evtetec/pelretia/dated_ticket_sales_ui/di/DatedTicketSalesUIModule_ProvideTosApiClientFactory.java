/*
 * A Dagger factory for the TOS API client. get forwards to provideInstance, which fetches a
 * ProxyFactory and a TosApiClientImpl from their providers and passes them to
 * DatedTicketSalesUIModule.provideTosApiClient through a wrapper that rejects null.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.TosApiClient;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.TosApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatedTicketSalesUIModule_ProvideTosApiClientFactory implements Factory<TosApiClient> {
  private final DatedTicketSalesUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<TosApiClientImpl> implProvider;

  public DatedTicketSalesUIModule_ProvideTosApiClientFactory(DatedTicketSalesUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider, Provider<TosApiClientImpl> implProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.implProvider = implProvider;
  }

  @Override
  public TosApiClient get() {
    // Each call builds its result anew through the module; this class holds no instance.
    return provideInstance(module, proxyFactoryProvider, implProvider);
  }

  public static TosApiClient provideInstance(DatedTicketSalesUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider, Provider<TosApiClientImpl> implProvider) {
    // Resolves ProxyFactory and then the implementation on every invocation.
    return proxyProvideTosApiClient(module, proxyFactoryProvider.get(), implProvider.get());
  }

  public static DatedTicketSalesUIModule_ProvideTosApiClientFactory create(
      DatedTicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<TosApiClientImpl> implProvider) {
    return new DatedTicketSalesUIModule_ProvideTosApiClientFactory(module, proxyFactoryProvider, implProvider);
  }

  public static TosApiClient proxyProvideTosApiClient(DatedTicketSalesUIModule instance,
      ProxyFactory proxyFactory, TosApiClientImpl tosApiClientImpl) {
    // A null from provideTosApiClient causes checkNotNull to throw with this message.
    return Preconditions.checkNotNull(instance.provideTosApiClient(proxyFactory, tosApiClientImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
