/*
 * Dagger factory for the link manager: it holds one provider for each of the three API clients,
 * and get() builds a new manager from the current value of each provider. Singleton reuse is
 * applied by whatever scoping wraps this factory.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketsAndPassesLinkManagerImpl_Factory implements Factory<TicketsAndPassesLinkManagerImpl> {
  private final Provider<UserApiClient> userApiClientProvider;

  private final Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider;

  private final Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider;

  public TicketsAndPassesLinkManagerImpl_Factory(
      Provider<UserApiClient> userApiClientProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
    // The null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in get().
    assert userApiClientProvider != null;
    this.userApiClientProvider = userApiClientProvider;
    assert ticketsAndPassesApiClientProvider != null;
    this.ticketsAndPassesApiClientProvider = ticketsAndPassesApiClientProvider;
    assert friendsAndFamilyApiClientProvider != null;
    this.friendsAndFamilyApiClientProvider = friendsAndFamilyApiClientProvider;
  }

  /**
   * Each call asks every provider for a value and builds a new instance; this method does not
   * cache anything.
   */
  @Override
  public TicketsAndPassesLinkManagerImpl get() {
    return new TicketsAndPassesLinkManagerImpl(
        userApiClientProvider.get(),
        ticketsAndPassesApiClientProvider.get(),
        friendsAndFamilyApiClientProvider.get());
  }

  /**
   * Static helper that does the same as calling the constructor.
   */
  public static Factory<TicketsAndPassesLinkManagerImpl> create(
      Provider<UserApiClient> userApiClientProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
    return new TicketsAndPassesLinkManagerImpl_Factory(
        userApiClientProvider, ticketsAndPassesApiClientProvider, friendsAndFamilyApiClientProvider);
  }
}
