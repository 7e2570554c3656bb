/*
 * Supplies an ItineraryApiClient that SHDRModule builds from an ItineraryApiClientImpl and a
 * ProxyFactory. A get call passes through provideInstance, which resolves both providers, and then
 * through the proxy method, which passes them to the module and rejects a null result. This
 * factory holds neither dependency, so both are fetched again on each get.
 */
package pelretia.disney.com.shdr;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.service.business.itinerary.ItineraryApiClient;
import com.evtetec.pelretia.service.business.itinerary.ItineraryApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SHDRModule_ProvideItineraryApiClientFactory implements Factory<ItineraryApiClient> {
  private final SHDRModule module;

  /**
   * Supplies the concrete implementation handed to the module as its first argument.
   */
  private final Provider<ItineraryApiClientImpl> implProvider;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  public SHDRModule_ProvideItineraryApiClientFactory(SHDRModule module,
      Provider<ItineraryApiClientImpl> implProvider, Provider<ProxyFactory> proxyFactoryProvider) {
    this.module = module;
    this.implProvider = implProvider;
    this.proxyFactoryProvider = proxyFactoryProvider;
  }

  @Override
  public ItineraryApiClient get() {
    return provideInstance(module, implProvider, proxyFactoryProvider);
  }

  public static ItineraryApiClient provideInstance(SHDRModule module,
      Provider<ItineraryApiClientImpl> implProvider, Provider<ProxyFactory> proxyFactoryProvider) {
    // The implementation is resolved before the ProxyFactory because Java evaluates arguments left
    // to right. This order is the reverse of the order used by the Kuang client factory.
    return proxyProvideItineraryApiClient(module, implProvider.get(), proxyFactoryProvider.get());
  }

  public static SHDRModule_ProvideItineraryApiClientFactory create(SHDRModule module,
      Provider<ItineraryApiClientImpl> implProvider, Provider<ProxyFactory> proxyFactoryProvider) {
    return new SHDRModule_ProvideItineraryApiClientFactory(module, implProvider, proxyFactoryProvider);
  }

  public static ItineraryApiClient proxyProvideItineraryApiClient(SHDRModule instance,
      ItineraryApiClientImpl impl, ProxyFactory proxyFactory) {
    // The module decides how the returned client relates to impl and proxyFactory. This line only
    // makes sure the result is not null, throwing a NullPointerException with the message if it
    // is.
    return Preconditions.checkNotNull(instance.provideItineraryApiClient(impl, proxyFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
