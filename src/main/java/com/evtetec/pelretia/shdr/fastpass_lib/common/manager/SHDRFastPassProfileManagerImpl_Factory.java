/*
 * Dagger factory that builds SHDRFastPassProfileManagerImpl from a single UserApiClient provider.
 * The provider is stored and is resolved only inside provideInstance, which get() calls, so every
 * get() asks the provider again and builds a new manager.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.manager;

import com.evtetec.pelretia.service.business.UserApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SHDRFastPassProfileManagerImpl_Factory implements Factory<SHDRFastPassProfileManagerImpl> {
  private final Provider<UserApiClient> userApiClientProvider;

  public SHDRFastPassProfileManagerImpl_Factory(Provider<UserApiClient> userApiClientProvider) {
    this.userApiClientProvider = userApiClientProvider;
  }

  @Override
  public SHDRFastPassProfileManagerImpl get() {
    return provideInstance(userApiClientProvider);
  }

  public static SHDRFastPassProfileManagerImpl provideInstance(
      Provider<UserApiClient> userApiClientProvider) {
    return new SHDRFastPassProfileManagerImpl(userApiClientProvider.get());
  }

  /**
   * Only wraps the provider in a new factory and never calls it.
   */
  public static SHDRFastPassProfileManagerImpl_Factory create(
      Provider<UserApiClient> userApiClientProvider) {
    return new SHDRFastPassProfileManagerImpl_Factory(userApiClientProvider);
  }
}
