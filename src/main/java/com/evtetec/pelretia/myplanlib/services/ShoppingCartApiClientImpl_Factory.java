/*
 * Supplies ShoppingCartApiClientImpl objects for dagger from two stored providers. Each get calls
 * both providers and passes the OAuth client first and the environment second to the constructor.
 */
package com.evtetec.pelretia.myplanlib.services;

import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingCartApiClientImpl_Factory implements Factory<ShoppingCartApiClientImpl> {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<MyPlanEnvironment> environmentProvider;

  public ShoppingCartApiClientImpl_Factory(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<MyPlanEnvironment> environmentProvider) {  
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public ShoppingCartApiClientImpl get() {  
    return provideInstance(oAuthApiClientProvider, environmentProvider);
  }

  /**
   * Builds the client straight from the providers and is also used by get, so both routes
   * construct it the same way; each call returns a new instance.
   */
  public static ShoppingCartApiClientImpl provideInstance(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<MyPlanEnvironment> environmentProvider) {
    return new ShoppingCartApiClientImpl(oAuthApiClientProvider.get(), environmentProvider.get());
  }

  public static ShoppingCartApiClientImpl_Factory create(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<MyPlanEnvironment> environmentProvider) {
    return new ShoppingCartApiClientImpl_Factory(oAuthApiClientProvider, environmentProvider);
  }
}
