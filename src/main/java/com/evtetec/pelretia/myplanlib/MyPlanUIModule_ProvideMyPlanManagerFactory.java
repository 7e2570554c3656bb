/*
 * Produces the MyPlanManager from MyPlanUIModule.provideMyPlanManager for injection, using two
 * Providers. get() delegates to provideInstance, which resolves a ProxyFactory and a
 * MyPlanManagerImpl. It hands both to proxyProvideMyPlanManager, where the module wraps the
 * implementation in a proxy and the result is null-checked.
 */
package com.evtetec.pelretia.myplanlib;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyPlanUIModule_ProvideMyPlanManagerFactory implements Factory<MyPlanManager> {
  private final MyPlanUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<MyPlanManagerImpl> myPlanManagerImplProvider;

  public MyPlanUIModule_ProvideMyPlanManagerFactory(
      MyPlanUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MyPlanManagerImpl> myPlanManagerImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.myPlanManagerImplProvider = myPlanManagerImplProvider;
  }

  @Override
  public MyPlanManager get() {
    // Nothing is cached here: every get() asks the module for a new proxy around whatever
    // implementation the Provider returns.
    return provideInstance(module, proxyFactoryProvider, myPlanManagerImplProvider);
  }

  public static MyPlanManager provideInstance(
      MyPlanUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MyPlanManagerImpl> myPlanManagerImplProvider) {
    // Arguments evaluate left to right, so the ProxyFactory is resolved before the
    // MyPlanManagerImpl; if either Provider throws, no proxy is built.
    return proxyProvideMyPlanManager(module, proxyFactoryProvider.get(), myPlanManagerImplProvider.get());
  }

  public static MyPlanUIModule_ProvideMyPlanManagerFactory create(
      MyPlanUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<MyPlanManagerImpl> myPlanManagerImplProvider) {
    return new MyPlanUIModule_ProvideMyPlanManagerFactory(module, proxyFactoryProvider, myPlanManagerImplProvider);
  }

  public static MyPlanManager proxyProvideMyPlanManager(
      MyPlanUIModule instance,
      ProxyFactory proxyFactory,
      MyPlanManagerImpl myPlanManagerImpl) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideMyPlanManager(proxyFactory, myPlanManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
