/*
 * Supplies the TicketsAndPassesApiClient binding. Each get() pulls a ProxyFactory and a
 * TicketsAndPassesApiClientImpl from their Providers and passes both to
 * TicketsAndPassesModule.provideTicketsAndPassesApiClient, returning the client it builds. The
 * module and both providers are fixed in the constructor and shared by every get() call; create is
 * a static shortcut that builds the same object.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideTicketsAndPassesApiClientFactory
    implements Factory<TicketsAndPassesApiClient> {
  private final TicketsAndPassesModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientProvider;

  public TicketsAndPassesModule_ProvideTicketsAndPassesApiClientFactory(
      TicketsAndPassesModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientProvider) {
    // Null arguments are rejected here only when assertions are enabled at run time.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert ticketsAndPassesApiClientProvider != null;
    this.ticketsAndPassesApiClientProvider = ticketsAndPassesApiClientProvider;
  }

  @Override
  public TicketsAndPassesApiClient get() {
    // Both providers are queried on every call, ProxyFactory first and the implementation second,
    // so sharing of those objects depends on how the providers are scoped. If the module method
    // returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideTicketsAndPassesApiClient(
            proxyFactoryProvider.get(), ticketsAndPassesApiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketsAndPassesApiClient> create(
      TicketsAndPassesModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientProvider) {
    return new TicketsAndPassesModule_ProvideTicketsAndPassesApiClientFactory(
        module, proxyFactoryProvider, ticketsAndPassesApiClientProvider);
  }
}
