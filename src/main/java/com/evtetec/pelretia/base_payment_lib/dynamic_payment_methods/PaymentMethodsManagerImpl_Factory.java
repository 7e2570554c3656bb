/*
 * Builds PaymentMethodsManagerImpl objects for Dagger: get() asks the stored provider for a
 * PaymentMethodsApiClient and hands it to a new manager, so each call yields a new instance. The
 * static methods do the same construction without a factory instance.
 */
package com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentMethodsManagerImpl_Factory implements Factory<PaymentMethodsManagerImpl> {
  private final Provider<PaymentMethodsApiClient> apiClientProvider;

  public PaymentMethodsManagerImpl_Factory(Provider<PaymentMethodsApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public PaymentMethodsManagerImpl get() {
    return provideInstance(apiClientProvider);
  }

  public static PaymentMethodsManagerImpl provideInstance(Provider<PaymentMethodsApiClient> apiClientProvider) {
    return new PaymentMethodsManagerImpl(apiClientProvider.get());
  }

  public static PaymentMethodsManagerImpl_Factory create(Provider<PaymentMethodsApiClient> apiClientProvider) {
    return new PaymentMethodsManagerImpl_Factory(apiClientProvider);
  }

  /**
   * Skips the provider, for callers that already hold a client.
   */
  public static PaymentMethodsManagerImpl newPaymentMethodsManagerImpl(PaymentMethodsApiClient apiClient) {
    return new PaymentMethodsManagerImpl(apiClient);
  }
}
