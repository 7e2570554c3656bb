/*
 * Lets Dagger build SHDRFastPassRemoteConfigManager values by calling the module's
 * provideFastPassRemoteConfigManager with a ProxyFactory and a
 * SHDRFastPassRemoteConfigManagerImpl. Each is taken from its own Provider on every get. Neither
 * get nor the static create keeps the result, so nothing is cached in this class.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassRemoteConfigManager;
import com.evtetec.pelretia.shdr.fastpass_lib.common.manager.SHDRFastPassRemoteConfigManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRFastPassUIModule_ProvideFastPassRemoteConfigManagerFactory implements Factory<SHDRFastPassRemoteConfigManager> {
  private final SHDRFastPassUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<SHDRFastPassRemoteConfigManagerImpl> fastPassRemoteConfigManagerImplProvider;

  public SHDRFastPassUIModule_ProvideFastPassRemoteConfigManagerFactory(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassRemoteConfigManagerImpl> fastPassRemoteConfigManagerImplProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later in get.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert fastPassRemoteConfigManagerImplProvider != null;
    this.fastPassRemoteConfigManagerImplProvider = fastPassRemoteConfigManagerImplProvider;
  }

  @Override 
  public SHDRFastPassRemoteConfigManager get() {  
    // A null return from the module method throws NullPointerException with this message instead
    // of reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideFastPassRemoteConfigManager(proxyFactoryProvider.get(), fastPassRemoteConfigManagerImplProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SHDRFastPassRemoteConfigManager> create(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassRemoteConfigManagerImpl> fastPassRemoteConfigManagerImplProvider) {  
    return new SHDRFastPassUIModule_ProvideFastPassRemoteConfigManagerFactory(module, proxyFactoryProvider, fastPassRemoteConfigManagerImplProvider);
  }
}
