/*
 * Builds RefreshTokenHybridAction instances for Dagger from an AuthenticationManager and a
 * HybridWebViewManager. Both providers are held and resolved afresh on each get, so every call
 * creates a new action. create wraps the two providers, while newRefreshTokenHybridAction takes
 * dependencies already in hand.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.profile;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshTokenHybridAction_Factory implements Factory<RefreshTokenHybridAction> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<HybridWebViewManager> hybridWebViewManagerProvider;

  public RefreshTokenHybridAction_Factory(Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HybridWebViewManager> hybridWebViewManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.hybridWebViewManagerProvider = hybridWebViewManagerProvider;
  }

  @Override
  public RefreshTokenHybridAction get() {
    // Providers are passed authentication manager first and web view manager second, matching the
    // action's constructor.
    return provideInstance(authenticationManagerProvider, hybridWebViewManagerProvider);
  }

  public static RefreshTokenHybridAction provideInstance(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HybridWebViewManager> hybridWebViewManagerProvider) {
    // Both get calls run here before construction, so a provider that throws stops the action from
    // being built.
    return new RefreshTokenHybridAction(authenticationManagerProvider.get(), hybridWebViewManagerProvider.get());
  }

  public static RefreshTokenHybridAction_Factory create(Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HybridWebViewManager> hybridWebViewManagerProvider) {
    return new RefreshTokenHybridAction_Factory(authenticationManagerProvider, hybridWebViewManagerProvider);
  }

  public static RefreshTokenHybridAction newRefreshTokenHybridAction(
      AuthenticationManager authenticationManager, HybridWebViewManager hybridWebViewManager) {
    return new RefreshTokenHybridAction(authenticationManager, hybridWebViewManager);
  }
}
