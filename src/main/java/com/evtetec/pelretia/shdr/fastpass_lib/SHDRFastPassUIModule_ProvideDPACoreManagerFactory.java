/*
 * Supplies PremiumUpsellExperiencesManager by calling SHDRFastPassUIModule.provideDPACoreManager
 * with a ProxyFactory and a SHDRFastPassManagerImpl taken from its providers. Its result type
 * differs from that of the SHDRFastPassManager factory, yet both pass the same implementation
 * class through ProxyFactory, so one class serves both interfaces. get() only forwards to the
 * static provideInstance, which reads both providers and then calls proxyProvideDPACoreManager.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumUpsellExperiencesManager;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRFastPassUIModule_ProvideDPACoreManagerFactory implements Factory<PremiumUpsellExperiencesManager> {
  private final SHDRFastPassUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<SHDRFastPassManagerImpl> fastPassManagerImplProvider;

  public SHDRFastPassUIModule_ProvideDPACoreManagerFactory(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassManagerImpl> fastPassManagerImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.fastPassManagerImplProvider = fastPassManagerImplProvider;
  }

  @Override
  public PremiumUpsellExperiencesManager get() {
    return provideInstance(module, proxyFactoryProvider, fastPassManagerImplProvider);
  }

  /**
   * Both providers are read before the module method runs, so a failure while building the impl
   * shows up here, before any proxy is made.
   */
  public static PremiumUpsellExperiencesManager provideInstance(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassManagerImpl> fastPassManagerImplProvider) {
    return proxyProvideDPACoreManager(module, proxyFactoryProvider.get(), fastPassManagerImplProvider.get());
  }

  public static SHDRFastPassUIModule_ProvideDPACoreManagerFactory create(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassManagerImpl> fastPassManagerImplProvider) {
    return new SHDRFastPassUIModule_ProvideDPACoreManagerFactory(module, proxyFactoryProvider, fastPassManagerImplProvider);
  }

  public static PremiumUpsellExperiencesManager proxyProvideDPACoreManager(SHDRFastPassUIModule instance, ProxyFactory proxyFactory, SHDRFastPassManagerImpl fastPassManagerImpl) {
    return Preconditions.checkNotNull(instance.provideDPACoreManager(proxyFactory, fastPassManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
