/*
 * Produces a PaymentMethodsApiClient by passing a ProxyFactory and a PaymentMethodsApiClientImpl
 * to SHDRModule.providePaymentMethods. The factory stores the module and the two providers once
 * and never reassigns them. Each get() call resolves both dependencies and calls the module with
 * them through provideInstance and proxyProvidePaymentMethods, and a null result is rejected. The
 * static helpers follow the same path without needing a factory object.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsApiClient;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidePaymentMethodsFactory implements Factory<PaymentMethodsApiClient> {
  private final SHDRModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<PaymentMethodsApiClientImpl> paymentMethodsApiClientImplProvider;

  public SHDRModule_ProvidePaymentMethodsFactory(
      SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<PaymentMethodsApiClientImpl> paymentMethodsApiClientImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.paymentMethodsApiClientImplProvider = paymentMethodsApiClientImplProvider;
  }

  @Override
  public PaymentMethodsApiClient get() {
    // Each call builds a fresh request to the module. Calling get() three times reads each
    // provider three times and calls providePaymentMethods three times.
    return provideInstance(module, proxyFactoryProvider, paymentMethodsApiClientImplProvider);
  }

  public static PaymentMethodsApiClient provideInstance(
      SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<PaymentMethodsApiClientImpl> paymentMethodsApiClientImplProvider) {
    // The ProxyFactory provider is read before the implementation provider because of Java's
    // left-to-right argument order. An exception from the first means the second is never read.
    return proxyProvidePaymentMethods(module, proxyFactoryProvider.get(), paymentMethodsApiClientImplProvider.get());
  }

  public static SHDRModule_ProvidePaymentMethodsFactory create(
      SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<PaymentMethodsApiClientImpl> paymentMethodsApiClientImplProvider) {
    return new SHDRModule_ProvidePaymentMethodsFactory(module, proxyFactoryProvider, paymentMethodsApiClientImplProvider);
  }

  public static PaymentMethodsApiClient proxyProvidePaymentMethods(SHDRModule instance, ProxyFactory proxyFactory,  PaymentMethodsApiClientImpl apiClient) {
    // The module may return the implementation it was given or another object; either way, null is
    // turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePaymentMethods(proxyFactory, apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
