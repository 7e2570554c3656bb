/*
 * Supplies the FriendsAndFamilyApiClient binding. Each get() pulls a ProxyFactory and a
 * FriendsAndFamilyApiClientImpl from their Providers and hands both to
 * TicketsAndPassesModule.provideFriendsAndFamilyApiClient, returning whatever client that method
 * builds. The module and both providers are set once in the constructor and reused by every get()
 * call; create builds an instance the same way the constructor does.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideFriendsAndFamilyApiClientFactory
    implements Factory<FriendsAndFamilyApiClient> {
  private final TicketsAndPassesModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientProvider;

  public TicketsAndPassesModule_ProvideFriendsAndFamilyApiClientFactory(
      TicketsAndPassesModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientProvider) {
    // The asserts only reject null arguments when assertions are enabled at run time.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert friendsAndFamilyApiClientProvider != null;
    this.friendsAndFamilyApiClientProvider = friendsAndFamilyApiClientProvider;
  }

  @Override
  public FriendsAndFamilyApiClient get() {
    // Both providers are queried on every call, the ProxyFactory first and the implementation
    // second, so whether the objects are shared or fresh depends on how those providers are
    // scoped. A null result from the module method becomes a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideFriendsAndFamilyApiClient(
            proxyFactoryProvider.get(), friendsAndFamilyApiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FriendsAndFamilyApiClient> create(
      TicketsAndPassesModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientProvider) {
    return new TicketsAndPassesModule_ProvideFriendsAndFamilyApiClientFactory(
        module, proxyFactoryProvider, friendsAndFamilyApiClientProvider);
  }
}
