/*
 * Dagger factory for FriendsAndFamilyApiClient. On each get it resolves the ProxyFactory and
 * implementation providers, calls the module's provideFriendsAndFamilyApiClient and checks that
 * the result is not null. It caches nothing, so repeated calls build a new proxy each time unless
 * the caller scopes it.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntitlementLinkingModule_ProvideFriendsAndFamilyApiClientFactory
        implements Factory<FriendsAndFamilyApiClient> {
  private final EntitlementLinkingModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientProvider;

  /**
   * Only stores its arguments; neither provider is called until get runs.
   */
  public EntitlementLinkingModule_ProvideFriendsAndFamilyApiClientFactory(
      EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.friendsAndFamilyApiClientProvider = friendsAndFamilyApiClientProvider;
  }

  @Override
  public FriendsAndFamilyApiClient get() {
    // Delegates to the static path, so get and provideInstance behave the same.
    return provideInstance(module, proxyFactoryProvider, friendsAndFamilyApiClientProvider);
  }

  public static FriendsAndFamilyApiClient provideInstance(
      EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientProvider) {
    // The proxy factory is resolved before the implementation, and both are fetched again on every
    // call.
    return proxyProvideFriendsAndFamilyApiClient(
        module, proxyFactoryProvider.get(), friendsAndFamilyApiClientProvider.get());
  }

  public static EntitlementLinkingModule_ProvideFriendsAndFamilyApiClientFactory create(
      EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientProvider) {
    // The static create is the same as calling the constructor.
    return new EntitlementLinkingModule_ProvideFriendsAndFamilyApiClientFactory(
        module, proxyFactoryProvider, friendsAndFamilyApiClientProvider);
  }

  public static FriendsAndFamilyApiClient proxyProvideFriendsAndFamilyApiClient(
      EntitlementLinkingModule instance,
      ProxyFactory proxyFactory,
      FriendsAndFamilyApiClientImpl impl) {
    // A null from the module method turns into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideFriendsAndFamilyApiClient(proxyFactory, impl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
