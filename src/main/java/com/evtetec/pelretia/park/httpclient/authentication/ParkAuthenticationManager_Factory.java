/*
 * Supplies ParkAuthenticationManager for dependency injection from four providers: the context,
 * the authentication API client, the AuthenticatorHandler used as the listener, and the user
 * profile provider. The instance method get() delegates to the static provideInstance, and create
 * builds a factory around the same providers. Code that holds these providers can therefore
 * construct a manager either way.
 */
package com.evtetec.pelretia.park.httpclient.authentication;

import android.content.Context;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.pelretia.service.authentication.UserMinimumProfileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkAuthenticationManager_Factory implements Factory<ParkAuthenticationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthenticationApiClient> authApiClientProvider;

  /**
   * Typed to AuthenticatorHandler rather than to the listener interface, which matches the
   * concrete parameter the manager's constructor asks for.
   */
  private final Provider<AuthenticatorHandler> authListenerProvider;

  private final Provider<UserMinimumProfileProvider> userMinimumProfileProvider;

  public ParkAuthenticationManager_Factory(Provider<Context> contextProvider,
      Provider<AuthenticationApiClient> authApiClientProvider,
      Provider<AuthenticatorHandler> authListenerProvider,
      Provider<UserMinimumProfileProvider> userMinimumProfileProvider) {
    this.contextProvider = contextProvider;
    this.authApiClientProvider = authApiClientProvider;
    this.authListenerProvider = authListenerProvider;
    this.userMinimumProfileProvider = userMinimumProfileProvider;
  }

  @Override
  public ParkAuthenticationManager get() {
    return provideInstance(contextProvider, authApiClientProvider, authListenerProvider, userMinimumProfileProvider);
  }

  public static ParkAuthenticationManager provideInstance(Provider<Context> contextProvider,
      Provider<AuthenticationApiClient> authApiClientProvider,
      Provider<AuthenticatorHandler> authListenerProvider,
      Provider<UserMinimumProfileProvider> userMinimumProfileProvider) {
    // Each provider is asked in constructor-argument order and a new manager is built on every
    // call; whether the dependencies themselves are shared rests on how the providers are scoped.
    return new ParkAuthenticationManager(contextProvider.get(), authApiClientProvider.get(), authListenerProvider.get(), userMinimumProfileProvider.get());
  }

  public static ParkAuthenticationManager_Factory create(Provider<Context> contextProvider,
      Provider<AuthenticationApiClient> authApiClientProvider,
      Provider<AuthenticatorHandler> authListenerProvider,
      Provider<UserMinimumProfileProvider> userMinimumProfileProvider) {
    return new ParkAuthenticationManager_Factory(contextProvider, authApiClientProvider, authListenerProvider, userMinimumProfileProvider);
  }
}
