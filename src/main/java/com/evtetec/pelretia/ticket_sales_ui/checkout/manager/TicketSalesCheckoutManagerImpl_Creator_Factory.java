/*
 * A Dagger Factory that produces TicketSalesCheckoutManagerImpl.Creator instances from two
 * providers: a booking API client and a TOS API client. Each get() asks both providers for a value
 * and passes them to a new Creator. Whether those clients are shared depends on how the providers
 * are scoped.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.manager;

import com.evtetec.pelretia.ticket_sales_lib.business.checkout.BookingApiClient;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.TosApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketSalesCheckoutManagerImpl_Creator_Factory
    implements Factory<TicketSalesCheckoutManagerImpl.Creator> {
  private final Provider<BookingApiClient> bookingApiClientProvider;
  private final Provider<TosApiClient> tosApiClientProvider;

  public TicketSalesCheckoutManagerImpl_Creator_Factory(
      Provider<BookingApiClient> bookingApiClientProvider,
      Provider<TosApiClient> tosApiClientProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails later, at get().
    assert bookingApiClientProvider != null;
    this.bookingApiClientProvider = bookingApiClientProvider;
    assert tosApiClientProvider != null;
    this.tosApiClientProvider = tosApiClientProvider;
  }

  @Override
  public TicketSalesCheckoutManagerImpl.Creator get() {
    // This builds a fresh Creator on every call; the factory caches nothing.
    return new TicketSalesCheckoutManagerImpl.Creator(
        bookingApiClientProvider.get(), tosApiClientProvider.get());
  }

  public static Factory<TicketSalesCheckoutManagerImpl.Creator> create(
      Provider<BookingApiClient> bookingApiClientProvider,
      Provider<TosApiClient> tosApiClientProvider) {
    return new TicketSalesCheckoutManagerImpl_Creator_Factory(
        bookingApiClientProvider, tosApiClientProvider);
  }
}
