/*
 * Builds DCSManagerImpl objects. Both get and the static provideInstance construct a new
 * DCSManagerImpl on every call, passing it the DCSApiClient the provider returns at that moment,
 * so any reuse depends on the provider, not on this factory.
 */
package com.evtetec.pelretia.shdr_dcs_lib.manager;

import com.evtetec.pelretia.shdr_dcs_lib.services.DCSApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DCSManagerImpl_Factory implements Factory<DCSManagerImpl> {
  private final Provider<DCSApiClient> apiClientProvider;

  public DCSManagerImpl_Factory(Provider<DCSApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public DCSManagerImpl get() {
    return provideInstance(apiClientProvider);
  }

  public static DCSManagerImpl provideInstance(Provider<DCSApiClient> apiClientProvider) {
    return new DCSManagerImpl(apiClientProvider.get());
  }

  /**
   * Only wraps the provider; no client is resolved until get is called.
   */
  public static DCSManagerImpl_Factory create(Provider<DCSApiClient> apiClientProvider) {
    return new DCSManagerImpl_Factory(apiClientProvider);
  }
}
