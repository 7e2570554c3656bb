/*
 * Yields PaymentManager values by feeding a ProxyFactory and a PaymentManagerImpl, each taken from
 * its provider, into ProfileUIModule.providePaymentManager. get passes through provideInstance,
 * which resolves both providers, to proxyProvidePaymentManager, which calls the module and throws
 * a NullPointerException on a null result. Only references are kept at construction time.
 */
package com.evtetec.pelretia.profile_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.profile_ui.manager.PaymentManager;
import com.evtetec.pelretia.profile_ui.manager.PaymentManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileUIModule_ProvidePaymentManagerFactory
        implements Factory<PaymentManager> {
  private final ProfileUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<PaymentManagerImpl> paymentManagerProvider;

  public ProfileUIModule_ProvidePaymentManagerFactory(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<PaymentManagerImpl> paymentManagerProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.paymentManagerProvider = paymentManagerProvider;
  }

  @Override
  public PaymentManager get() {
    return provideInstance(
            module, proxyFactoryProvider, paymentManagerProvider);
  }

  public static PaymentManager provideInstance(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<PaymentManagerImpl> paymentManagerProvider) {
    // The providers are asked in argument order, ProxyFactory first, immediately before the module
    // call.
    return proxyProvidePaymentManager(
            module, proxyFactoryProvider.get(), paymentManagerProvider.get());
  }

  public static ProfileUIModule_ProvidePaymentManagerFactory create(
          ProfileUIModule module,
          Provider<ProxyFactory> proxyFactoryProvider,
          Provider<PaymentManagerImpl> paymentManagerProvider) {
    return new ProfileUIModule_ProvidePaymentManagerFactory(
            module, proxyFactoryProvider, paymentManagerProvider);
  }

  /**
   * Callable directly with concrete arguments while keeping the check that the module never
   * returns null.
   */
  public static PaymentManager proxyProvidePaymentManager(
          ProfileUIModule instance,
          ProxyFactory proxyFactory,
          PaymentManagerImpl paymentManagerImpl) {
    return Preconditions.checkNotNull(
            instance.providePaymentManager(proxyFactory, paymentManagerImpl),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
