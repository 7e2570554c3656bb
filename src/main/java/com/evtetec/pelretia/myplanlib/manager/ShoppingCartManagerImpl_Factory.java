/*
 * Supplies ShoppingCartManagerImpl instances for Dagger from a single ShoppingCartApiClient
 * provider and resolves that provider only when get() is called, so every get() constructs a new
 * manager.
 */
package com.evtetec.pelretia.myplanlib.manager;

import com.evtetec.pelretia.myplanlib.services.ShoppingCartApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingCartManagerImpl_Factory implements Factory<ShoppingCartManagerImpl> {
  private final Provider<ShoppingCartApiClient> apiClientProvider;

  public ShoppingCartManagerImpl_Factory(Provider<ShoppingCartApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ShoppingCartManagerImpl get() {
    return provideInstance(apiClientProvider);
  }

  /**
   * Resolves the provider once per call and passes the client into the package-private injected
   * constructor.
   */
  public static ShoppingCartManagerImpl provideInstance(
      Provider<ShoppingCartApiClient> apiClientProvider) {
    return new ShoppingCartManagerImpl(apiClientProvider.get());
  }

  public static ShoppingCartManagerImpl_Factory create(
      Provider<ShoppingCartApiClient> apiClientProvider) {
    return new ShoppingCartManagerImpl_Factory(apiClientProvider);
  }
}
