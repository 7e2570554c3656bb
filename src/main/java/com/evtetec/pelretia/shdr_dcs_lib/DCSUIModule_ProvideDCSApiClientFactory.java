/*
 * Supplies the DCSApiClient binding for Dagger by calling provideDCSApiClient on a DCSUIModule
 * instance. The factory keeps the module together with providers for a ProxyFactory and a
 * DCSApiClientImpl. get resolves both providers on each call and passes the module method's result
 * through a null check. create builds the factory, and proxyProvideDCSApiClient makes the module
 * call with values already in hand.
 */
package com.evtetec.pelretia.shdr_dcs_lib;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.shdr_dcs_lib.services.DCSApiClient;
import com.evtetec.pelretia.shdr_dcs_lib.services.DCSApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DCSUIModule_ProvideDCSApiClientFactory implements Factory<DCSApiClient> {
  private final DCSUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<DCSApiClientImpl> dCSApiClientProvider;

  public DCSUIModule_ProvideDCSApiClientFactory(DCSUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DCSApiClientImpl> dCSApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.dCSApiClientProvider = dCSApiClientProvider;
  }

  @Override
  public DCSApiClient get() {
    return provideInstance(module, proxyFactoryProvider, dCSApiClientProvider);
  }

  public static DCSApiClient provideInstance(DCSUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DCSApiClientImpl> dCSApiClientProvider) {
    return proxyProvideDCSApiClient(module, proxyFactoryProvider.get(), dCSApiClientProvider.get());
  }

  public static DCSUIModule_ProvideDCSApiClientFactory create(DCSUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DCSApiClientImpl> dCSApiClientProvider) {
    return new DCSUIModule_ProvideDCSApiClientFactory(module, proxyFactoryProvider, dCSApiClientProvider);
  }

  public static DCSApiClient proxyProvideDCSApiClient(DCSUIModule instance,
      ProxyFactory proxyFactory, DCSApiClientImpl magicDCSApiClient) {
    // If provideDCSApiClient returns null, a NullPointerException with the message below is thrown
    // here, so null never reaches the code that depends on this binding.
    return Preconditions.checkNotNull(instance.provideDCSApiClient(proxyFactory, magicDCSApiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
