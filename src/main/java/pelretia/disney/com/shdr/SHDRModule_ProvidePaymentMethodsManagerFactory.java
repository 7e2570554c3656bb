/*
 * Produces a PaymentMethodsManager by passing a ProxyFactory and a PaymentMethodsManagerImpl to
 * SHDRModule.providePaymentMethodsManager. The module and both providers are fixed at
 * construction. Every get() call goes through provideInstance, which resolves the two providers,
 * and then through proxyProvidePaymentMethodsManager, which calls the module and rejects null.
 * Code that already has the two values can call proxyProvidePaymentMethodsManager directly and
 * skip the providers.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManager;
import com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods.PaymentMethodsManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvidePaymentMethodsManagerFactory implements Factory<PaymentMethodsManager> {
  private final SHDRModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<PaymentMethodsManagerImpl> paymentMethodsManagerImplProvider;

  public SHDRModule_ProvidePaymentMethodsManagerFactory(
      SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<PaymentMethodsManagerImpl> paymentMethodsManagerImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.paymentMethodsManagerImplProvider = paymentMethodsManagerImplProvider;
  }

  @Override
  public PaymentMethodsManager get() {
    // The factory keeps no result. Whether repeated get() calls return the same manager depends on
    // the providers and on providePaymentMethodsManager.
    return provideInstance(module, proxyFactoryProvider, paymentMethodsManagerImplProvider);
  }

  public static PaymentMethodsManager provideInstance(
      SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<PaymentMethodsManagerImpl> paymentMethodsManagerImplProvider) {
    // Argument order fixes the provider order: ProxyFactory first, then PaymentMethodsManagerImpl.
    // The module is called only after both have returned.
    return proxyProvidePaymentMethodsManager(module, proxyFactoryProvider.get(), paymentMethodsManagerImplProvider.get());
  }

  public static SHDRModule_ProvidePaymentMethodsManagerFactory create(
      SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<PaymentMethodsManagerImpl> paymentMethodsManagerImplProvider) {
    return new SHDRModule_ProvidePaymentMethodsManagerFactory(module, proxyFactoryProvider, paymentMethodsManagerImplProvider);
  }

  public static PaymentMethodsManager proxyProvidePaymentMethodsManager(SHDRModule instance, ProxyFactory proxyFactory,  PaymentMethodsManagerImpl implementation) {
    // checkNotNull passes a non-null manager through untouched and throws NullPointerException
    // with this message on null.
    return Preconditions.checkNotNull(instance.providePaymentMethodsManager(proxyFactory, implementation), "Cannot return null from a non-@Nullable @Provides method");
  }
}
