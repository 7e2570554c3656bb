/*
 * Supplies the TicketSalesCheckoutManager that checkout code sees. A
 * TicketSalesCheckoutManagerImpl from its provider is passed with a ProxyFactory to
 * provideTicketSalesCheckoutManager, and the module's result is returned after a null check. The
 * create method and the public constructor build the same object, and get does all the work each
 * time it is called, with no caching of its own.
 */
package com.evtetec.pelretia.ticket_sales_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.pelretia.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesUIModule_ProvideTicketSalesCheckoutManagerFactory implements Factory<TicketSalesCheckoutManager> {
  private final TicketSalesUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<TicketSalesCheckoutManagerImpl> managerImplProvider;

  public TicketSalesUIModule_ProvideTicketSalesCheckoutManagerFactory(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TicketSalesCheckoutManagerImpl> managerImplProvider) {  
    // These asserts are active only with Java assertions enabled; otherwise a null provider fails
    // later inside get.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert managerImplProvider != null;
    this.managerImplProvider = managerImplProvider;
  }

  @Override
  public TicketSalesCheckoutManager get() {  
    // If the module returns null, Dagger's checkNotNull throws a NullPointerException with the
    // message below rather than passing null on.
    return Preconditions.checkNotNull(
            module.provideTicketSalesCheckoutManager(proxyFactoryProvider.get(), managerImplProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketSalesCheckoutManager> create(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TicketSalesCheckoutManagerImpl> managerImplProvider) {  
    return new TicketSalesUIModule_ProvideTicketSalesCheckoutManagerFactory(module, proxyFactoryProvider, managerImplProvider);
  }
}
