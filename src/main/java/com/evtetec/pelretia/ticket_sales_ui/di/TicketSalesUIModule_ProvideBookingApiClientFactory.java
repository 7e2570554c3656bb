/*
 * Supplies a BookingApiClient by calling TicketSalesUIModule.provideBookingApiClient with a
 * ProxyFactory and a BookingApiClientImpl taken from their providers. Nothing is cached here: each
 * get asks both providers again and calls the module method again.
 */
package com.evtetec.pelretia.ticket_sales_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.BookingApiClient;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.BookingApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesUIModule_ProvideBookingApiClientFactory implements Factory<BookingApiClient> {
  private final TicketSalesUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<BookingApiClientImpl> implProvider;

  public TicketSalesUIModule_ProvideBookingApiClientFactory(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<BookingApiClientImpl> implProvider) {  
    // These asserts run only when Java assertions are enabled; when they are off, a null argument
    // shows up later as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public BookingApiClient get() {  
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if the
    // module returns null.
    return Preconditions.checkNotNull(
            module.provideBookingApiClient(proxyFactoryProvider.get(), implProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BookingApiClient> create(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<BookingApiClientImpl> implProvider) {  
    return new TicketSalesUIModule_ProvideBookingApiClientFactory(module, proxyFactoryProvider, implProvider);
  }
}
