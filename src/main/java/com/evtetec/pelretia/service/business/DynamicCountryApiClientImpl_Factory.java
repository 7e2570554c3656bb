/*
 * Creates DynamicCountryApiClientImpl instances for the dagger dependency graph. get calls both
 * stored providers on every call and passes the OAuth client and the environment to the
 * constructor through provideInstance, and create is the static way to build the factory from the
 * two providers.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DynamicCountryApiClientImpl_Factory implements Factory<DynamicCountryApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;

  private final Provider<ProfileEnvironment> environmentProvider;

  public DynamicCountryApiClientImpl_Factory(Provider<OAuthApiClient> clientProvider,
      Provider<ProfileEnvironment> environmentProvider) {
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public DynamicCountryApiClientImpl get() {
    return provideInstance(clientProvider, environmentProvider);
  }

  public static DynamicCountryApiClientImpl provideInstance(Provider<OAuthApiClient> clientProvider,
      Provider<ProfileEnvironment> environmentProvider) {
    // Client first, environment second, matching the constructor, which accepts nulls without
    // checking.
    return new DynamicCountryApiClientImpl(clientProvider.get(), environmentProvider.get());
  }

  public static DynamicCountryApiClientImpl_Factory create(Provider<OAuthApiClient> clientProvider,
      Provider<ProfileEnvironment> environmentProvider) {
    return new DynamicCountryApiClientImpl_Factory(clientProvider, environmentProvider);
  }
}
