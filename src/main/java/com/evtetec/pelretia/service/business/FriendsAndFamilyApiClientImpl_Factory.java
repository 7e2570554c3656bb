/*
 * Creates FriendsAndFamilyApiClientImpl instances for the dagger dependency graph. get calls both
 * stored providers on every call and passes the OAuth client and the environment to the
 * constructor through provideInstance, and create is the static way to build the factory from the
 * two providers.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendsAndFamilyApiClientImpl_Factory implements Factory<FriendsAndFamilyApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<ProfileEnvironment> profileEnvironmentProvider;

  public FriendsAndFamilyApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
                                               Provider<ProfileEnvironment> profileEnvironmentProvider) {
    this.httpApiClientProvider = httpApiClientProvider;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
  }

  @Override
  public FriendsAndFamilyApiClientImpl get() {
    return provideInstance(httpApiClientProvider, profileEnvironmentProvider);
  }

  public static FriendsAndFamilyApiClientImpl provideInstance(
      Provider<OAuthApiClient> httpApiClientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider) {
    // Client first, environment second, matching the constructor; the constructor stores whatever
    // the providers return, including null, without checking.
    return new FriendsAndFamilyApiClientImpl(httpApiClientProvider.get(), profileEnvironmentProvider.get());
  }

  public static FriendsAndFamilyApiClientImpl_Factory create(Provider<OAuthApiClient> httpApiClientProvider,
                                                             Provider<ProfileEnvironment> profileEnvironmentProvider) {
    return new FriendsAndFamilyApiClientImpl_Factory(httpApiClientProvider, profileEnvironmentProvider);
  }
}
