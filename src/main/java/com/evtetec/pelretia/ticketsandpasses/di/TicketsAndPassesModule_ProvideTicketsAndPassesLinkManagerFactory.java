/*
 * Supplies the TicketsAndPassesLinkManager binding. Each get() takes a ProxyFactory and a
 * TicketsAndPassesLinkManagerImpl from their Providers and gives both to
 * TicketsAndPassesModule.provideTicketsAndPassesLinkManager, returning the manager it produces.
 * The module and both providers are set once at construction and reused by every get(); create
 * builds an instance exactly as the constructor does.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.TicketsAndPassesLinkManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.TicketsAndPassesLinkManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideTicketsAndPassesLinkManagerFactory
    implements Factory<TicketsAndPassesLinkManager> {
  private final TicketsAndPassesModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<TicketsAndPassesLinkManagerImpl> ticketsAndPassesLinkManagerProvider;

  public TicketsAndPassesModule_ProvideTicketsAndPassesLinkManagerFactory(
      TicketsAndPassesModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<TicketsAndPassesLinkManagerImpl> ticketsAndPassesLinkManagerProvider) {
    // These asserts check for null only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert ticketsAndPassesLinkManagerProvider != null;
    this.ticketsAndPassesLinkManagerProvider = ticketsAndPassesLinkManagerProvider;
  }

  @Override
  public TicketsAndPassesLinkManager get() {
    // Every call asks both providers again, ProxyFactory first, then the implementation; whether
    // the results are shared depends on the providers' scoping. A null from the module method
    // triggers a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideTicketsAndPassesLinkManager(
            proxyFactoryProvider.get(), ticketsAndPassesLinkManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketsAndPassesLinkManager> create(
      TicketsAndPassesModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<TicketsAndPassesLinkManagerImpl> ticketsAndPassesLinkManagerProvider) {
    return new TicketsAndPassesModule_ProvideTicketsAndPassesLinkManagerFactory(
        module, proxyFactoryProvider, ticketsAndPassesLinkManagerProvider);
  }
}
