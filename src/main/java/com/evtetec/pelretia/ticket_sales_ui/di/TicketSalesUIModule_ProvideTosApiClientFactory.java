/*
 * Supplies a TosApiClient by passing a ProxyFactory and a TosApiClientImpl from their providers to
 * provideTosApiClient, then rejecting a null result.
 */
package com.evtetec.pelretia.ticket_sales_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TosApiClient;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TosApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesUIModule_ProvideTosApiClientFactory implements Factory<TosApiClient> {
  private final TicketSalesUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<TosApiClientImpl> implProvider;

  public TicketSalesUIModule_ProvideTosApiClientFactory(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TosApiClientImpl> implProvider) {  
    // These checks are active only when Java assertions are enabled; with them off, a null
    // argument fails later as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public TosApiClient get() {  
    // This factory keeps no result, so each get runs provideTosApiClient again; a null return
    // throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
            module.provideTosApiClient(proxyFactoryProvider.get(), implProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The static create method and the constructor are equivalent; create just returns the new
   * factory typed as the Factory interface.
   */
  public static Factory<TosApiClient> create(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TosApiClientImpl> implProvider) {  
    return new TicketSalesUIModule_ProvideTosApiClientFactory(module, proxyFactoryProvider, implProvider);
  }
}
