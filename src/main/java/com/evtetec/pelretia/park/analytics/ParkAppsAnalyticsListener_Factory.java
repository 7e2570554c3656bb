/*
 * Builds a ParkAppsAnalyticsListener from three Providers. get() hands them to provideInstance,
 * which resolves the feedback handler and feedback config at once but wraps the authentication
 * manager provider in DoubleCheck.lazy, so that manager is created only when the listener first
 * asks for it. Each get() on this factory builds a new listener.
 */
package com.evtetec.pelretia.park.analytics;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkAppsAnalyticsListener_Factory implements Factory<ParkAppsAnalyticsListener> {
  private final Provider<FeedbackHandler> feedbackHandlerProvider;

  private final Provider<FeedbackConfig> feedbackConfigProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public ParkAppsAnalyticsListener_Factory(Provider<FeedbackHandler> feedbackHandlerProvider,
      Provider<FeedbackConfig> feedbackConfigProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.feedbackHandlerProvider = feedbackHandlerProvider;
    this.feedbackConfigProvider = feedbackConfigProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public ParkAppsAnalyticsListener get() {
    return provideInstance(feedbackHandlerProvider, feedbackConfigProvider, authenticationManagerProvider);
  }

  public static ParkAppsAnalyticsListener provideInstance(
      Provider<FeedbackHandler> feedbackHandlerProvider, Provider<FeedbackConfig> feedbackConfigProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    // The Lazy calls the provider at most once and returns the same AuthenticationManager on every
    // later get(), whereas the other two providers are called once for each new listener.
    return new ParkAppsAnalyticsListener(feedbackHandlerProvider.get(), feedbackConfigProvider.get(), DoubleCheck.lazy(authenticationManagerProvider));
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static ParkAppsAnalyticsListener_Factory create(
      Provider<FeedbackHandler> feedbackHandlerProvider, Provider<FeedbackConfig> feedbackConfigProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new ParkAppsAnalyticsListener_Factory(feedbackHandlerProvider, feedbackConfigProvider, authenticationManagerProvider);
  }

  /**
   * Takes values that are already resolved; how the authentication manager is cached then depends
   * entirely on the Lazy the caller passes.
   */
  public static ParkAppsAnalyticsListener newParkAppsAnalyticsListener(FeedbackHandler feedbackHandler,
      FeedbackConfig feedbackConfig, Lazy<AuthenticationManager> authenticationManager) {
    return new ParkAppsAnalyticsListener(feedbackHandler, feedbackConfig, authenticationManager);
  }
}
