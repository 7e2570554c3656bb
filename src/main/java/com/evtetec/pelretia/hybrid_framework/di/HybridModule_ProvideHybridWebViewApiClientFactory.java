/*
 * Dagger factory for the proxied HybridWebViewApiClient: get() resolves a ProxyFactory and a
 * HybridWebViewApiClientImpl from their providers and passes both to
 * HybridModule.provideHybridWebViewApiClient. It caches nothing, so every get() asks both
 * providers again and runs the module method again.
 */
package com.evtetec.pelretia.hybrid_framework.di;

import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewApiClient;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HybridModule_ProvideHybridWebViewApiClientFactory implements Factory<HybridWebViewApiClient> {
  private final HybridModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<HybridWebViewApiClientImpl> implProvider;

  public HybridModule_ProvideHybridWebViewApiClientFactory(HybridModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<HybridWebViewApiClientImpl> implProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.implProvider = implProvider;
  }

  @Override
  public HybridWebViewApiClient get() {  
    return provideInstance(module, proxyFactoryProvider, implProvider);
  }

  public static HybridWebViewApiClient provideInstance(HybridModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<HybridWebViewApiClientImpl> implProvider) {  
    // The ProxyFactory is resolved before the impl, following Java's left-to-right argument
    // evaluation.
    return proxyProvideHybridWebViewApiClient(module, proxyFactoryProvider.get(), implProvider.get());
  }

  public static HybridModule_ProvideHybridWebViewApiClientFactory create(HybridModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<HybridWebViewApiClientImpl> implProvider) {  
    return new HybridModule_ProvideHybridWebViewApiClientFactory(module, proxyFactoryProvider, implProvider);
  }

  public static HybridWebViewApiClient proxyProvideHybridWebViewApiClient(HybridModule instance, ProxyFactory proxyFactory, HybridWebViewApiClientImpl impl) {  
    // A null proxy from the module fails here with NullPointerException and this message instead
    // of reaching injectors.
    return Preconditions.checkNotNull(instance.provideHybridWebViewApiClient(proxyFactory, impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
