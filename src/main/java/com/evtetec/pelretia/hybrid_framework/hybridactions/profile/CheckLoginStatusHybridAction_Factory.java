/*
 * Builds CheckLoginStatusHybridAction instances around an AuthenticationManager for Dagger. The
 * factory keeps a provider and resolves it on each get, so each call yields a new action. create
 * wraps a provider, and newCheckLoginStatusHybridAction builds an action from a manager that is
 * already resolved.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.profile;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckLoginStatusHybridAction_Factory implements Factory<CheckLoginStatusHybridAction> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public CheckLoginStatusHybridAction_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public CheckLoginStatusHybridAction get() {
    // Delegates to the static builder, so get and direct callers share one construction path.
    return provideInstance(authenticationManagerProvider);
  }

  public static CheckLoginStatusHybridAction provideInstance(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new CheckLoginStatusHybridAction(authenticationManagerProvider.get());
  }

  public static CheckLoginStatusHybridAction_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new CheckLoginStatusHybridAction_Factory(authenticationManagerProvider);
  }

  public static CheckLoginStatusHybridAction newCheckLoginStatusHybridAction(
      AuthenticationManager authenticationManager) {
    return new CheckLoginStatusHybridAction(authenticationManager);
  }
}
