/*
 * Dagger factory that builds a new RemoteConfigApiClientImpl on every get call from an environment
 * provider and an OAuth client provider.
 */
package com.evtetec.pelretia.vendomatic.api;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.vendomatic.model.RemoteConfigEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigApiClientImpl_Factory implements Factory<RemoteConfigApiClientImpl> {
  private final Provider<RemoteConfigEnvironment> vendomaticEnvironmentProvider;
  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  public RemoteConfigApiClientImpl_Factory(
      Provider<RemoteConfigEnvironment> vendomaticEnvironmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    // The asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException in get.
    assert vendomaticEnvironmentProvider != null;
    this.vendomaticEnvironmentProvider = vendomaticEnvironmentProvider;
    assert oAuthApiClientProvider != null;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
  }

  @Override
  public RemoteConfigApiClientImpl get() {
    // Both providers are asked again on each call, so the result shares the environment and client
    // only if their own bindings return shared instances.
    return new RemoteConfigApiClientImpl(vendomaticEnvironmentProvider.get(), oAuthApiClientProvider.get());
  }

  public static Factory<RemoteConfigApiClientImpl> create(
      Provider<RemoteConfigEnvironment> vendomaticEnvironmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    return new RemoteConfigApiClientImpl_Factory(vendomaticEnvironmentProvider, oAuthApiClientProvider);
  }
}
