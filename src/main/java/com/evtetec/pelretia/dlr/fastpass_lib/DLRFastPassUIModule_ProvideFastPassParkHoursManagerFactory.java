/*
 * Produces a FastPassParkHoursManager by giving a ProxyFactory and a FastPassParkHoursManagerImpl
 * to DLRFastPassUIModule.provideFastPassParkHoursManager. get() passes its stored module and
 * providers to provideInstance, which resolves each provider once and calls the static proxy
 * method. That method throws NullPointerException when the module returns null. This class keeps
 * no built manager, so every get() triggers a fresh module call.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.fastpassui.commons.manager.FastPassParkHoursManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassParkHoursManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DLRFastPassUIModule_ProvideFastPassParkHoursManagerFactory implements Factory<FastPassParkHoursManager> {
  private final DLRFastPassUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * The concrete park-hours manager the module receives. The object handed back is whatever the
   * module returns.
   */
  private final Provider<FastPassParkHoursManagerImpl> fastPassParkHoursManagerProvider;

  public DLRFastPassUIModule_ProvideFastPassParkHoursManagerFactory(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FastPassParkHoursManagerImpl> fastPassParkHoursManagerProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.fastPassParkHoursManagerProvider = fastPassParkHoursManagerProvider;
  }

  @Override
  public FastPassParkHoursManager get() {  
    return provideInstance(module, proxyFactoryProvider, fastPassParkHoursManagerProvider);
  }

  /**
   * Resolves the ProxyFactory, then the implementation, left to right. If either provider throws,
   * the module call is skipped.
   */
  public static FastPassParkHoursManager provideInstance(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FastPassParkHoursManagerImpl> fastPassParkHoursManagerProvider) {  
    return proxyProvideFastPassParkHoursManager(module, proxyFactoryProvider.get(), fastPassParkHoursManagerProvider.get());
  }

  /**
   * Same effect as the public constructor. It resolves nothing, so dependencies are first used on
   * get().
   */
  public static DLRFastPassUIModule_ProvideFastPassParkHoursManagerFactory create(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FastPassParkHoursManagerImpl> fastPassParkHoursManagerProvider) {  
    return new DLRFastPassUIModule_ProvideFastPassParkHoursManagerFactory(module, proxyFactoryProvider, fastPassParkHoursManagerProvider);
  }

  /**
   * A non-null result is returned as is. A null result fails here with the fixed message.
   */
  public static FastPassParkHoursManager proxyProvideFastPassParkHoursManager(DLRFastPassUIModule instance, ProxyFactory proxyFactory, FastPassParkHoursManagerImpl fastPassParkHoursManager) {  
    return Preconditions.checkNotNull(instance.provideFastPassParkHoursManager(proxyFactory, fastPassParkHoursManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
