/*
 * Supplies UserApiClient by passing a ProxyFactory and a UserApiClientImpl to
 * ProfileUIModule.provideUserApiClient. Each get() resolves both values from their providers and
 * forwards them to the static proxy method. That method refuses a null result.
 */
package com.evtetec.pelretia.profile_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.business.UserApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileUIModule_ProvideUserApiClientFactory implements Factory<UserApiClient> {
  private final ProfileUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<UserApiClientImpl> userApiClientProvider;

  public ProfileUIModule_ProvideUserApiClientFactory(ProfileUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<UserApiClientImpl> userApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.userApiClientProvider = userApiClientProvider;
  }

  @Override
  public UserApiClient get() {
    return provideInstance(module, proxyFactoryProvider, userApiClientProvider);
  }

  public static UserApiClient provideInstance(ProfileUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<UserApiClientImpl> userApiClientProvider) {
    // Each call asks both providers again, with the ProxyFactory resolved first; any sharing of
    // instances comes from the providers' scoping.
    return proxyProvideUserApiClient(module, proxyFactoryProvider.get(), userApiClientProvider.get());
  }

  public static ProfileUIModule_ProvideUserApiClientFactory create(ProfileUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<UserApiClientImpl> userApiClientProvider) {
    return new ProfileUIModule_ProvideUserApiClientFactory(module, proxyFactoryProvider, userApiClientProvider);
  }

  public static UserApiClient proxyProvideUserApiClient(ProfileUIModule instance,
      ProxyFactory proxyFactory, UserApiClientImpl userApiClient) {
    // If provideUserApiClient returns null, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideUserApiClient(proxyFactory, userApiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
