/*
 * Creates UserMinimumProfileProvider instances for the dagger dependency graph. get calls each
 * stored provider's get on every call and passes the results to the constructor through
 * provideInstance, while create is the static way to wrap the two providers into a factory.
 */
package com.evtetec.pelretia.service.authentication;

import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMinimumProfileProvider_Factory implements Factory<UserMinimumProfileProvider> {
  private final Provider<HttpApiClient> httpApiClientProvider;

  private final Provider<ProfileEnvironment> profileEnvironmentProvider;

  public UserMinimumProfileProvider_Factory(Provider<HttpApiClient> httpApiClientProvider,
      Provider<ProfileEnvironment> profileEnvironmentProvider) {
    this.httpApiClientProvider = httpApiClientProvider;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
  }

  @Override
  public UserMinimumProfileProvider get() {
    return provideInstance(httpApiClientProvider, profileEnvironmentProvider);
  }

  public static UserMinimumProfileProvider provideInstance(
      Provider<HttpApiClient> httpApiClientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider) {
    // Argument order follows the constructor, client first and environment second; a null from
    // either provider makes the constructor's checks throw.
    return new UserMinimumProfileProvider(httpApiClientProvider.get(), profileEnvironmentProvider.get());
  }

  public static UserMinimumProfileProvider_Factory create(Provider<HttpApiClient> httpApiClientProvider,
      Provider<ProfileEnvironment> profileEnvironmentProvider) {
    return new UserMinimumProfileProvider_Factory(httpApiClientProvider, profileEnvironmentProvider);
  }
}
