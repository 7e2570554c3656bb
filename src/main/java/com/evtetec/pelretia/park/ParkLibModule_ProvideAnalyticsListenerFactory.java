/*
 * Supplies an AnalyticsListener through ParkLibModule.provideAnalyticsListener, giving it a
 * feedback handler, a feedback configuration and a deferred AuthenticationManager. The handler and
 * the configuration are obtained eagerly on each get(). The authentication manager is wrapped, so
 * the module and the listener decide when, if ever, it is built. An AnalyticsListener is one of
 * the inputs the AnalyticsHelper factory resolves.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.analytics.AnalyticsListener;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.analytics.FeedbackConfig;
import com.evtetec.pelretia.park.analytics.FeedbackHandler;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideAnalyticsListenerFactory implements Factory<AnalyticsListener> {
  private final ParkLibModule module;
  private final Provider<FeedbackHandler> feedbackHandlerProvider;
  private final Provider<FeedbackConfig> feedbackConfigProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public ParkLibModule_ProvideAnalyticsListenerFactory(ParkLibModule module, Provider<FeedbackHandler> feedbackHandlerProvider, Provider<FeedbackConfig> feedbackConfigProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.feedbackHandlerProvider = feedbackHandlerProvider;
    this.feedbackConfigProvider = feedbackConfigProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public AnalyticsListener get() {
    return provideInstance(module, feedbackHandlerProvider, feedbackConfigProvider, authenticationManagerProvider);
  }

  public static AnalyticsListener provideInstance(ParkLibModule module, Provider<FeedbackHandler> feedbackHandlerProvider, Provider<FeedbackConfig> feedbackConfigProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
    // DoubleCheck.lazy turns the provider into a Lazy that calls it only on its first get() and
    // returns that same value afterwards. A new Lazy is made on each call here, so two listeners
    // built this way do not share one cached manager through this wrapper.
    return proxyProvideAnalyticsListener(module, feedbackHandlerProvider.get(), feedbackConfigProvider.get(), DoubleCheck.lazy(authenticationManagerProvider));
  }

  public static ParkLibModule_ProvideAnalyticsListenerFactory create(ParkLibModule module, Provider<FeedbackHandler> feedbackHandlerProvider, Provider<FeedbackConfig> feedbackConfigProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new ParkLibModule_ProvideAnalyticsListenerFactory(module, feedbackHandlerProvider, feedbackConfigProvider, authenticationManagerProvider);
  }

  public static AnalyticsListener proxyProvideAnalyticsListener(ParkLibModule instance, FeedbackHandler feedbackHandler, FeedbackConfig feedbackConfig, Lazy<AuthenticationManager> authenticationManager) {
    // A null from the module method fails fast with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideAnalyticsListener(feedbackHandler, feedbackConfig, authenticationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
