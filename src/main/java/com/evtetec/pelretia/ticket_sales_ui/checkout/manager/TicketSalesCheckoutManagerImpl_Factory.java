/*
 * A Dagger Factory for TicketSalesCheckoutManagerImpl. It holds providers for the app Context, the
 * Creator, the booking and TOS session stores, and the crash helper. Each get() takes one value
 * from every provider and passes them into a new manager, with no caching here. Any sharing comes
 * from the scoping of the providers.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.manager;

import android.content.Context;

import com.evtetec.pelretia.analytics.CrashHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketSalesCheckoutManagerImpl_Factory
    implements Factory<TicketSalesCheckoutManagerImpl> {
  private final Provider<Context> appContextProvider;
  private final Provider<TicketSalesCheckoutManagerImpl.Creator> creatorProvider;
  private final Provider<BookingApiSessionStore> sessionStoreProvider;
  private final Provider<TosApiSessionStore> sessionTosStoreProvider;
  private final Provider<CrashHelper> crashHelperProvider;

  public TicketSalesCheckoutManagerImpl_Factory(
      Provider<Context> appContextProvider,
      Provider<TicketSalesCheckoutManagerImpl.Creator> creatorProvider,
      Provider<BookingApiSessionStore> sessionStoreProvider,
      Provider<TosApiSessionStore> sessionTosStoreProvider,
      Provider<CrashHelper> crashHelperProvider) {
    // The null checks are asserts, which are skipped unless JVM assertions are enabled.
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert creatorProvider != null;
    this.creatorProvider = creatorProvider;
    assert sessionStoreProvider != null;
    this.sessionStoreProvider = sessionStoreProvider;
    assert sessionTosStoreProvider != null;
    this.sessionTosStoreProvider = sessionTosStoreProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
  }

  @Override
  public TicketSalesCheckoutManagerImpl get() {
    // The arguments must follow the manager constructor's parameter order: context, creator,
    // booking store, TOS store, crash helper.
    return new TicketSalesCheckoutManagerImpl(
        appContextProvider.get(),
        creatorProvider.get(),
        sessionStoreProvider.get(),
        sessionTosStoreProvider.get(),
        crashHelperProvider.get());
  }

  public static Factory<TicketSalesCheckoutManagerImpl> create(
      Provider<Context> appContextProvider,
      Provider<TicketSalesCheckoutManagerImpl.Creator> creatorProvider,
      Provider<BookingApiSessionStore> sessionStoreProvider,
      Provider<TosApiSessionStore> sessionTosStoreProvider,
      Provider<CrashHelper> crashHelperProvider) {
    return new TicketSalesCheckoutManagerImpl_Factory(
        appContextProvider,
        creatorProvider,
        sessionStoreProvider,
        sessionTosStoreProvider,
        crashHelperProvider);
  }
}
