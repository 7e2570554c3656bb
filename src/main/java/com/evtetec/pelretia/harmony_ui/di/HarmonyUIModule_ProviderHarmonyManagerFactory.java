/*
 * Supplies a HarmonyManager by passing a ProxyFactory and a HarmonyManagerImpl to
 * HarmonyUIModule.providerHarmonyManager. get() delegates to provideInstance, which resolves both
 * providers, the ProxyFactory first, and calls proxyProviderHarmonyManager, where a null from the
 * module raises NullPointerException. Nothing is cached in this class, so every get() builds
 * through the module again.
 */
package com.evtetec.pelretia.harmony_ui.di;

import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HarmonyUIModule_ProviderHarmonyManagerFactory implements Factory<HarmonyManager> {
  private final HarmonyUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * Provider for the concrete manager handed to the module method; resolved on each get() call.
   */
  private final Provider<HarmonyManagerImpl> harmonyManagerProvider;

  public HarmonyUIModule_ProviderHarmonyManagerFactory(
      HarmonyUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<HarmonyManagerImpl> harmonyManagerProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.harmonyManagerProvider = harmonyManagerProvider;
  }

  @Override
  public HarmonyManager get() {
    return provideInstance(
        module, proxyFactoryProvider, harmonyManagerProvider);
  }

  public static HarmonyManager provideInstance(
      HarmonyUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<HarmonyManagerImpl> harmonyManagerProvider) {
    return proxyProviderHarmonyManager(module, proxyFactoryProvider.get(), harmonyManagerProvider.get());
  }

  public static HarmonyUIModule_ProviderHarmonyManagerFactory create(
      HarmonyUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<HarmonyManagerImpl> harmonyManagerProvider) {
    // Only stores the arguments; no provider is resolved until get() runs.
    return new HarmonyUIModule_ProviderHarmonyManagerFactory(module, proxyFactoryProvider, harmonyManagerProvider);
  }

  public static HarmonyManager proxyProviderHarmonyManager(
      HarmonyUIModule instance,
      ProxyFactory proxyFactory,
      HarmonyManagerImpl harmonyManager) {
    // Rejects a null result from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providerHarmonyManager(proxyFactory, harmonyManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
