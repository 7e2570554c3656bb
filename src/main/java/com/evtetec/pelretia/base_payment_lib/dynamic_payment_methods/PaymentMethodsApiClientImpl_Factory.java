/*
 * Dagger factory for PaymentMethodsApiClientImpl. It holds one provider per constructor argument
 * and builds a new client each time get is called, drawing the OAuth client and the environment
 * from their providers at that moment.
 */
package com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods;

import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentMethodsApiClientImpl_Factory implements Factory<PaymentMethodsApiClientImpl> {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<PaymentMethodEnvironment> environmentProvider;

  public PaymentMethodsApiClientImpl_Factory(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<PaymentMethodEnvironment> environmentProvider) {
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public PaymentMethodsApiClientImpl get() {
    // No instance is kept, so every get call builds a separate client.
    return provideInstance(oAuthApiClientProvider, environmentProvider);
  }

  public static PaymentMethodsApiClientImpl provideInstance(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<PaymentMethodEnvironment> environmentProvider) {
    // Each provider's get is called once per build, so the client receives whatever instances
    // those providers hand out at that time.
    return new PaymentMethodsApiClientImpl(oAuthApiClientProvider.get(), environmentProvider.get());
  }

  public static PaymentMethodsApiClientImpl_Factory create(
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<PaymentMethodEnvironment> environmentProvider) {
    return new PaymentMethodsApiClientImpl_Factory(oAuthApiClientProvider, environmentProvider);
  }

  /**
   * Builds a client from ready-made dependencies without going through providers.
   */
  public static PaymentMethodsApiClientImpl newPaymentMethodsApiClientImpl(
      OAuthApiClient oAuthApiClient, PaymentMethodEnvironment environment) {
    return new PaymentMethodsApiClientImpl(oAuthApiClient, environment);
  }
}
