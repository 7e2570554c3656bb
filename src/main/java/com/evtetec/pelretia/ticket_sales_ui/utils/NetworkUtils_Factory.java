/*
 * Provides NetworkUtils for dependency injection, building a new instance on every get call from
 * whatever Context the provider returns at that time; nothing is cached.
 */
package com.evtetec.pelretia.ticket_sales_ui.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkUtils_Factory implements Factory<NetworkUtils> {
  private final Provider<Context> appContextProvider;

  public NetworkUtils_Factory(Provider<Context> appContextProvider) {
      assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public NetworkUtils get() {
    return new NetworkUtils(appContextProvider.get());
  }

  public static Factory<NetworkUtils> create(
      Provider<Context> appContextProvider) {
    return new NetworkUtils_Factory(appContextProvider);
  }
}
