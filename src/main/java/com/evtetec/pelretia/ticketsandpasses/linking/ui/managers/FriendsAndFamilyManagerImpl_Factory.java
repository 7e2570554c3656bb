/*
 * Builds FriendsAndFamilyManagerImpl instances from a Provider of FriendsAndFamilyApiClient. get()
 * and provideInstance call the Provider and the constructor on each call, so every get() returns a
 * new manager. newFriendsAndFamilyManagerImpl skips the Provider and takes a client that is
 * already built.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.managers;

import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendsAndFamilyManagerImpl_Factory implements Factory<FriendsAndFamilyManagerImpl> {
  private final Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider;

  public FriendsAndFamilyManagerImpl_Factory(
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
    // Stored as given and not checked for null, so a null Provider fails at the first get().
    this.friendsAndFamilyApiClientProvider = friendsAndFamilyApiClientProvider;
  }

  @Override
  public FriendsAndFamilyManagerImpl get() {
    return provideInstance(friendsAndFamilyApiClientProvider);
  }

  public static FriendsAndFamilyManagerImpl provideInstance(
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
    return new FriendsAndFamilyManagerImpl(friendsAndFamilyApiClientProvider.get());
  }

  /**
   * Only wraps the Provider, and no client is fetched until get() runs.
   */
  public static FriendsAndFamilyManagerImpl_Factory create(
      Provider<FriendsAndFamilyApiClient> friendsAndFamilyApiClientProvider) {
    return new FriendsAndFamilyManagerImpl_Factory(friendsAndFamilyApiClientProvider);
  }

  public static FriendsAndFamilyManagerImpl newFriendsAndFamilyManagerImpl(
      FriendsAndFamilyApiClient friendsAndFamilyApiClient) {
    return new FriendsAndFamilyManagerImpl(friendsAndFamilyApiClient);
  }
}
