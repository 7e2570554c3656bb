/*
 * Builds the API client binding. It pulls a ProxyFactory and a FacialPassApiClientImpl from their
 * providers, then calls FacialPassModule.provideFacialPassApiClient with them. The static helpers
 * let the same steps run with or without a factory object, and a null result from the module
 * method is turned into a NullPointerException.
 */
package com.evtetec.pelretia.facialpass.di;

import com.evtetec.pelretia.facialpass.service.business.FacialPassApiClient;
import com.evtetec.pelretia.facialpass.service.business.FacialPassApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacialPassModule_ProvideFacialPassApiClientFactory implements Factory<FacialPassApiClient> {
  private final FacialPassModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<FacialPassApiClientImpl> facialPassApiClientProvider;

  public FacialPassModule_ProvideFacialPassApiClientFactory(FacialPassModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FacialPassApiClientImpl> facialPassApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.facialPassApiClientProvider = facialPassApiClientProvider;
  }

  @Override
  public FacialPassApiClient get() {
    // No caching happens here: each call reads fresh provider values and calls the module again,
    // so any reuse depends on whatever wraps this factory.
    return provideInstance(module, proxyFactoryProvider, facialPassApiClientProvider);
  }

  public static FacialPassApiClient provideInstance(FacialPassModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FacialPassApiClientImpl> facialPassApiClientProvider) {
    // Providers are read in argument order, ProxyFactory first, before the module method runs.
    return proxyProvideFacialPassApiClient(module, proxyFactoryProvider.get(), facialPassApiClientProvider.get());
  }

  public static FacialPassModule_ProvideFacialPassApiClientFactory create(FacialPassModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FacialPassApiClientImpl> facialPassApiClientProvider) {
    // Only stores the three references; nothing is built until get is called.
    return new FacialPassModule_ProvideFacialPassApiClientFactory(module, proxyFactoryProvider, facialPassApiClientProvider);
  }

  public static FacialPassApiClient proxyProvideFacialPassApiClient(FacialPassModule instance,
      ProxyFactory proxyFactory, FacialPassApiClientImpl facialPassApiClient) {
    // checkNotNull throws NullPointerException with this message if the module returns null,
    // because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideFacialPassApiClient(proxyFactory, facialPassApiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
