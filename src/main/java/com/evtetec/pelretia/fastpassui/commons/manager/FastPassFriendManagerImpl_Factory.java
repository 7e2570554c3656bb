/*
 * Dagger factory that builds FastPassFriendManagerImpl from four providers, one for each
 * constructor parameter. create wraps the providers in a factory without resolving any of them.
 * Each get call then goes through the static provideInstance, which resolves every provider and
 * constructs a new manager. This factory holds no instance between calls, so any reuse has to come
 * from whatever wraps it.
 */
package com.evtetec.pelretia.fastpassui.commons.manager;

import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassFriendApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassFriendManagerImpl_Factory implements Factory<FastPassFriendManagerImpl> {
  /**
   * The four provider fields follow the constructor's parameter order, which provideInstance
   * relies on when passing the resolved values.
   */
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<UserApiClient> userApiClientProvider;

  private final Provider<FastPassFriendApiClient> friendApiClientProvider;

  private final Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider;

  public FastPassFriendManagerImpl_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<FastPassFriendApiClient> friendApiClientProvider,
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.userApiClientProvider = userApiClientProvider;
    this.friendApiClientProvider = friendApiClientProvider;
    this.friendsAndFamilyApiClientProvider = friendsAndFamilyApiClientProvider;
  }

  @Override
  public FastPassFriendManagerImpl get() {
    // No caching happens here: every get call resolves all four providers again and returns a
    // fresh manager.
    return provideInstance(
        authenticationManagerProvider,
        userApiClientProvider,
        friendApiClientProvider,
        friendsAndFamilyApiClientProvider);
  }

  /**
   * Static so that callers without a factory object can build the manager. Each provider's get is
   * called exactly once per instance, left to right, matching the constructor's argument order.
   */
  public static FastPassFriendManagerImpl provideInstance(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<FastPassFriendApiClient> friendApiClientProvider,
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
    return new FastPassFriendManagerImpl(
        authenticationManagerProvider.get(),
        userApiClientProvider.get(),
        friendApiClientProvider.get(),
        friendsAndFamilyApiClientProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called on the returned factory.
   */
  public static FastPassFriendManagerImpl_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<FastPassFriendApiClient> friendApiClientProvider,
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
    return new FastPassFriendManagerImpl_Factory(
        authenticationManagerProvider,
        userApiClientProvider,
        friendApiClientProvider,
        friendsAndFamilyApiClientProvider);
  }
}
