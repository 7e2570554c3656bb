/*
 * Produces a DLRFastPassApiClient by passing a ProxyFactory and a DLRFastPassApiClientImpl to
 * DLRFastPassUIModule.provideFastPassApiClient. The call path is get(), then provideInstance,
 * which resolves both providers, then the static proxy method, which null-checks the module's
 * result. No result is stored, so each get() calls the module anew.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClient;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DLRFastPassUIModule_ProvideFastPassApiClientFactory implements Factory<DLRFastPassApiClient> {
  private final DLRFastPassUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * Supplies the implementation instance the module is given. This factory never uses it directly.
   */
  private final Provider<DLRFastPassApiClientImpl> fastPassApiClientProvider;

  public DLRFastPassUIModule_ProvideFastPassApiClientFactory(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DLRFastPassApiClientImpl> fastPassApiClientProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.fastPassApiClientProvider = fastPassApiClientProvider;
  }

  @Override
  public DLRFastPassApiClient get() {  
    return provideInstance(module, proxyFactoryProvider, fastPassApiClientProvider);
  }

  /**
   * Resolves proxyFactoryProvider before fastPassApiClientProvider, following Java's left-to-right
   * argument evaluation.
   */
  public static DLRFastPassApiClient provideInstance(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DLRFastPassApiClientImpl> fastPassApiClientProvider) {  
    return proxyProvideFastPassApiClient(module, proxyFactoryProvider.get(), fastPassApiClientProvider.get());
  }

  /**
   * Equivalent to the public constructor. It only stores references and resolves no provider, so
   * nothing is touched until the first get().
   */
  public static DLRFastPassUIModule_ProvideFastPassApiClientFactory create(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DLRFastPassApiClientImpl> fastPassApiClientProvider) {  
    return new DLRFastPassUIModule_ProvideFastPassApiClientFactory(module, proxyFactoryProvider, fastPassApiClientProvider);
  }

  /**
   * A null from provideFastPassApiClient raises NullPointerException here with the fixed message.
   */
  public static DLRFastPassApiClient proxyProvideFastPassApiClient(DLRFastPassUIModule instance, ProxyFactory proxyFactory, DLRFastPassApiClientImpl fastPassApiClient) {  
    return Preconditions.checkNotNull(instance.provideFastPassApiClient(proxyFactory, fastPassApiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
