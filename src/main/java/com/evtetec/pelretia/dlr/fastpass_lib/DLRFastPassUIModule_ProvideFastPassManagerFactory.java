/*
 * Supplies a FastPassManager by handing a ProxyFactory and a DLRFastPassManagerImpl to
 * DLRFastPassUIModule.provideFastPassManager. get() delegates to provideInstance, which resolves
 * each provider once and calls the static proxy method. There, a null module result becomes a
 * NullPointerException. The factory stores no manager, so repeated get() calls repeat the module
 * call.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.manager.DLRFastPassManagerImpl;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DLRFastPassUIModule_ProvideFastPassManagerFactory implements Factory<FastPassManager> {
  private final DLRFastPassUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * Provides the DLR implementation that the module receives. The declared return type is the
   * broader FastPassManager interface.
   */
  private final Provider<DLRFastPassManagerImpl> fastPassManagerImplProvider;

  public DLRFastPassUIModule_ProvideFastPassManagerFactory(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DLRFastPassManagerImpl> fastPassManagerImplProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.fastPassManagerImplProvider = fastPassManagerImplProvider;
  }

  @Override
  public FastPassManager get() {  
    return provideInstance(module, proxyFactoryProvider, fastPassManagerImplProvider);
  }

  /**
   * Resolution order is ProxyFactory, then implementation. An exception from either propagates to
   * the caller of get().
   */
  public static FastPassManager provideInstance(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DLRFastPassManagerImpl> fastPassManagerImplProvider) {  
    return proxyProvideFastPassManager(module, proxyFactoryProvider.get(), fastPassManagerImplProvider.get());
  }

  public static DLRFastPassUIModule_ProvideFastPassManagerFactory create(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DLRFastPassManagerImpl> fastPassManagerImplProvider) {  
    return new DLRFastPassUIModule_ProvideFastPassManagerFactory(module, proxyFactoryProvider, fastPassManagerImplProvider);
  }

  /**
   * Accepts resolved values and rejects a null return with NullPointerException.
   */
  public static FastPassManager proxyProvideFastPassManager(DLRFastPassUIModule instance, ProxyFactory proxyFactory, DLRFastPassManagerImpl fastPassManagerImpl) {  
    return Preconditions.checkNotNull(instance.provideFastPassManager(proxyFactory, fastPassManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
