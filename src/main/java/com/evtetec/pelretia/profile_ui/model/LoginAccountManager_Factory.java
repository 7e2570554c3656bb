/*
 * Creates LoginAccountManager instances from an AuthenticationManager provider. create() only
 * wraps the provider, and get() calls provideInstance, which constructs a new LoginAccountManager
 * each time. newLoginAccountManager builds one from an AuthenticationManager the caller already
 * has.
 */
package com.evtetec.pelretia.profile_ui.model;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginAccountManager_Factory implements Factory<LoginAccountManager> {
  private final Provider<AuthenticationManager> authManagerProvider;

  public LoginAccountManager_Factory(Provider<AuthenticationManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public LoginAccountManager get() {
    return provideInstance(authManagerProvider);
  }

  /**
   * The provider is resolved on each call, so whether the AuthenticationManager is shared depends
   * on that provider's own binding.
   */
  public static LoginAccountManager provideInstance(Provider<AuthenticationManager> authManagerProvider) {
    return new LoginAccountManager(authManagerProvider.get());
  }

  public static LoginAccountManager_Factory create(Provider<AuthenticationManager> authManagerProvider) {
    return new LoginAccountManager_Factory(authManagerProvider);
  }

  public static LoginAccountManager newLoginAccountManager(AuthenticationManager authManager) {
    return new LoginAccountManager(authManager);
  }
}
