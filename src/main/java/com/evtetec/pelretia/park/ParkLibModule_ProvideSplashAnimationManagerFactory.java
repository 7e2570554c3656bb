/*
 * Produces the SplashAnimationManager binding from a ProxyFactory and a
 * SplashAnimationManagerlmpl, both drawn from providers and handed to
 * ParkLibModule.provideSplashAnimationManager. Nothing is resolved until get() is called, and
 * nothing is cached afterwards, so every request repeats the two provider lookups and the module
 * call. The returned interface object is whatever the module builds from the two inputs, after a
 * null check.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.park.manager.SplashAnimationManager;
import com.evtetec.pelretia.park.manager.SplashAnimationManagerlmpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideSplashAnimationManagerFactory
    implements Factory<SplashAnimationManager> {
  private final ParkLibModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * Supplies the concrete SplashAnimationManagerlmpl, which reaches the module as its client
   * argument.
   */
  private final Provider<SplashAnimationManagerlmpl> splashAnimationManagerProvider;

  public ParkLibModule_ProvideSplashAnimationManagerFactory(
      ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<SplashAnimationManagerlmpl> splashAnimationManagerProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.splashAnimationManagerProvider = splashAnimationManagerProvider;
  }

  @Override
  public SplashAnimationManager get() {
    return provideInstance(module, proxyFactoryProvider, splashAnimationManagerProvider);
  }

  public static SplashAnimationManager provideInstance(
      ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<SplashAnimationManagerlmpl> splashAnimationManagerProvider) {
    // The ProxyFactory is obtained first and the implementation second; an exception from either
    // provider propagates out of get() unchanged.
    return proxyProvideSplashAnimationManager(
        module, proxyFactoryProvider.get(), splashAnimationManagerProvider.get());
  }

  public static ParkLibModule_ProvideSplashAnimationManagerFactory create(
      ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<SplashAnimationManagerlmpl> splashAnimationManagerProvider) {
    return new ParkLibModule_ProvideSplashAnimationManagerFactory(
        module, proxyFactoryProvider, splashAnimationManagerProvider);
  }

  public static SplashAnimationManager proxyProvideSplashAnimationManager(
      ParkLibModule instance,
      ProxyFactory proxyFactory,
      SplashAnimationManagerlmpl client) {
    // Only a null result is rejected here; any object the module returns, including one that
    // merely wraps client, is passed through.
    return Preconditions.checkNotNull(
        instance.provideSplashAnimationManager(proxyFactory, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
