/*
 * Dagger factory that builds a RemoteTangramManger by handing a ProxyFactory and a
 * RemoteTangramMangerImpl to TangramModule.provideRemoteTangramManger. get() goes through the
 * static provideInstance, which resolves both providers and passes the values to
 * proxyProvideRemoteTangramManger, where the module result is checked for null. Nothing is cached
 * here, so each get() resolves both providers and calls the module again.
 */
package com.evtetec.pelretia.tangram.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.tangram.config.manger.RemoteTangramManger;
import com.evtetec.pelretia.tangram.config.manger.RemoteTangramMangerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TangramModule_ProvideRemoteTangramMangerFactory implements Factory<RemoteTangramManger> {
  private final TangramModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<RemoteTangramMangerImpl> remoteTangramMangerProvider;

  public TangramModule_ProvideRemoteTangramMangerFactory(TangramModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteTangramMangerImpl> remoteTangramMangerProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.remoteTangramMangerProvider = remoteTangramMangerProvider;
  }

  @Override
  public RemoteTangramManger get() {
    return provideInstance(module, proxyFactoryProvider, remoteTangramMangerProvider);
  }

  public static RemoteTangramManger provideInstance(TangramModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteTangramMangerImpl> remoteTangramMangerProvider) {
    // Providers are read in argument order at call time, so a scoped provider yields its shared
    // value and an unscoped one a fresh value.
    return proxyProvideRemoteTangramManger(module, proxyFactoryProvider.get(), remoteTangramMangerProvider.get());
  }

  public static TangramModule_ProvideRemoteTangramMangerFactory create(TangramModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RemoteTangramMangerImpl> remoteTangramMangerProvider) {
    // Creation only captures the providers; resolving them waits for get().
    return new TangramModule_ProvideRemoteTangramMangerFactory(module, proxyFactoryProvider, remoteTangramMangerProvider);
  }

  public static RemoteTangramManger proxyProvideRemoteTangramManger(TangramModule instance,
      ProxyFactory proxyFactory, RemoteTangramMangerImpl remoteTangramManger) {
    // A null from the module method raises a NullPointerException with this message rather than
    // being returned.
    return Preconditions.checkNotNull(instance.provideRemoteTangramManger(proxyFactory, remoteTangramManger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
