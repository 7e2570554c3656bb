/*
 * Supplies a HarmonyProfileManager to the Dagger graph by passing a ProxyFactory and a
 * HarmonyProfileManagerImpl to HarmonyUIModule.provideFastPassProfileManager. get() hands the
 * stored module and providers to provideInstance, which resolves both providers and passes the
 * results to proxyProvideFastPassProfileManager, where the module builds the manager and a null
 * result is rejected. The class keeps no built instance, so every get() call resolves the
 * providers again and calls the module method anew.
 */
package com.evtetec.pelretia.harmony_ui.di;

import com.evtetec.pelretia.harmony_ui.create_party.manager.HarmonyProfileManager;
import com.evtetec.pelretia.harmony_ui.create_party.manager.HarmonyProfileManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HarmonyUIModule_ProvideFastPassProfileManagerFactory implements Factory<HarmonyProfileManager> {
  /**
   * Module whose provideFastPassProfileManager method builds the result; held for the life of the
   * factory.
   */
  private final HarmonyUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<HarmonyProfileManagerImpl> fastPassProfileManagerImplProvider;

  public HarmonyUIModule_ProvideFastPassProfileManagerFactory(
      HarmonyUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<HarmonyProfileManagerImpl> fastPassProfileManagerImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.fastPassProfileManagerImplProvider = fastPassProfileManagerImplProvider;
  }

  @Override
  public HarmonyProfileManager get() {
    return provideInstance(
        module, proxyFactoryProvider, fastPassProfileManagerImplProvider);
  }

  public static HarmonyProfileManager provideInstance(
      HarmonyUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<HarmonyProfileManagerImpl> fastPassProfileManagerImplProvider) {
    // Java evaluates arguments left to right, so the ProxyFactory provider is resolved before the
    // implementation provider.
    return proxyProvideFastPassProfileManager(
        module, proxyFactoryProvider.get(), fastPassProfileManagerImplProvider.get());
  }

  public static HarmonyUIModule_ProvideFastPassProfileManagerFactory create(
      HarmonyUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<HarmonyProfileManagerImpl> fastPassProfileManagerImplProvider) {
    return new HarmonyUIModule_ProvideFastPassProfileManagerFactory(
        module, proxyFactoryProvider, fastPassProfileManagerImplProvider);
  }

  public static HarmonyProfileManager proxyProvideFastPassProfileManager(
      HarmonyUIModule instance,
      ProxyFactory proxyFactory,
      HarmonyProfileManagerImpl manager) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null, so callers never receive a null manager.
    return Preconditions.checkNotNull(
        instance.provideFastPassProfileManager(proxyFactory, manager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
