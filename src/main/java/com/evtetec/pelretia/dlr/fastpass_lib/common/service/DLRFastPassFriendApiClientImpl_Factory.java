/*
 * Supplies DLRFastPassFriendApiClientImpl objects to a Dagger component from four stored
 * providers. get() and the static provideInstance both resolve every provider and call the
 * constructor, while create() builds the factory itself. No instance is cached here, so the
 * @Singleton behaviour of the target class has to come from whatever wraps this factory.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassFriendApiClientImpl_Factory implements Factory<DLRFastPassFriendApiClientImpl> {
  /**
   * Fields follow the constructor parameter order of the built class, with the profile environment
   * first.
   */
  private final Provider<ProfileEnvironment> profileEnvironmentProvider;

  private final Provider<OAuthApiClient> clientProvider;

  private final Provider<UserApiClient> userApiClientProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public DLRFastPassFriendApiClientImpl_Factory(
      Provider<ProfileEnvironment> profileEnvironmentProvider,
      Provider<OAuthApiClient> clientProvider, Provider<UserApiClient> userApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.profileEnvironmentProvider = profileEnvironmentProvider;
    this.clientProvider = clientProvider;
    this.userApiClientProvider = userApiClientProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  /**
   * Each call produces a distinct object.
   */
  @Override
  public DLRFastPassFriendApiClientImpl get() {
    return provideInstance(profileEnvironmentProvider, clientProvider, userApiClientProvider, authenticationManagerProvider);
  }

  public static DLRFastPassFriendApiClientImpl provideInstance(
      Provider<ProfileEnvironment> profileEnvironmentProvider,
      Provider<OAuthApiClient> clientProvider, Provider<UserApiClient> userApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    // Every provider is resolved even though the built object's methods read none of its fields,
    // so an exception from any provider still propagates from this call.
    return new DLRFastPassFriendApiClientImpl(profileEnvironmentProvider.get(), clientProvider.get(), userApiClientProvider.get(), authenticationManagerProvider.get());
  }

  public static DLRFastPassFriendApiClientImpl_Factory create(
      Provider<ProfileEnvironment> profileEnvironmentProvider,
      Provider<OAuthApiClient> clientProvider, Provider<UserApiClient> userApiClientProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new DLRFastPassFriendApiClientImpl_Factory(profileEnvironmentProvider, clientProvider, userApiClientProvider, authenticationManagerProvider);
  }
}
