/*
 * A Dagger factory that builds the link manager from three providers, one for each client the
 * constructor needs. get passes the stored providers to provideInstance, which calls each
 * provider's get and passes the results to the constructor. create wraps the providers in a new
 * factory, and newTicketsAndPassesLinkManagerImpl builds the manager directly from instances
 * already made.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.managers;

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
    this.userApiClientProvider = userApiClientProvider;
    this.ticketsAndPassesApiClientProvider = ticketsAndPassesApiClientProvider;
    this.friendsAndFamilyApiClientProvider = friendsAndFamilyApiClientProvider;
  }

  @Override
  public TicketsAndPassesLinkManagerImpl get() {
    // A new manager is built on every call; this factory keeps no instance between calls.
    return provideInstance(
        userApiClientProvider,
        ticketsAndPassesApiClientProvider,
        friendsAndFamilyApiClientProvider);
  }

  /**
   * Each provider's get runs once for each manager built, in constructor argument order.
   */
  public static TicketsAndPassesLinkManagerImpl provideInstance(
      Provider<UserApiClient> userApiClientProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
    return new TicketsAndPassesLinkManagerImpl(
        userApiClientProvider.get(),
        ticketsAndPassesApiClientProvider.get(),
        friendsAndFamilyApiClientProvider.get());
  }

  public static TicketsAndPassesLinkManagerImpl_Factory create(
      Provider<UserApiClient> userApiClientProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
    return new TicketsAndPassesLinkManagerImpl_Factory(userApiClientProvider, ticketsAndPassesApiClientProvider, friendsAndFamilyApiClientProvider);  }

  /**
   * Skips the providers entirely, for callers that already hold the three clients.
   */
  public static TicketsAndPassesLinkManagerImpl newTicketsAndPassesLinkManagerImpl(
      UserApiClient userApiClient,
      TicketsAndPassesApiClient ticketsAndPassesApiClient,
      FriendsAndFamilyApiClient friendsAndFamilyApiClient) {
    return new TicketsAndPassesLinkManagerImpl(userApiClient, ticketsAndPassesApiClient, friendsAndFamilyApiClient);
  }
}
