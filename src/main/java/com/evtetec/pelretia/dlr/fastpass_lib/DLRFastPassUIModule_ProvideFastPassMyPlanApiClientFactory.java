/*
 * Builds a FastPassMyPlanApiClient by passing a ProxyFactory and a DLRFastPassMyPlanApiClientImpl
 * to DLRFastPassUIModule.provideFastPassMyPlanApiClient. get() hands its three fields to
 * provideInstance, which pulls one value from each provider and calls the static proxy method.
 * That method throws NullPointerException with a fixed message if the module returns null. Nothing
 * is cached in this class, so each get() goes back to the module.
 */
package com.evtetec.pelretia.dlr.fastpass_lib;

import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassMyPlanApiClientImpl;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassMyPlanApiClient;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DLRFastPassUIModule_ProvideFastPassMyPlanApiClientFactory implements Factory<FastPassMyPlanApiClient> {
  private final DLRFastPassUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * The concrete client the module receives. The caller sees only the FastPassMyPlanApiClient
   * interface.
   */
  private final Provider<DLRFastPassMyPlanApiClientImpl> myPlanApiClientProvider;

  public DLRFastPassUIModule_ProvideFastPassMyPlanApiClientFactory(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DLRFastPassMyPlanApiClientImpl> myPlanApiClientProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.myPlanApiClientProvider = myPlanApiClientProvider;
  }

  @Override
  public FastPassMyPlanApiClient get() {  
    return provideInstance(module, proxyFactoryProvider, myPlanApiClientProvider);
  }

  public static FastPassMyPlanApiClient provideInstance(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DLRFastPassMyPlanApiClientImpl> myPlanApiClientProvider) {  
    // The ProxyFactory is obtained before the client implementation, in argument order. Each
    // provider is asked once per call.
    return proxyProvideFastPassMyPlanApiClient(module, proxyFactoryProvider.get(), myPlanApiClientProvider.get());
  }

  /**
   * Only stores the references. No provider is resolved until get() runs, so creating the factory
   * has no side effects.
   */
  public static DLRFastPassUIModule_ProvideFastPassMyPlanApiClientFactory create(DLRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DLRFastPassMyPlanApiClientImpl> myPlanApiClientProvider) {  
    return new DLRFastPassUIModule_ProvideFastPassMyPlanApiClientFactory(module, proxyFactoryProvider, myPlanApiClientProvider);
  }

  /**
   * Returns exactly what the module built, unless it is null, in which case NullPointerException
   * is thrown.
   */
  public static FastPassMyPlanApiClient proxyProvideFastPassMyPlanApiClient(DLRFastPassUIModule instance, ProxyFactory proxyFactory, DLRFastPassMyPlanApiClientImpl myPlanApiClientImpl) {  
    return Preconditions.checkNotNull(instance.provideFastPassMyPlanApiClient(proxyFactory, myPlanApiClientImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
