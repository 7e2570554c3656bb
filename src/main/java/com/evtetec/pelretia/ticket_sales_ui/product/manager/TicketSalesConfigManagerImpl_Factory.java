/*
 * Builds TicketSalesConfigManagerImpl instances for Dagger, taking the context from a Provider on
 * each request.
 */
package com.evtetec.pelretia.ticket_sales_ui.product.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketSalesConfigManagerImpl_Factory implements Factory<TicketSalesConfigManagerImpl> {
  private final Provider<Context> contextProvider;

  public TicketSalesConfigManagerImpl_Factory(Provider<Context> contextProvider) {  
    // Runs only when JVM assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TicketSalesConfigManagerImpl get() {  
    // Creates a new instance each call.
    return new TicketSalesConfigManagerImpl(contextProvider.get());
  }

  public static Factory<TicketSalesConfigManagerImpl> create(Provider<Context> contextProvider) {  
    return new TicketSalesConfigManagerImpl_Factory(contextProvider);
  }
}
