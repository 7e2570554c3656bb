/*
 * Produces the Navigator.NavigationListener binding by giving ParkLibModule an Android Context and
 * an AuthenticationManager, both resolved from providers on each get() call. The module's return
 * value is null-checked and returned without caching, so each request builds on whatever the two
 * providers return at that moment. create() and the constructor only store references; no
 * dependency is touched until the first get().
 */
package com.evtetec.pelretia.park;

import android.content.Context;

import com.evtetec.pelretia.aligator.Navigator.NavigationListener;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesNavigationListenerFactory
    implements Factory<NavigationListener> {
  private final ParkLibModule module;

  private final Provider<Context> contextProvider;

  /**
   * Kept as a provider so that the AuthenticationManager is not resolved until a listener is
   * actually requested.
   */
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public ParkLibModule_ProvidesNavigationListenerFactory(
      ParkLibModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public NavigationListener get() {
    return provideInstance(module, contextProvider, authenticationManagerProvider);
  }

  public static NavigationListener provideInstance(
      ParkLibModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    // Context is fetched before the AuthenticationManager; if either provider throws, the module
    // is never called.
    return proxyProvidesNavigationListener(
        module, contextProvider.get(), authenticationManagerProvider.get());
  }

  public static ParkLibModule_ProvidesNavigationListenerFactory create(
      ParkLibModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new ParkLibModule_ProvidesNavigationListenerFactory(
        module, contextProvider, authenticationManagerProvider);
  }

  public static NavigationListener proxyProvidesNavigationListener(
      ParkLibModule instance,
      Context context,
      AuthenticationManager authenticationManager) {
    // A null listener would otherwise reach the navigator, so it is rejected here with this
    // message.
    return Preconditions.checkNotNull(
        instance.providesNavigationListener(context, authenticationManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
