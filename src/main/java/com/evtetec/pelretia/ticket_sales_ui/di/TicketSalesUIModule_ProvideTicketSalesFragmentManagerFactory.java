/*
 * Supplies a TicketSalesFragmentDataManager by calling the module's
 * provideTicketSalesFragmentManager with a ProxyFactory and a TicketSalesFragmentDataManagerImpl.
 * Both are fetched from providers only when get runs. Nothing is stored besides the module and the
 * two providers, so every get repeats the provider lookups and the module call.
 */
package com.evtetec.pelretia.ticket_sales_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesFragmentDataManager;
import com.evtetec.pelretia.ticket_sales_ui.product.manager.TicketSalesFragmentDataManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesUIModule_ProvideTicketSalesFragmentManagerFactory implements Factory<TicketSalesFragmentDataManager> {
  private final TicketSalesUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * This is held as a provider rather than an instance, so the impl is obtained on each get call
   * and not when this factory is built.
   */
  private final Provider<TicketSalesFragmentDataManagerImpl> managerImplProvider;

  public TicketSalesUIModule_ProvideTicketSalesFragmentManagerFactory(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TicketSalesFragmentDataManagerImpl> managerImplProvider) {  
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert managerImplProvider != null;
    this.managerImplProvider = managerImplProvider;
  }

  @Override
  public TicketSalesFragmentDataManager get() {  
    // A null from provideTicketSalesFragmentManager becomes a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
            module.provideTicketSalesFragmentManager(proxyFactoryProvider.get(), managerImplProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketSalesFragmentDataManager> create(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TicketSalesFragmentDataManagerImpl> managerImplProvider) {  
    return new TicketSalesUIModule_ProvideTicketSalesFragmentManagerFactory(module, proxyFactoryProvider, managerImplProvider);
  }
}
