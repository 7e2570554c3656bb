/*
 * Dagger factory for the RemoteConfigApiClient binding. The get method resolves a ProxyFactory and
 * a RemoteConfigApiClientImpl, then calls CommonsModule.provideRemoteConfigApiClient, so the
 * client comes back wrapped in a proxy. A null from that method becomes a NullPointerException
 * instead of being returned. Nothing is cached here, so each get call resolves both providers and
 * creates a new proxy.
 */
package com.evtetec.pelretia.commons.di;

import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonsModule_ProvideRemoteConfigApiClientFactory implements Factory<RemoteConfigApiClient> {
  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * Resolves to the implementation class, which is the object handed to createProxy.
   */
  private final Provider<RemoteConfigApiClientImpl> remoteConfigApiClientProvider;

  public CommonsModule_ProvideRemoteConfigApiClientFactory(Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteConfigApiClientImpl> remoteConfigApiClientProvider) {  
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.remoteConfigApiClientProvider = remoteConfigApiClientProvider;
  }

  @Override
  public RemoteConfigApiClient get() {  
    return provideInstance(proxyFactoryProvider, remoteConfigApiClientProvider);
  }

  public static RemoteConfigApiClient provideInstance(
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteConfigApiClientImpl> remoteConfigApiClientProvider) {
    return proxyProvideRemoteConfigApiClient(proxyFactoryProvider.get(), remoteConfigApiClientProvider.get());
  }

  public static CommonsModule_ProvideRemoteConfigApiClientFactory create(
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteConfigApiClientImpl> remoteConfigApiClientProvider) {
    return new CommonsModule_ProvideRemoteConfigApiClientFactory(proxyFactoryProvider, remoteConfigApiClientProvider);
  }

  public static RemoteConfigApiClient proxyProvideRemoteConfigApiClient(ProxyFactory proxyFactory,
      RemoteConfigApiClientImpl remoteConfigApiClient) {
    // This static method lets other code get the same null-checked proxy without a factory
    // instance or providers.
    return Preconditions.checkNotNull(CommonsModule.provideRemoteConfigApiClient(proxyFactory, remoteConfigApiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
