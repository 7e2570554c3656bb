/*
 * Exposes a ParkAuthenticationManager under the AuthenticationManager type. It passes the concrete
 * instance from its provider to ParkLibModule.provideAuthenticationManager and returns what that
 * method gives back. The analytics listener factory asks for an AuthenticationManager only lazily.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.httpclient.authentication.ParkAuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideAuthenticationManagerFactory implements Factory<AuthenticationManager> {
  private final ParkLibModule module;
  private final Provider<ParkAuthenticationManager> authenticationManagerProvider;

  public ParkLibModule_ProvideAuthenticationManagerFactory(ParkLibModule module, Provider<ParkAuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public AuthenticationManager get() {
    return provideInstance(module, authenticationManagerProvider);
  }

  public static AuthenticationManager provideInstance(ParkLibModule module, Provider<ParkAuthenticationManager> authenticationManagerProvider) {
    // The concrete manager is requested on every get(); the module method receives it already
    // built and only decides what to return.
    return proxyProvideAuthenticationManager(module, authenticationManagerProvider.get());
  }

  public static ParkLibModule_ProvideAuthenticationManagerFactory create(ParkLibModule module, Provider<ParkAuthenticationManager> authenticationManagerProvider) {
    return new ParkLibModule_ProvideAuthenticationManagerFactory(module, authenticationManagerProvider);
  }

  public static AuthenticationManager proxyProvideAuthenticationManager(ParkLibModule instance, ParkAuthenticationManager authenticationManager) {
    // A null return from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideAuthenticationManager(authenticationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
