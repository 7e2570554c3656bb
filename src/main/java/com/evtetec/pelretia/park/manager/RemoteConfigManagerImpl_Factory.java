/*
 * Dagger factory that builds a RemoteConfigManagerImpl from a provider of the API client. Every
 * get() call constructs a new manager and takes the client from the provider at that moment.
 */
package com.evtetec.pelretia.park.manager;

import com.evtetec.pelretia.vendomatic.api.RemoteConfigApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigManagerImpl_Factory implements Factory<RemoteConfigManagerImpl> {
  private final Provider<RemoteConfigApiClient> apiClientProvider;

  public RemoteConfigManagerImpl_Factory(Provider<RemoteConfigApiClient> apiClientProvider) {  
    // This check runs only when Java assertions are enabled.
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public RemoteConfigManagerImpl get() {  
    return new RemoteConfigManagerImpl(apiClientProvider.get());
  }

  public static Factory<RemoteConfigManagerImpl> create(Provider<RemoteConfigApiClient> apiClientProvider) {
    return new RemoteConfigManagerImpl_Factory(apiClientProvider);
  }
}
