/*
 * Supplies PremiumOfferPropertiesUtils, a type from the DLR package, by proxying the SHDR-level
 * SHDRPremiumOfferPropertiesUtils through
 * SHDRFastPassUIModule.provideSHDRPremiumOfferCorePropertiesManager. Code that asks for the DLR
 * type through this binding therefore gets this proxy. Each get() reads a ProxyFactory and a
 * utilities instance from their providers and passes both through.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.core_fp.PremiumOfferPropertiesUtils;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.core_fp.SHDRPremiumOfferPropertiesUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRFastPassUIModule_ProvideSHDRPremiumOfferCorePropertiesManagerFactory implements Factory<PremiumOfferPropertiesUtils> {
  private final SHDRFastPassUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Provides the concrete SHDR utilities, not the DLR type this factory returns.
   */
  private final Provider<SHDRPremiumOfferPropertiesUtils> utilsProvider;

  public SHDRFastPassUIModule_ProvideSHDRPremiumOfferCorePropertiesManagerFactory(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRPremiumOfferPropertiesUtils> utilsProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public PremiumOfferPropertiesUtils get() {
    return provideInstance(module, proxyFactoryProvider, utilsProvider);
  }

  public static PremiumOfferPropertiesUtils provideInstance(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRPremiumOfferPropertiesUtils> utilsProvider) {
    return proxyProvideSHDRPremiumOfferCorePropertiesManager(module, proxyFactoryProvider.get(), utilsProvider.get());
  }

  /**
   * Stores its arguments without checks, so a null provider only fails once get() is called.
   */
  public static SHDRFastPassUIModule_ProvideSHDRPremiumOfferCorePropertiesManagerFactory create(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRPremiumOfferPropertiesUtils> utilsProvider) {
    return new SHDRFastPassUIModule_ProvideSHDRPremiumOfferCorePropertiesManagerFactory(module, proxyFactoryProvider, utilsProvider);
  }

  /**
   * Fails with NullPointerException if the module returns null. The inputs themselves are not
   * checked.
   */
  public static PremiumOfferPropertiesUtils proxyProvideSHDRPremiumOfferCorePropertiesManager(SHDRFastPassUIModule instance, ProxyFactory proxyFactory, SHDRPremiumOfferPropertiesUtils mdxFastPassAddonsCorePropertiesManager) {
    return Preconditions.checkNotNull(instance.provideSHDRPremiumOfferCorePropertiesManager(proxyFactory, mdxFastPassAddonsCorePropertiesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
