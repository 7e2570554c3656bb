/*
 * Builds a TosApiSessionStore from a Context provider, creating a new store on every get call
 * rather than caching one.
 */
package com.evtetec.pelretia.ticket_sales_ui.checkout.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TosApiSessionStore_Factory implements Factory<TosApiSessionStore> {
  private final Provider<Context> appContextProvider;

  public TosApiSessionStore_Factory(Provider<Context> appContextProvider) {
    // This is checked only when Java assertions are enabled; otherwise a null provider fails later
    // with a NullPointerException in get.
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public TosApiSessionStore get() {
    return new TosApiSessionStore(appContextProvider.get());
  }

  public static Factory<TosApiSessionStore> create(Provider<Context> appContextProvider) {
    return new TosApiSessionStore_Factory(appContextProvider);
  }
}
