/*
 * Supplies a HybridPaymentApiClient to Dagger by calling HybridModule's
 * provideHybridPaymentApiClient. On each get call it takes a fresh ProxyFactory and a fresh
 * HybridPaymentApiClientImpl from their providers and passes them in. The create method and the
 * constructor take the same three dependencies. If the module returns null, get throws a
 * NullPointerException with the @Provides message.
 */
package com.evtetec.pelretia.hybrid_framework.di;

import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridPaymentApiClient;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridPaymentApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HybridModule_ProvideHybridPaymentApiClientFactory implements Factory<HybridPaymentApiClient> {
  private final HybridModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<HybridPaymentApiClientImpl> implProvider;

  public HybridModule_ProvideHybridPaymentApiClientFactory(
      HybridModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<HybridPaymentApiClientImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public HybridPaymentApiClient get() {
    // Both providers are asked again on every call, so whether the ProxyFactory and impl instances
    // are shared depends on how those providers are scoped.
    return Preconditions.checkNotNull(
        module.provideHybridPaymentApiClient(proxyFactoryProvider.get(), implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HybridPaymentApiClient> create(HybridModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<HybridPaymentApiClientImpl> implProvider) {
    return new HybridModule_ProvideHybridPaymentApiClientFactory(module, proxyFactoryProvider, implProvider);
  }
}
