/*
 * Creates RemoteTangramMangerImpl for Dagger from a provider of RemoteTangramApiClient. get() goes
 * through provideInstance and builds a new manager on each call. create only stores the provider,
 * and newRemoteTangramMangerImpl builds from a client that is already resolved.
 */
package com.evtetec.pelretia.tangram.config.manger;

import com.evtetec.pelretia.tangram.config.api.RemoteTangramApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteTangramMangerImpl_Factory implements Factory<RemoteTangramMangerImpl> {
  private final Provider<RemoteTangramApiClient> apiClientProvider;

  public RemoteTangramMangerImpl_Factory(Provider<RemoteTangramApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public RemoteTangramMangerImpl get() {
    return provideInstance(apiClientProvider);
  }

  public static RemoteTangramMangerImpl provideInstance(
      Provider<RemoteTangramApiClient> apiClientProvider) {
    // The provider is queried again on every call, so each manager gets whichever client the
    // provider returns at that moment.
    return new RemoteTangramMangerImpl(apiClientProvider.get());
  }

  public static RemoteTangramMangerImpl_Factory create(
      Provider<RemoteTangramApiClient> apiClientProvider) {
    return new RemoteTangramMangerImpl_Factory(apiClientProvider);
  }

  public static RemoteTangramMangerImpl newRemoteTangramMangerImpl(
      RemoteTangramApiClient apiClient) {
    return new RemoteTangramMangerImpl(apiClient);
  }
}
