/*
 * Supplies SHDRFastPassManager to the dependency graph by delegating to
 * SHDRFastPassUIModule.provideDLRFastPassManager. On each get() it asks its two providers for a
 * ProxyFactory and a SHDRFastPassManagerImpl, hands both to the module, and fails on a null
 * result. It keeps no built instance, so every get() produces a new proxy unless the caller reuses
 * one.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRFastPassUIModule_ProvideDLRFastPassManagerFactory implements Factory<SHDRFastPassManager> {
  private final SHDRFastPassUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Providers are read on each get() rather than at construction, so the impl is not built until a
   * manager is requested.
   */
  private final Provider<SHDRFastPassManagerImpl> fastPassManagerImplProvider;

  public SHDRFastPassUIModule_ProvideDLRFastPassManagerFactory(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassManagerImpl> fastPassManagerImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.fastPassManagerImplProvider = fastPassManagerImplProvider;
  }

  @Override
  public SHDRFastPassManager get() {
    return provideInstance(module, proxyFactoryProvider, fastPassManagerImplProvider);
  }

  public static SHDRFastPassManager provideInstance(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassManagerImpl> fastPassManagerImplProvider) {
    return proxyProvideDLRFastPassManager(module, proxyFactoryProvider.get(), fastPassManagerImplProvider.get());
  }

  public static SHDRFastPassUIModule_ProvideDLRFastPassManagerFactory create(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassManagerImpl> fastPassManagerImplProvider) {
    return new SHDRFastPassUIModule_ProvideDLRFastPassManagerFactory(module, proxyFactoryProvider, fastPassManagerImplProvider);
  }

  /**
   * Static, so a caller that already holds a module and ready-made arguments can skip the
   * providers. A null return throws NullPointerException with the given message.
   */
  public static SHDRFastPassManager proxyProvideDLRFastPassManager(SHDRFastPassUIModule instance, ProxyFactory proxyFactory, SHDRFastPassManagerImpl fastPassManagerImpl) {
    return Preconditions.checkNotNull(instance.provideDLRFastPassManager(proxyFactory, fastPassManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
