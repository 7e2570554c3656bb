/*
 * Dagger factory that produces the action map by resolving four providers and calling
 * HybridModule.provideHybridActions. get() delegates to provideInstance, which pulls one value
 * from each provider and passes them to proxyProvideHybridActions, which calls the module and
 * rejects a null result. Nothing is cached here: each get() calls the module again and builds a
 * new map, so single-instance behaviour depends on how this factory is wrapped by whoever uses it.
 */
package com.evtetec.pelretia.hybrid_framework.di;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.HashMap;

import javax.inject.Provider;

public final class HybridModule_ProvideHybridActionsFactory implements Factory<HashMap<String,HybridAction>> {
  private final HybridModule module;
  /**
   * Providers are stored instead of values, so no dependency is created until get() runs.
   */
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<HybridWebViewManager> hybridWebViewManagerProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public HybridModule_ProvideHybridActionsFactory(HybridModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<HybridWebViewManager> hybridWebViewManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {  
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.hybridWebViewManagerProvider = hybridWebViewManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public HashMap<String,HybridAction> get() {  
    return provideInstance(module, authenticationManagerProvider, profileManagerProvider, hybridWebViewManagerProvider, analyticsHelperProvider);
  }

  public static HashMap<String,HybridAction> provideInstance(HybridModule module, Provider<AuthenticationManager> authenticationManagerProvider, Provider<ProfileManager> profileManagerProvider, Provider<HybridWebViewManager> hybridWebViewManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    // Each provider's get() is called once per invocation, in the order authentication, profile,
    // web view manager, analytics, by Java's left-to-right argument evaluation.
    return proxyProvideHybridActions(module, authenticationManagerProvider.get(), profileManagerProvider.get(), hybridWebViewManagerProvider.get(), analyticsHelperProvider.get());
  }

  /**
   * Static equivalent of the constructor; it neither checks nor resolves its arguments.
   */
  public static HybridModule_ProvideHybridActionsFactory create(HybridModule module, Provider<AuthenticationManager> authenticationManagerProvider, Provider<ProfileManager> profileManagerProvider, Provider<HybridWebViewManager> hybridWebViewManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    return new HybridModule_ProvideHybridActionsFactory(module, authenticationManagerProvider, profileManagerProvider, hybridWebViewManagerProvider, analyticsHelperProvider);
  }

  public static HashMap<String,HybridAction> proxyProvideHybridActions(HybridModule instance, AuthenticationManager authenticationManager, ProfileManager profileManager, HybridWebViewManager hybridWebViewManager, AnalyticsHelper analyticsHelper) {  
    // Dagger's checkNotNull throws NullPointerException with this message if the module method
    // returns null.
    return Preconditions.checkNotNull(instance.provideHybridActions(authenticationManager, profileManager, hybridWebViewManager, analyticsHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
