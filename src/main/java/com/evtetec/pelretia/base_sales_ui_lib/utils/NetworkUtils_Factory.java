/*
 * Builds NetworkUtils for Dagger: each get() takes a Context from the stored provider and passes
 * it to a new NetworkUtils.
 */
package com.evtetec.pelretia.base_sales_ui_lib.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkUtils_Factory implements Factory<NetworkUtils> {
  private final Provider<Context> appContextProvider;

  public NetworkUtils_Factory(Provider<Context> appContextProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails at the
    // first get().
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public NetworkUtils get() {
    return new NetworkUtils(appContextProvider.get());
  }

  public static Factory<NetworkUtils> create(Provider<Context> appContextProvider) {
    return new NetworkUtils_Factory(appContextProvider);
  }
}
