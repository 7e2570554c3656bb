/*
 * Supplies the ProxyFactory binding: get() pulls an InvocationCallableFactory from its provider
 * and passes it to ParkLibModule.provideProxyFactory, then rejects a null result. The dependency
 * is resolved on each get() call rather than when the factory is built, so its provider only has
 * to be ready by the first request. The shopping cart, splash animation, wait times and facility
 * manager factories in this package each take a Provider<ProxyFactory> as input.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.midichlorian.InvocationCallableFactory;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideProxyFactoryFactory implements Factory<ProxyFactory> {
  private final ParkLibModule module;

  /**
   * Kept as a Provider rather than an instance so that the lookup is deferred until get() runs.
   */
  private final Provider<InvocationCallableFactory> invocationCallableFactoryProvider;

  public ParkLibModule_ProvideProxyFactoryFactory(
      ParkLibModule module,
      Provider<InvocationCallableFactory> invocationCallableFactoryProvider) {
    this.module = module;
    this.invocationCallableFactoryProvider = invocationCallableFactoryProvider;
  }

  @Override
  public ProxyFactory get() {
    return provideInstance(module, invocationCallableFactoryProvider);
  }

  public static ProxyFactory provideInstance(
      ParkLibModule module,
      Provider<InvocationCallableFactory> invocationCallableFactoryProvider) {
    // The provider is queried on every call, so whether the InvocationCallableFactory is shared or
    // new each time depends on how that provider is bound.
    return proxyProvideProxyFactory(
        module, invocationCallableFactoryProvider.get());
  }

  public static ParkLibModule_ProvideProxyFactoryFactory create(
      ParkLibModule module,
      Provider<InvocationCallableFactory> invocationCallableFactoryProvider) {
    return new ParkLibModule_ProvideProxyFactoryFactory(
        module, invocationCallableFactoryProvider);
  }

  public static ProxyFactory proxyProvideProxyFactory(
      ParkLibModule instance,
      InvocationCallableFactory invocationCallableFactory) {
    return Preconditions.checkNotNull(
        instance.provideProxyFactory(invocationCallableFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
