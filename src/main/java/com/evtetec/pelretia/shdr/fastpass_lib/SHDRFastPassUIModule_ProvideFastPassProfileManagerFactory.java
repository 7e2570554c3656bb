/*
 * Supplies SHDRFastPassProfileManager by wrapping a SHDRFastPassProfileManagerImpl through the
 * module's provideFastPassProfileManager. The constructor only stores the module and the two
 * providers, and nothing is resolved until get(). Each get() reads the ProxyFactory and the impl
 * from their providers, passes them to the module, and returns its non-null result.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassProfileManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassProfileManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRFastPassUIModule_ProvideFastPassProfileManagerFactory implements Factory<SHDRFastPassProfileManager> {
  private final SHDRFastPassUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<SHDRFastPassProfileManagerImpl> fastPassProfileManagerImplProvider;

  public SHDRFastPassUIModule_ProvideFastPassProfileManagerFactory(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassProfileManagerImpl> fastPassProfileManagerImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.fastPassProfileManagerImplProvider = fastPassProfileManagerImplProvider;
  }

  @Override
  public SHDRFastPassProfileManager get() {
    return provideInstance(module, proxyFactoryProvider, fastPassProfileManagerImplProvider);
  }

  public static SHDRFastPassProfileManager provideInstance(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassProfileManagerImpl> fastPassProfileManagerImplProvider) {
    return proxyProvideFastPassProfileManager(module, proxyFactoryProvider.get(), fastPassProfileManagerImplProvider.get());
  }

  /**
   * Does the same as the constructor, with the same three arguments in the same order. A null
   * module is not checked here and only fails when get() calls into it.
   */
  public static SHDRFastPassUIModule_ProvideFastPassProfileManagerFactory create(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassProfileManagerImpl> fastPassProfileManagerImplProvider) {
    return new SHDRFastPassUIModule_ProvideFastPassProfileManagerFactory(module, proxyFactoryProvider, fastPassProfileManagerImplProvider);
  }

  public static SHDRFastPassProfileManager proxyProvideFastPassProfileManager(SHDRFastPassUIModule instance, ProxyFactory proxyFactory, SHDRFastPassProfileManagerImpl shdrFastPassProfileManagerImpl) {
    // Checks only the module's return value, not the inputs, so a null impl from the provider is
    // passed straight into the module method.
    return Preconditions.checkNotNull(instance.provideFastPassProfileManager(proxyFactory, shdrFastPassProfileManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
