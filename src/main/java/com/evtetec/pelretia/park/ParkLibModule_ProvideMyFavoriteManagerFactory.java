/*
 * Supplies a MyFavoriteManager by passing the module a ProxyFactory and a MyFavoriteManagerImpl
 * and returning what provideMyFavoriteManager builds from them. get() reads both providers through
 * provideInstance on every call. The proxy method then calls the module and throws if it returns
 * null. create builds the factory from the module and providers, and the proxy method can be
 * called directly with objects already in hand.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.park.manager.MyFavoriteManager;
import com.evtetec.pelretia.park.manager.MyFavoriteManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideMyFavoriteManagerFactory implements Factory<MyFavoriteManager> {
  private final ParkLibModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<MyFavoriteManagerImpl> myFavoriteManagerProvider;

  public ParkLibModule_ProvideMyFavoriteManagerFactory(ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MyFavoriteManagerImpl> myFavoriteManagerProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.myFavoriteManagerProvider = myFavoriteManagerProvider;
  }

  @Override
  public MyFavoriteManager get() {
    return provideInstance(module, proxyFactoryProvider, myFavoriteManagerProvider);
  }

  public static MyFavoriteManager provideInstance(ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MyFavoriteManagerImpl> myFavoriteManagerProvider) {
    // ProxyFactory is fetched first and the implementation second, so an exception from either
    // provider means the module method never runs for that call.
    return proxyProvideMyFavoriteManager(module, proxyFactoryProvider.get(), myFavoriteManagerProvider.get());
  }

  public static ParkLibModule_ProvideMyFavoriteManagerFactory create(ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MyFavoriteManagerImpl> myFavoriteManagerProvider) {
    return new ParkLibModule_ProvideMyFavoriteManagerFactory(module, proxyFactoryProvider, myFavoriteManagerProvider);
  }

  public static MyFavoriteManager proxyProvideMyFavoriteManager(ParkLibModule instance,
      ProxyFactory proxyFactory, MyFavoriteManagerImpl myFavoriteManagerImpl) {
    return Preconditions.checkNotNull(instance.provideMyFavoriteManager(proxyFactory, myFavoriteManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
