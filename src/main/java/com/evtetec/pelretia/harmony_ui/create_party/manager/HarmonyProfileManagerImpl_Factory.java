/*
 * Dagger factory that builds HarmonyProfileManagerImpl from a provider of UserApiClient.
 */
package com.evtetec.pelretia.harmony_ui.create_party.manager;

import com.evtetec.pelretia.service.business.UserApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HarmonyProfileManagerImpl_Factory implements Factory<HarmonyProfileManagerImpl> {
  private final Provider<UserApiClient> userApiClientProvider;

  public HarmonyProfileManagerImpl_Factory(Provider<UserApiClient> userApiClientProvider) {
    this.userApiClientProvider = userApiClientProvider;
  }

  @Override
  public HarmonyProfileManagerImpl get() {
    return provideInstance(userApiClientProvider);
  }

  public static HarmonyProfileManagerImpl provideInstance(Provider<UserApiClient> userApiClientProvider) {
    return new HarmonyProfileManagerImpl(userApiClientProvider.get());
  }

  /**
   * The static create builds the factory, while provideInstance can make an instance without one.
   */
  public static HarmonyProfileManagerImpl_Factory create(Provider<UserApiClient> userApiClientProvider) {
    return new HarmonyProfileManagerImpl_Factory(userApiClientProvider);
  }
}
