/*
 * Dagger factory that produces LogoutSection from an AuthenticationManager provider. get()
 * delegates to provideInstance, which resolves the provider on every call and builds a new
 * LogoutSection each time. Whether those sections share one manager depends on how the provider is
 * bound. create builds the factory from a provider, while newLogoutSection constructs directly
 * from a manager the caller already holds.
 */
package com.evtetec.pelretia.park.morescreen.model;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutSection_Factory implements Factory<LogoutSection> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public LogoutSection_Factory(Provider<AuthenticationManager> authenticationManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public LogoutSection get() {
    return provideInstance(authenticationManagerProvider);
  }

  public static LogoutSection provideInstance(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new LogoutSection(authenticationManagerProvider.get());
  }

  public static LogoutSection_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new LogoutSection_Factory(authenticationManagerProvider);
  }

  public static LogoutSection newLogoutSection(AuthenticationManager authenticationManager) {
    return new LogoutSection(authenticationManager);
  }
}
