/*
 * Provides a ShoppingCartApiClient by handing a ProxyFactory and a ShoppingCartApiClientImpl to
 * SHDRModule.provideShoppingCartApiClient. The factory keeps the module and the two providers in
 * final fields set once in the constructor. Each get() call resolves both providers, calls the
 * module through proxyProvideShoppingCartApiClient and rejects a null result. The static methods
 * allow the same lookup from provider objects or from resolved values.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.myplanlib.services.ShoppingCartApiClient;
import com.evtetec.pelretia.myplanlib.services.ShoppingCartApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideShoppingCartApiClientFactory implements Factory<ShoppingCartApiClient> {
  private final SHDRModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<ShoppingCartApiClientImpl> shoppingCartApiClientProvider;

  public SHDRModule_ProvideShoppingCartApiClientFactory(
      SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ShoppingCartApiClientImpl> shoppingCartApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.shoppingCartApiClientProvider = shoppingCartApiClientProvider;
  }

  @Override
  public ShoppingCartApiClient get() {
    // Every call starts from the providers again, so repeated get() calls mean repeated module
    // calls unless reuse happens elsewhere.
    return provideInstance(module, proxyFactoryProvider, shoppingCartApiClientProvider);
  }

  public static ShoppingCartApiClient provideInstance(
      SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ShoppingCartApiClientImpl> shoppingCartApiClientProvider) {
    // The ProxyFactory provider is read first and the implementation provider second. An exception
    // from either stops the call before the module runs.
    return proxyProvideShoppingCartApiClient(module, proxyFactoryProvider.get(), shoppingCartApiClientProvider.get());
  }

  public static SHDRModule_ProvideShoppingCartApiClientFactory create(
      SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<ShoppingCartApiClientImpl> shoppingCartApiClientProvider) {
    return new SHDRModule_ProvideShoppingCartApiClientFactory(module, proxyFactoryProvider, shoppingCartApiClientProvider);
  }

  public static ShoppingCartApiClient proxyProvideShoppingCartApiClient(SHDRModule instance, ProxyFactory proxyFactory,  ShoppingCartApiClientImpl apiClient) {
    // checkNotNull returns the client as is when it is non-null, and throws NullPointerException
    // with this message when it is null.
    return Preconditions.checkNotNull(instance.provideShoppingCartApiClient(proxyFactory, apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
