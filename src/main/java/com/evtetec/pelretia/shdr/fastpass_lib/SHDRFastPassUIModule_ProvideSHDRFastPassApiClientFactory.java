/*
 * Supplies SHDRFastPassApiClient by passing a ProxyFactory and a SHDRFastPassApiClientImpl to
 * SHDRFastPassUIModule.provideSHDRFastPassApiClient. get() delegates to provideInstance, which
 * pulls one value from each provider and hands them to proxyProvideSHDRFastPassApiClient. That
 * last method is the only step that touches the module. Callers receive whatever createProxy
 * returns, typed as the interface.
 */
package com.evtetec.pelretia.shdr.fastpass_lib;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.shdr.fastpass_lib.common.service.SHDRFastPassApiClient;
import com.evtetec.pelretia.shdr.fastpass_lib.common.service.SHDRFastPassApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRFastPassUIModule_ProvideSHDRFastPassApiClientFactory implements Factory<SHDRFastPassApiClient> {
  private final SHDRFastPassUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Yields the concrete SHDRFastPassApiClientImpl, which is what the module wraps.
   */
  private final Provider<SHDRFastPassApiClientImpl> fastPassApiClientProvider;

  public SHDRFastPassUIModule_ProvideSHDRFastPassApiClientFactory(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassApiClientImpl> fastPassApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.fastPassApiClientProvider = fastPassApiClientProvider;
  }

  @Override
  public SHDRFastPassApiClient get() {
    return provideInstance(module, proxyFactoryProvider, fastPassApiClientProvider);
  }

  /**
   * Java evaluates arguments left to right, so the ProxyFactory provider is read before the impl
   * provider, and a failure in either shows up here in that order.
   */
  public static SHDRFastPassApiClient provideInstance(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassApiClientImpl> fastPassApiClientProvider) {
    return proxyProvideSHDRFastPassApiClient(module, proxyFactoryProvider.get(), fastPassApiClientProvider.get());
  }

  public static SHDRFastPassUIModule_ProvideSHDRFastPassApiClientFactory create(SHDRFastPassUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<SHDRFastPassApiClientImpl> fastPassApiClientProvider) {
    return new SHDRFastPassUIModule_ProvideSHDRFastPassApiClientFactory(module, proxyFactoryProvider, fastPassApiClientProvider);
  }

  /**
   * Rejects a null return from the module with NullPointerException.
   */
  public static SHDRFastPassApiClient proxyProvideSHDRFastPassApiClient(SHDRFastPassUIModule instance, ProxyFactory proxyFactory, SHDRFastPassApiClientImpl shdrFastPassApiClientImpl) {
    return Preconditions.checkNotNull(instance.provideSHDRFastPassApiClient(proxyFactory, shdrFastPassApiClientImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
