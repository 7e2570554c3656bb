/*
 * Supplies a KuangServiceApiClient that SHDRModule builds from a ProxyFactory and a
 * KuangServiceApiClientImpl. A get call passes through provideInstance, which resolves both
 * providers, and then through the proxy method, which calls the module and rejects a null result.
 * The factory keeps no instance, so each get fetches both dependencies again and calls the module
 * again.
 */
package pelretia.disney.com.shdr;

import com.evtetec.shdr.support_lib.dataservice.KuangServiceApiClient;
import com.evtetec.shdr.support_lib.dataservice.KuangServiceApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideKuangServiceApiClientFactory implements Factory<KuangServiceApiClient> {
  private final SHDRModule module;

  /**
   * Passed first to the module, in contrast to the itinerary client factory, which passes its
   * implementation first.
   */
  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<KuangServiceApiClientImpl> kuangServiceApiClientImplProvider;

  public SHDRModule_ProvideKuangServiceApiClientFactory(SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<KuangServiceApiClientImpl> kuangServiceApiClientImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.kuangServiceApiClientImplProvider = kuangServiceApiClientImplProvider;
  }

  @Override
  public KuangServiceApiClient get() {
    return provideInstance(module, proxyFactoryProvider, kuangServiceApiClientImplProvider);
  }

  public static KuangServiceApiClient provideInstance(SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<KuangServiceApiClientImpl> kuangServiceApiClientImplProvider) {
    // Arguments are evaluated left to right, so the ProxyFactory is resolved before the
    // implementation. If the first provider throws, the second is never called.
    return proxyProvideKuangServiceApiClient(module, proxyFactoryProvider.get(), kuangServiceApiClientImplProvider.get());
  }

  public static SHDRModule_ProvideKuangServiceApiClientFactory create(SHDRModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<KuangServiceApiClientImpl> kuangServiceApiClientImplProvider) {
    // Stores the module and both providers without resolving them; resolution waits until get.
    return new SHDRModule_ProvideKuangServiceApiClientFactory(module, proxyFactoryProvider, kuangServiceApiClientImplProvider);
  }

  public static KuangServiceApiClient proxyProvideKuangServiceApiClient(SHDRModule instance,
      ProxyFactory proxyFactory, KuangServiceApiClientImpl kuangServiceApiClientImpl) {
    // Throws a NullPointerException with this message if the module returns null; otherwise the
    // module's client is returned unchanged.
    return Preconditions.checkNotNull(instance.provideKuangServiceApiClient(proxyFactory, kuangServiceApiClientImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
