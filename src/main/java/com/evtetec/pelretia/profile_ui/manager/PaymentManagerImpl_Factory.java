/*
 * Builds PaymentManagerImpl instances from a PaymentApiClient obtained from a provider. create()
 * wraps a provider in a new factory, and provideInstance builds a manager directly.
 */
package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.service.business.PaymentApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentManagerImpl_Factory implements Factory<PaymentManagerImpl> {
  private final Provider<PaymentApiClient> paymentApiClientProvider;

  public PaymentManagerImpl_Factory(Provider<PaymentApiClient> paymentApiClientProvider) {
    this.paymentApiClientProvider = paymentApiClientProvider;
  }

  @Override
  public PaymentManagerImpl get() {
    return provideInstance(paymentApiClientProvider);
  }

  public static PaymentManagerImpl provideInstance(Provider<PaymentApiClient> paymentApiClientProvider) {
    // Each call returns a new manager; whether the client is shared depends on the provider's
    // scope.
    return new PaymentManagerImpl(paymentApiClientProvider.get());
  }

  public static PaymentManagerImpl_Factory create(Provider<PaymentApiClient> paymentApiClientProvider) {
    return new PaymentManagerImpl_Factory(paymentApiClientProvider);
  }
}
