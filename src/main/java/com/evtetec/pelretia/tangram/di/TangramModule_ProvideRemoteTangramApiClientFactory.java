/*
 * Dagger factory that produces a RemoteTangramApiClient by passing a ProxyFactory and a
 * RemoteTangramApiClientImpl to TangramModule.provideRemoteTangramApiClient. get() delegates to
 * the static provideInstance, which pulls one value from each Provider and hands them to
 * proxyProvideRemoteTangramApiClient, which calls the module and rejects a null result. Every
 * get() repeats this chain and the factory keeps no instance, so any reuse depends on the
 * providers and the module.
 */
package com.evtetec.pelretia.tangram.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.tangram.config.api.RemoteTangramApiClient;
import com.evtetec.pelretia.tangram.config.api.RemoteTangramApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TangramModule_ProvideRemoteTangramApiClientFactory implements Factory<RemoteTangramApiClient> {
  private final TangramModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<RemoteTangramApiClientImpl> remoteTangramApiClientProvider;

  public TangramModule_ProvideRemoteTangramApiClientFactory(TangramModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteTangramApiClientImpl> remoteTangramApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.remoteTangramApiClientProvider = remoteTangramApiClientProvider;
  }

  @Override
  public RemoteTangramApiClient get() {
    return provideInstance(module, proxyFactoryProvider, remoteTangramApiClientProvider);
  }

  public static RemoteTangramApiClient provideInstance(TangramModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteTangramApiClientImpl> remoteTangramApiClientProvider) {
    // Both providers are resolved on every call, proxy factory first, before the module method
    // runs.
    return proxyProvideRemoteTangramApiClient(module, proxyFactoryProvider.get(), remoteTangramApiClientProvider.get());
  }

  /**
   * Only stores the module and providers; no dependency is fetched until get() is called.
   */
  public static TangramModule_ProvideRemoteTangramApiClientFactory create(TangramModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteTangramApiClientImpl> remoteTangramApiClientProvider) {
    return new TangramModule_ProvideRemoteTangramApiClientFactory(module, proxyFactoryProvider, remoteTangramApiClientProvider);
  }

  public static RemoteTangramApiClient proxyProvideRemoteTangramApiClient(TangramModule instance,
      ProxyFactory proxyFactory, RemoteTangramApiClientImpl remoteTangramApiClient) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null, so a caller never receives null.
    return Preconditions.checkNotNull(instance.provideRemoteTangramApiClient(proxyFactory, remoteTangramApiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
