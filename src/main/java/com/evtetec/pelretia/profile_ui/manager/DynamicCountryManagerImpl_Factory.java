/*
 * Builds DynamicCountryManagerImpl instances from a DynamicCountryApiClient obtained from a
 * provider. create() wraps the provider in a new factory, and provideInstance builds a manager
 * without needing one.
 */
package com.evtetec.pelretia.profile_ui.manager;

import com.evtetec.pelretia.service.business.DynamicCountryApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DynamicCountryManagerImpl_Factory implements Factory<DynamicCountryManagerImpl> {
  private final Provider<DynamicCountryApiClient> dynamicCountryApiClientProvider;

  public DynamicCountryManagerImpl_Factory(
      Provider<DynamicCountryApiClient> dynamicCountryApiClientProvider) {
    this.dynamicCountryApiClientProvider = dynamicCountryApiClientProvider;
  }

  @Override
  public DynamicCountryManagerImpl get() {
    return provideInstance(dynamicCountryApiClientProvider);
  }

  public static DynamicCountryManagerImpl provideInstance(
      Provider<DynamicCountryApiClient> dynamicCountryApiClientProvider) {
    // A new manager is constructed on every call; the client's reuse depends on the provider.
    return new DynamicCountryManagerImpl(dynamicCountryApiClientProvider.get());
  }

  public static DynamicCountryManagerImpl_Factory create(
      Provider<DynamicCountryApiClient> dynamicCountryApiClientProvider) {
    return new DynamicCountryManagerImpl_Factory(dynamicCountryApiClientProvider);
  }
}
