/*
 * Builds GuestImageHttpClient objects from an AuthenticationManager provider, either through a
 * factory object whose get resolves the provider each time or through static helpers that need no
 * factory.
 */
package com.evtetec.pelretia.guestphotolib.services;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuestImageHttpClient_Factory implements Factory<GuestImageHttpClient> {
  private final Provider<AuthenticationManager> authManagerProvider;

  public GuestImageHttpClient_Factory(Provider<AuthenticationManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public GuestImageHttpClient get() {
    return provideInstance(authManagerProvider);
  }

  /**
   * Resolves the provider once per call, so each client is built with whatever
   * AuthenticationManager the provider returns at that moment.
   */
  public static GuestImageHttpClient provideInstance(Provider<AuthenticationManager> authManagerProvider) {
    return new GuestImageHttpClient(authManagerProvider.get());
  }

  public static GuestImageHttpClient_Factory create(
      Provider<AuthenticationManager> authManagerProvider) {
    return new GuestImageHttpClient_Factory(authManagerProvider);
  }

  /**
   * Skips the provider entirely and wraps the manager passed in.
   */
  public static GuestImageHttpClient newGuestImageHttpClient(AuthenticationManager authManager) {
    return new GuestImageHttpClient(authManager);
  }
}
