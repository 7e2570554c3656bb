/*
 * Builds the manager binding. It takes a ProxyFactory and a FacialPassManagerImpl from their
 * providers and passes both to FacialPassModule.provideFacialPassManager. The static create,
 * provideInstance and proxyProvideFacialPassManager methods expose the same path in stages, and a
 * null from the module method becomes a NullPointerException.
 */
package com.evtetec.pelretia.facialpass.di;

import com.evtetec.pelretia.facialpass.service.manager.FacialPassManager;
import com.evtetec.pelretia.facialpass.service.manager.FacialPassManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacialPassModule_ProvideFacialPassManagerFactory implements Factory<FacialPassManager> {
  private final FacialPassModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<FacialPassManagerImpl> facialPassManagerProvider;

  public FacialPassModule_ProvideFacialPassManagerFactory(FacialPassModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FacialPassManagerImpl> facialPassManagerProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.facialPassManagerProvider = facialPassManagerProvider;
  }

  @Override
  public FacialPassManager get() {
    // Every call repeats the whole build, so one shared manager relies on scoping outside this
    // class.
    return provideInstance(module, proxyFactoryProvider, facialPassManagerProvider);
  }

  public static FacialPassManager provideInstance(FacialPassModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FacialPassManagerImpl> facialPassManagerProvider) {
    // The ProxyFactory provider is read before the implementation provider, matching the module
    // method's parameter order.
    return proxyProvideFacialPassManager(module, proxyFactoryProvider.get(), facialPassManagerProvider.get());
  }

  public static FacialPassModule_ProvideFacialPassManagerFactory create(FacialPassModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FacialPassManagerImpl> facialPassManagerProvider) {
    return new FacialPassModule_ProvideFacialPassManagerFactory(module, proxyFactoryProvider, facialPassManagerProvider);
  }

  public static FacialPassManager proxyProvideFacialPassManager(FacialPassModule instance,
      ProxyFactory proxyFactory, FacialPassManagerImpl facialPassManager) {
    // A null return from provideFacialPassManager is rejected here with NullPointerException and
    // this message.
    return Preconditions.checkNotNull(instance.provideFacialPassManager(proxyFactory, facialPassManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
