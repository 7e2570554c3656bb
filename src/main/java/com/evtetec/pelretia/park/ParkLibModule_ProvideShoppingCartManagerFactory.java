/*
 * Builds the ShoppingCartManager binding by handing ParkLibModule both a ProxyFactory and a
 * concrete ShoppingCartManagerImpl, so the module alone decides which object of the interface type
 * is returned. create() stores the module and the two providers once; each get() then resolves
 * both providers and makes one module call. The static provideInstance lets a caller that already
 * holds the providers get a manager without creating a factory object.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.myplanlib.manager.ShoppingCartManager;
import com.evtetec.pelretia.myplanlib.manager.ShoppingCartManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideShoppingCartManagerFactory
    implements Factory<ShoppingCartManager> {
  private final ParkLibModule module;

  /**
   * Both dependencies are held as providers and only resolved inside provideInstance, never in the
   * constructor.
   */
  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<ShoppingCartManagerImpl> shoppingCartManagerImplProvider;

  public ParkLibModule_ProvideShoppingCartManagerFactory(
      ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ShoppingCartManagerImpl> shoppingCartManagerImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.shoppingCartManagerImplProvider = shoppingCartManagerImplProvider;
  }

  @Override
  public ShoppingCartManager get() {
    return provideInstance(module, proxyFactoryProvider, shoppingCartManagerImplProvider);
  }

  public static ShoppingCartManager provideInstance(
      ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ShoppingCartManagerImpl> shoppingCartManagerImplProvider) {
    // Java evaluates arguments left to right, so the ProxyFactory is fetched before the
    // implementation; if the first provider throws, the second is never asked and the module is
    // not reached.
    return proxyProvideShoppingCartManager(
        module, proxyFactoryProvider.get(), shoppingCartManagerImplProvider.get());
  }

  public static ParkLibModule_ProvideShoppingCartManagerFactory create(
      ParkLibModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ShoppingCartManagerImpl> shoppingCartManagerImplProvider) {
    return new ParkLibModule_ProvideShoppingCartManagerFactory(
        module, proxyFactoryProvider, shoppingCartManagerImplProvider);
  }

  public static ShoppingCartManager proxyProvideShoppingCartManager(
      ParkLibModule instance,
      ProxyFactory proxyFactory,
      ShoppingCartManagerImpl client) {
    // The implementation passed in as client goes to the module unchanged; only the module's
    // return value is null-checked, not the arguments.
    return Preconditions.checkNotNull(
        instance.provideShoppingCartManager(proxyFactory, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
