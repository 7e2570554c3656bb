/*
 * Supplies a DLRFastPassManager by handing a ProxyFactory and an SHDRCoreFastPassManagerImpl to
 * DLRFastPassUIModule.provideDLRFastPassManager. get() delegates to provideInstance, which pulls
 * one value from each provider and passes them to the static proxy method. A null return from the
 * module becomes a NullPointerException there. This class keeps no instance, so two get() calls
 * mean two module calls.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManager;
import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.SHDRCoreFastPassManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DLRFastPassUIModule_ProvideDLRFastPassManagerFactory implements Factory<DLRFastPassManager> {
  private final DLRFastPassUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * Supplies the concrete manager the module receives alongside the ProxyFactory. What object is
   * finally returned is decided by the module method, not by this class.
   */
  private final Provider<SHDRCoreFastPassManagerImpl> fastPassManagerImplProvider;

  public DLRFastPassUIModule_ProvideDLRFastPassManagerFactory(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRCoreFastPassManagerImpl> fastPassManagerImplProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.fastPassManagerImplProvider = fastPassManagerImplProvider;
  }

  @Override
  public DLRFastPassManager get() {  
    return provideInstance(module, proxyFactoryProvider, fastPassManagerImplProvider);
  }

  /**
   * The ProxyFactory is fetched first, then the implementation, in argument order. Each provider
   * is asked once per call.
   */
  public static DLRFastPassManager provideInstance(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRCoreFastPassManagerImpl> fastPassManagerImplProvider) {  
    return proxyProvideDLRFastPassManager(module, proxyFactoryProvider.get(), fastPassManagerImplProvider.get());
  }

  public static DLRFastPassUIModule_ProvideDLRFastPassManagerFactory create(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRCoreFastPassManagerImpl> fastPassManagerImplProvider) {  
    return new DLRFastPassUIModule_ProvideDLRFastPassManagerFactory(module, proxyFactoryProvider, fastPassManagerImplProvider);
  }

  /**
   * Fails fast with the given message when the module yields null, so null never reaches an
   * injection site.
   */
  public static DLRFastPassManager proxyProvideDLRFastPassManager(DLRFastPassUIModule instance, ProxyFactory proxyFactory, SHDRCoreFastPassManagerImpl fastPassManagerImpl) {  
    return Preconditions.checkNotNull(instance.provideDLRFastPassManager(proxyFactory, fastPassManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
