/*
 * Supplies a MyCenterUserInfoManager through the module's provideHybridWebViewManager method,
 * passing it a ProxyFactory and a MyCenterUserInfoManagerImpl drawn from two providers held since
 * construction. get() routes through provideInstance, which reads both providers. It then goes
 * through the proxy method, which calls the module and rejects null. The static create and proxy
 * methods let callers build the factory or the manager without going through get().
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.park.manager.MyCenterUserInfoManager;
import com.evtetec.pelretia.park.manager.MyCenterUserInfoManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideHybridWebViewManagerFactory implements Factory<MyCenterUserInfoManager> {
  private final ParkLibModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<MyCenterUserInfoManagerImpl> myCenterUserInfoManagerProvider;

  public ParkLibModule_ProvideHybridWebViewManagerFactory(ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MyCenterUserInfoManagerImpl> myCenterUserInfoManagerProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.myCenterUserInfoManagerProvider = myCenterUserInfoManagerProvider;
  }

  @Override
  public MyCenterUserInfoManager get() {
    return provideInstance(module, proxyFactoryProvider, myCenterUserInfoManagerProvider);
  }

  public static MyCenterUserInfoManager provideInstance(ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MyCenterUserInfoManagerImpl> myCenterUserInfoManagerProvider) {
    // Each call reads both providers before the module runs, so a failure in either provider stops
    // the call before any manager is built.
    return proxyProvideHybridWebViewManager(module, proxyFactoryProvider.get(), myCenterUserInfoManagerProvider.get());
  }

  public static ParkLibModule_ProvideHybridWebViewManagerFactory create(ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MyCenterUserInfoManagerImpl> myCenterUserInfoManagerProvider) {
    return new ParkLibModule_ProvideHybridWebViewManagerFactory(module, proxyFactoryProvider, myCenterUserInfoManagerProvider);
  }

  public static MyCenterUserInfoManager proxyProvideHybridWebViewManager(ParkLibModule instance,
      ProxyFactory proxyFactory, MyCenterUserInfoManagerImpl myCenterUserInfoManager) {
    // A null from the module throws with the given message instead of being returned.
    return Preconditions.checkNotNull(instance.provideHybridWebViewManager(proxyFactory, myCenterUserInfoManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
