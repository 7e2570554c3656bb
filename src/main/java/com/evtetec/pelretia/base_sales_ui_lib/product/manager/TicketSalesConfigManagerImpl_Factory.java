/*
 * Dagger factory for the config manager: get() and provideInstance() pull a Context from the
 * provider and construct a TicketSalesConfigManagerImpl, while create() wraps a provider in a new
 * factory.
 */
package com.evtetec.pelretia.base_sales_ui_lib.product.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketSalesConfigManagerImpl_Factory implements Factory<TicketSalesConfigManagerImpl> {
  private final Provider<Context> contextProvider;

  public TicketSalesConfigManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TicketSalesConfigManagerImpl get() {
    // Each call builds a fresh instance; this factory caches nothing.
    return provideInstance(contextProvider);
  }

  public static TicketSalesConfigManagerImpl provideInstance(Provider<Context> contextProvider) {
    return new TicketSalesConfigManagerImpl(contextProvider.get());
  }

  public static TicketSalesConfigManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new TicketSalesConfigManagerImpl_Factory(contextProvider);
  }
}
