/*
 * A Dagger factory that produces the checkout manager by calling
 * DatedTicketSalesUIModule.provideDatedTicketSalesCheckoutManager. It holds the module and
 * providers for ProxyFactory and the implementation. get() and the static helpers chain together:
 * get passes its fields to provideInstance, which resolves the providers and calls the
 * null-checking wrapper, which calls the module.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.di;

import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.checkout.manager.DatedTicketSalesCheckoutManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatedTicketSalesUIModule_ProvideDatedTicketSalesCheckoutManagerFactory implements
        Factory<DatedTicketSalesCheckoutManager> {
  private final DatedTicketSalesUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<DatedTicketSalesCheckoutManagerImpl> implProvider;

  public DatedTicketSalesUIModule_ProvideDatedTicketSalesCheckoutManagerFactory(
      DatedTicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DatedTicketSalesCheckoutManagerImpl> implProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.implProvider = implProvider;
  }

  @Override
  public DatedTicketSalesCheckoutManager get() {
    // Keeps no instance of its own, so each call runs the module method again; any single-instance
    // behaviour must come from whoever wraps this factory.
    return provideInstance(module, proxyFactoryProvider, implProvider);
  }

  public static DatedTicketSalesCheckoutManager provideInstance(DatedTicketSalesUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DatedTicketSalesCheckoutManagerImpl> implProvider) {
    // Both providers are asked for a value on every call, in this order: ProxyFactory first, then
    // the implementation.
    return proxyProvideDatedTicketSalesCheckoutManager(module, proxyFactoryProvider.get(), implProvider.get());
  }

  public static DatedTicketSalesUIModule_ProvideDatedTicketSalesCheckoutManagerFactory create(
      DatedTicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DatedTicketSalesCheckoutManagerImpl> implProvider) {
    // Only stores its arguments; no provider is resolved until get is called.
    return new DatedTicketSalesUIModule_ProvideDatedTicketSalesCheckoutManagerFactory(module, proxyFactoryProvider, implProvider);
  }

  public static DatedTicketSalesCheckoutManager proxyProvideDatedTicketSalesCheckoutManager(
      DatedTicketSalesUIModule instance, ProxyFactory proxyFactory, DatedTicketSalesCheckoutManagerImpl datedTicketSalesCheckoutManagerImpl) {
    // A null from the module method makes checkNotNull throw with the given message instead of
    // passing null into the graph.
    return Preconditions.checkNotNull(instance.provideDatedTicketSalesCheckoutManager(proxyFactory, datedTicketSalesCheckoutManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
