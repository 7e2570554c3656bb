/*
 * Turns a ProxyFactory provider and a PaymentApiClientImpl provider into PaymentApiClient values
 * through ProfileUIModule.providePaymentApiClient. get hands off to provideInstance, which
 * resolves both providers in order and passes the results to proxyProvidePaymentApiClient. That
 * method rejects a null module result with a NullPointerException. Nothing is resolved while
 * constructing the factory.
 */
package com.evtetec.pelretia.profile_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.service.business.PaymentApiClient;
import com.evtetec.pelretia.service.business.PaymentApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileUIModule_ProvidePaymentApiClientFactory
        implements Factory<PaymentApiClient> {
  private final ProfileUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<PaymentApiClientImpl> paymentApiClientProvider;

  public ProfileUIModule_ProvidePaymentApiClientFactory(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<PaymentApiClientImpl> paymentApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.paymentApiClientProvider = paymentApiClientProvider;
  }

  @Override
  public PaymentApiClient get() {
    return provideInstance(
            module, proxyFactoryProvider, paymentApiClientProvider);
  }

  public static PaymentApiClient provideInstance(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<PaymentApiClientImpl> paymentApiClientProvider) {
    // ProxyFactory is resolved before the implementation; the module sees both as finished
    // objects.
    return proxyProvidePaymentApiClient(
            module, proxyFactoryProvider.get(), paymentApiClientProvider.get());
  }

  public static ProfileUIModule_ProvidePaymentApiClientFactory create(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<PaymentApiClientImpl> paymentApiClientProvider) {
    return new ProfileUIModule_ProvidePaymentApiClientFactory(
            module, proxyFactoryProvider, paymentApiClientProvider);
  }

  /**
   * Skips the providers but keeps the guarantee that a null client is never returned.
   */
  public static PaymentApiClient proxyProvidePaymentApiClient(
          ProfileUIModule instance,
          ProxyFactory proxyFactory,
          PaymentApiClientImpl paymentApiClientImpl) {
    return Preconditions.checkNotNull(
            instance.providePaymentApiClient(proxyFactory, paymentApiClientImpl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
