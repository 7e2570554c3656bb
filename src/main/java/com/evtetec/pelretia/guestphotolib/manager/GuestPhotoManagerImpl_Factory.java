/*
 * Dagger factory that builds a GuestPhotoManagerImpl from a GuestPhotoApiClient provider.
 * Instances can be requested through get() or the static provideInstance, and create() wraps a
 * provider in a new factory.
 */
package com.evtetec.pelretia.guestphotolib.manager;

import com.evtetec.pelretia.guestphotolib.services.GuestPhotoApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestPhotoManagerImpl_Factory implements Factory<GuestPhotoManagerImpl> {
  private final Provider<GuestPhotoApiClient> apiClientProvider;

  public GuestPhotoManagerImpl_Factory(Provider<GuestPhotoApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Nothing is cached here: each call builds a fresh manager and asks the provider for an API
   * client again.
   */
  @Override
  public GuestPhotoManagerImpl get() {
    return provideInstance(apiClientProvider);
  }

  public static GuestPhotoManagerImpl provideInstance(Provider<GuestPhotoApiClient> apiClientProvider
      ) {
    return new GuestPhotoManagerImpl(apiClientProvider.get());
  }

  public static GuestPhotoManagerImpl_Factory create(
      Provider<GuestPhotoApiClient> apiClientProvider) {
    return new GuestPhotoManagerImpl_Factory(apiClientProvider);
  }
}
