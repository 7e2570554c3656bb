/*
 * A Dagger factory that builds a new RemoteConfigManagerImpl on every get(). The API client is
 * taken from its provider at that moment. create() is the static way to obtain the factory.
 */
package com.evtetec.shdr.support_lib.remoteconfig;

import com.evtetec.pelretia.vendomatic.api.RemoteConfigApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigManagerImpl_Factory implements Factory<RemoteConfigManagerImpl> {
  private final Provider<RemoteConfigApiClient> apiClientProvider;

  public RemoteConfigManagerImpl_Factory(Provider<RemoteConfigApiClient> apiClientProvider) {  
    // This check runs only when assertions are enabled. Otherwise a null provider fails with a
    // NullPointerException on the first get().
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public RemoteConfigManagerImpl get() {    
    return new RemoteConfigManagerImpl(apiClientProvider.get());  }

  public static Factory<RemoteConfigManagerImpl> create(Provider<RemoteConfigApiClient> apiClientProvider) {      return new RemoteConfigManagerImpl_Factory(apiClientProvider);
  }
}
