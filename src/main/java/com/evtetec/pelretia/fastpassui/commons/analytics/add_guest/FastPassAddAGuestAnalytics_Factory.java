/*
 * Builds FastPassAddAGuestAnalytics from two providers. Each get asks both providers for their
 * current values and calls the constructor, so the factory caches nothing and returns a new
 * instance on every call.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.add_guest;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassAddAGuestAnalytics_Factory implements Factory<FastPassAddAGuestAnalytics> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<Time> timeProvider;

  public FastPassAddAGuestAnalytics_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public FastPassAddAGuestAnalytics get() {
    return provideInstance(analyticsHelperProvider, timeProvider);
  }

  /**
   * Static, so code that already holds the providers can build an instance without creating a
   * factory.
   */
  public static FastPassAddAGuestAnalytics provideInstance(
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider) {
    return new FastPassAddAGuestAnalytics(analyticsHelperProvider.get(), timeProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static FastPassAddAGuestAnalytics_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider) {
    return new FastPassAddAGuestAnalytics_Factory(analyticsHelperProvider, timeProvider);
  }
}
