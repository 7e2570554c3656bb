/*
 * Yields a FastPassFriendManager by giving a ProxyFactory and a FastPassFriendManagerImpl to
 * DLRFastPassUIModule.provideFastPassFriendManager. get() forwards its fields to provideInstance,
 * which draws one value from each provider and passes them to the static proxy method. That method
 * throws NullPointerException if the module returns null. The factory holds only the module and
 * two providers and keeps no built manager, so each call reaches the module again.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassFriendManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DLRFastPassUIModule_ProvideFastPassFriendManagerFactory implements Factory<FastPassFriendManager> {
  private final DLRFastPassUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * The concrete friend manager handed to the module. Which object comes back is chosen by the
   * module method.
   */
  private final Provider<FastPassFriendManagerImpl> fastPassFriendManagerProvider;

  public DLRFastPassUIModule_ProvideFastPassFriendManagerFactory(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FastPassFriendManagerImpl> fastPassFriendManagerProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.fastPassFriendManagerProvider = fastPassFriendManagerProvider;
  }

  @Override
  public FastPassFriendManager get() {  
    return provideInstance(module, proxyFactoryProvider, fastPassFriendManagerProvider);
  }

  /**
   * Both providers are asked exactly once per call, the ProxyFactory first. A failure in either
   * stops the call before the module runs.
   */
  public static FastPassFriendManager provideInstance(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FastPassFriendManagerImpl> fastPassFriendManagerProvider) {  
    return proxyProvideFastPassFriendManager(module, proxyFactoryProvider.get(), fastPassFriendManagerProvider.get());
  }

  public static DLRFastPassUIModule_ProvideFastPassFriendManagerFactory create(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FastPassFriendManagerImpl> fastPassFriendManagerProvider) {  
    return new DLRFastPassUIModule_ProvideFastPassFriendManagerFactory(module, proxyFactoryProvider, fastPassFriendManagerProvider);
  }

  /**
   * Accepts resolved values, which lets callers that already hold them skip the providers
   * entirely.
   */
  public static FastPassFriendManager proxyProvideFastPassFriendManager(DLRFastPassUIModule instance, ProxyFactory proxyFactory, FastPassFriendManagerImpl fastPassFriendManager) {  
    return Preconditions.checkNotNull(instance.provideFastPassFriendManager(proxyFactory, fastPassFriendManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
