/*
 * Builds MenuApiClientImpl objects for dependency injection from two Providers, one for an
 * OAuthApiClient and one for a FacilityEnvironment. The static create stores the providers, and
 * get hands them to the static provideInstance. provideInstance asks both providers for a value on
 * every call, so each get returns a new MenuApiClientImpl.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuApiClientImpl_Factory implements Factory<MenuApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;

  private final Provider<FacilityEnvironment> environmentProvider;

  public MenuApiClientImpl_Factory(
      Provider<OAuthApiClient> clientProvider,
      Provider<FacilityEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public MenuApiClientImpl get() {
    return provideInstance(clientProvider, environmentProvider);
  }

  public static MenuApiClientImpl provideInstance(
      Provider<OAuthApiClient> clientProvider,
      Provider<FacilityEnvironment> environmentProvider) {
    // Provider values go to the constructor in its parameter order: the HTTP client first, then
    // the environment.
    return new MenuApiClientImpl(
        clientProvider.get(), environmentProvider.get());
  }

  public static MenuApiClientImpl_Factory create(
      Provider<OAuthApiClient> clientProvider,
      Provider<FacilityEnvironment> environmentProvider) {
    return new MenuApiClientImpl_Factory(clientProvider, environmentProvider);
  }
}
