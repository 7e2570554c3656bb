/*
 * Dagger Factory that builds a CharactersApiClient by passing a ProxyFactory and a
 * CharactersApiClientImpl to FacilityUIModule.provideCharactersApiClient. Each get() goes through
 * provideInstance, which pulls fresh values from both providers, and then through
 * proxyProvideCharactersApiClient, which calls the module. The factory keeps no instance of its
 * own, so scoping depends entirely on the providers and the module.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facility.business.CharactersApiClient;
import com.evtetec.pelretia.facility.business.CharactersApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideCharactersApiClientFactory implements Factory<CharactersApiClient> {
  private final FacilityUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<CharactersApiClientImpl> charactersApiClientProvider;

  public FacilityUIModule_ProvideCharactersApiClientFactory(FacilityUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<CharactersApiClientImpl> charactersApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.charactersApiClientProvider = charactersApiClientProvider;
  }

  @Override
  public CharactersApiClient get() {
    return provideInstance(module, proxyFactoryProvider, charactersApiClientProvider);
  }

  public static CharactersApiClient provideInstance(FacilityUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<CharactersApiClientImpl> charactersApiClientProvider) {
    // The proxy factory is taken before the client implementation; the two values are passed in
    // that order to the module method.
    return proxyProvideCharactersApiClient(module, proxyFactoryProvider.get(), charactersApiClientProvider.get());
  }

  public static FacilityUIModule_ProvideCharactersApiClientFactory create(FacilityUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<CharactersApiClientImpl> charactersApiClientProvider) {
    // Only stores the module and providers; no provider is called at creation time.
    return new FacilityUIModule_ProvideCharactersApiClientFactory(module, proxyFactoryProvider, charactersApiClientProvider);
  }

  public static CharactersApiClient proxyProvideCharactersApiClient(FacilityUIModule instance,
      ProxyFactory proxyFactory, CharactersApiClientImpl charactersApiClient) {
    // A null result from the module is turned into a NullPointerException with this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideCharactersApiClient(proxyFactory, charactersApiClient), "Cannot return null from a non-@Nullable @Provides method");
  }

}
