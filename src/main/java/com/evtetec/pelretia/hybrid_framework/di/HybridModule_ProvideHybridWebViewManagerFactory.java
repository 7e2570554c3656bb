/*
 * Dagger factory for the proxied HybridWebViewManager: get() resolves a ProxyFactory and a
 * HybridWebViewManagerImpl and hands both to HybridModule.provideHybridWebViewManager, which wraps
 * the impl with createProxy. No result is kept, so each get() repeats the provider lookups and the
 * module call.
 */
package com.evtetec.pelretia.hybrid_framework.di;

import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HybridModule_ProvideHybridWebViewManagerFactory implements Factory<HybridWebViewManager> {
  private final HybridModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Despite its name, this supplies HybridWebViewManagerImpl, the unwrapped input that the module
   * passes to createProxy, not the finished manager.
   */
  private final Provider<HybridWebViewManagerImpl> hybridWebViewManagerProvider;

  public HybridModule_ProvideHybridWebViewManagerFactory(HybridModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<HybridWebViewManagerImpl> hybridWebViewManagerProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.hybridWebViewManagerProvider = hybridWebViewManagerProvider;
  }

  @Override
  public HybridWebViewManager get() {  
    return provideInstance(module, proxyFactoryProvider, hybridWebViewManagerProvider);
  }

  public static HybridWebViewManager provideInstance(HybridModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<HybridWebViewManagerImpl> hybridWebViewManagerProvider) {  
    // The ProxyFactory is resolved first, then the impl, each through a single get() call.
    return proxyProvideHybridWebViewManager(module, proxyFactoryProvider.get(), hybridWebViewManagerProvider.get());
  }

  public static HybridModule_ProvideHybridWebViewManagerFactory create(HybridModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<HybridWebViewManagerImpl> hybridWebViewManagerProvider) {  
    return new HybridModule_ProvideHybridWebViewManagerFactory(module, proxyFactoryProvider, hybridWebViewManagerProvider);
  }

  public static HybridWebViewManager proxyProvideHybridWebViewManager(HybridModule instance, ProxyFactory proxyFactory, HybridWebViewManagerImpl impl) {  
    // Fails with NullPointerException and the given message if the module returns null.
    return Preconditions.checkNotNull(instance.provideHybridWebViewManager(proxyFactory, impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
