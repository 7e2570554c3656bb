/*
 * Supplies a TicketsAndPassesApiClient by passing a ProxyFactory and a concrete
 * TicketsAndPassesApiClientImpl to EntitlementLinkingModule.provideTicketsAndPassesApiClient. The
 * declared result is the interface, so the object consumers receive is whatever the module method
 * returns. get() goes through provideInstance, which resolves both providers and calls
 * proxyProvideTicketsAndPassesApiClient; nothing is cached between calls.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntitlementLinkingModule_ProvideTicketsAndPassesApiClientFactory implements Factory<TicketsAndPassesApiClient> {
  private final EntitlementLinkingModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * Yields the concrete implementation type, not the interface, as the module method's second
   * input.
   */
  private final Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientProvider;

  public EntitlementLinkingModule_ProvideTicketsAndPassesApiClientFactory(EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.ticketsAndPassesApiClientProvider = ticketsAndPassesApiClientProvider;
  }

  @Override
  public TicketsAndPassesApiClient get() {
    return provideInstance(module, proxyFactoryProvider, ticketsAndPassesApiClientProvider);
  }

  public static TicketsAndPassesApiClient provideInstance(EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientProvider) {
    // The ProxyFactory provider is queried before the implementation provider; both are resolved
    // before the module method is entered.
    return proxyProvideTicketsAndPassesApiClient(module, proxyFactoryProvider.get(), ticketsAndPassesApiClientProvider.get());
  }

  public static EntitlementLinkingModule_ProvideTicketsAndPassesApiClientFactory create(EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientProvider) {
    return new EntitlementLinkingModule_ProvideTicketsAndPassesApiClientFactory(module, proxyFactoryProvider, ticketsAndPassesApiClientProvider);
  }

  /**
   * Proxies {@link EntitlementLinkingModule#provideTicketsAndPassesApiClient(ProxyFactory, TicketsAndPassesApiClientImpl)}.
   */
  public static TicketsAndPassesApiClient proxyProvideTicketsAndPassesApiClient(EntitlementLinkingModule instance,
      ProxyFactory proxyFactory, TicketsAndPassesApiClientImpl ticketsAndPassesApiClient) {
    // A null from the module method becomes a NullPointerException here instead of reaching
    // injection sites.
    return Preconditions.checkNotNull(instance.provideTicketsAndPassesApiClient(proxyFactory, ticketsAndPassesApiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
