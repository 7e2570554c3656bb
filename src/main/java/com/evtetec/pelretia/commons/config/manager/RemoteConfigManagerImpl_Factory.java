/*
 * Lets Dagger build RemoteConfigManagerImpl by resolving a RemoteConfigApiClient and a Vendomatic
 * from its providers on each get and passing them to the injectable constructor. The static
 * provideInstance does the same work without a factory object, and create only wraps the two
 * providers.
 */
package com.evtetec.pelretia.commons.config.manager;

import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigManagerImpl_Factory implements Factory<RemoteConfigManagerImpl> {
  private final Provider<RemoteConfigApiClient> apiClientProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  public RemoteConfigManagerImpl_Factory(Provider<RemoteConfigApiClient> apiClientProvider,
      Provider<Vendomatic> vendomaticProvider) {  
    this.apiClientProvider = apiClientProvider;
    this.vendomaticProvider = vendomaticProvider;
  }

  @Override
  public RemoteConfigManagerImpl get() {  
    return provideInstance(apiClientProvider, vendomaticProvider);
  }

  public static RemoteConfigManagerImpl provideInstance(
      Provider<RemoteConfigApiClient> apiClientProvider, Provider<Vendomatic> vendomaticProvider) {
    // Both providers are resolved again on every call, so whether the client and Vendomatic are
    // shared depends on how those providers are scoped.
    return new RemoteConfigManagerImpl(apiClientProvider.get(), vendomaticProvider.get());
  }

  public static RemoteConfigManagerImpl_Factory create(
      Provider<RemoteConfigApiClient> apiClientProvider, Provider<Vendomatic> vendomaticProvider) {
    return new RemoteConfigManagerImpl_Factory(apiClientProvider, vendomaticProvider);
  }
}
