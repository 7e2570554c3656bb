/*
 * Supplies a HarmonyApiClient by passing a ProxyFactory and a HarmonyApiClientImpl to
 * HarmonyUIModule.providerHarmonyApiClient. get() calls provideInstance, which resolves both
 * providers in that order and hands the values to proxyProviderHarmonyApiClient, where a null
 * return from the module becomes a NullPointerException. No instance is stored here, so each get()
 * resolves the providers and calls the module method again.
 */
package com.evtetec.pelretia.harmony_ui.di;

import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClient;
import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HarmonyUIModule_ProviderHarmonyApiClientFactory implements Factory<HarmonyApiClient> {
  private final HarmonyUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * Supplies the concrete client that the module method receives alongside the ProxyFactory;
   * resolved on every get() call.
   */
  private final Provider<HarmonyApiClientImpl> harmonyApiClientProvider;

  public HarmonyUIModule_ProviderHarmonyApiClientFactory(
      HarmonyUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<HarmonyApiClientImpl> harmonyApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.harmonyApiClientProvider = harmonyApiClientProvider;
  }

  @Override
  public HarmonyApiClient get() {
    return provideInstance(
        module, proxyFactoryProvider, harmonyApiClientProvider);
  }

  public static HarmonyApiClient provideInstance(
      HarmonyUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<HarmonyApiClientImpl> harmonyApiClientProvider) {
    return proxyProviderHarmonyApiClient(
        module, proxyFactoryProvider.get(), harmonyApiClientProvider.get());
  }

  /**
   * Static entry point for wiring code: it only stores the module and providers, so nothing is
   * built until get() is called.
   */
  public static HarmonyUIModule_ProviderHarmonyApiClientFactory create(
      HarmonyUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<HarmonyApiClientImpl> harmonyApiClientProvider) {
    return new HarmonyUIModule_ProviderHarmonyApiClientFactory(
        module, proxyFactoryProvider, harmonyApiClientProvider);
  }

  public static HarmonyApiClient proxyProviderHarmonyApiClient(
      HarmonyUIModule instance,
      ProxyFactory proxyFactory,
      HarmonyApiClientImpl harmonyApiClient) {
    // Throws NullPointerException with the given message when the module method returns null.
    return Preconditions.checkNotNull(
        instance.providerHarmonyApiClient(proxyFactory, harmonyApiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
