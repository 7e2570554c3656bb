/*
 * Dagger factory that builds a FastPassLandingAnalyticsHelper from providers of its two
 * dependencies. Each get call pulls a value from both providers and constructs a new helper, and
 * the factory itself keeps no instance.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.landing;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassLandingAnalyticsHelper_Factory implements Factory<FastPassLandingAnalyticsHelper> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<Time> timeProvider;

  public FastPassLandingAnalyticsHelper_Factory(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Time> timeProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public FastPassLandingAnalyticsHelper get() {
    return provideInstance(analyticsHelperProvider, timeProvider);
  }

  /**
   * Static, so callers can build a helper without a factory instance. Both providers are resolved
   * at call time, the analytics helper first and then the time.
   */
  public static FastPassLandingAnalyticsHelper provideInstance(
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider) {
    return new FastPassLandingAnalyticsHelper(analyticsHelperProvider.get(), timeProvider.get());
  }

  /**
   * Only stores the providers, and nothing is resolved until get is called.
   */
  public static FastPassLandingAnalyticsHelper_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider) {
    return new FastPassLandingAnalyticsHelper_Factory(analyticsHelperProvider, timeProvider);
  }
}
