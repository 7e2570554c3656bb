/*
 * Supplies the BadgeCounterRepository by handing a ProxyFactory and a BadgeCounterRepositoryImpl
 * to SupportModule, which returns the proxy built around the implementation. get delegates to
 * provideInstance, which resolves both providers and then calls proxyProvideBadgeCounterManager,
 * where the null check lives. No instance is kept between calls.
 */
package com.evtetec.pelretia.support;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.support.badging.BadgeCounterRepository;
import com.evtetec.pelretia.support.badging.BadgeCounterRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SupportModule_ProvideBadgeCounterManagerFactory implements Factory<BadgeCounterRepository> {
  private final SupportModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * Yields the concrete implementation that the module wraps in a proxy.
   */
  private final Provider<BadgeCounterRepositoryImpl> badgesManagerImplProvider;

  public SupportModule_ProvideBadgeCounterManagerFactory(SupportModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<BadgeCounterRepositoryImpl> badgesManagerImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.badgesManagerImplProvider = badgesManagerImplProvider;
  }

  @Override
  public BadgeCounterRepository get() {
    return provideInstance(module, proxyFactoryProvider, badgesManagerImplProvider);
  }

  public static BadgeCounterRepository provideInstance(SupportModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<BadgeCounterRepositoryImpl> badgesManagerImplProvider) {
    // Both providers are resolved before the module is called, proxy factory first; if either
    // throws, no proxy is created.
    return proxyProvideBadgeCounterManager(module, proxyFactoryProvider.get(), badgesManagerImplProvider.get());
  }

  public static SupportModule_ProvideBadgeCounterManagerFactory create(SupportModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<BadgeCounterRepositoryImpl> badgesManagerImplProvider) {
    return new SupportModule_ProvideBadgeCounterManagerFactory(module, proxyFactoryProvider, badgesManagerImplProvider);
  }

  public static BadgeCounterRepository proxyProvideBadgeCounterManager(SupportModule instance,
      ProxyFactory proxyFactory, BadgeCounterRepositoryImpl badgesManagerImpl) {
    // A null from the module's createProxy call triggers a NullPointerException here with this
    // message.
    return Preconditions.checkNotNull(instance.provideBadgeCounterManager(proxyFactory, badgesManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
