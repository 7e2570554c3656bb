/*
 * Builds FastPassBaseAnalytics instances for Dagger. The constructor or create stores one provider
 * per dependency. Each get call pulls values from both providers and passes them to a new
 * FastPassBaseAnalytics, so every get returns a new object.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassBaseAnalytics_Factory implements Factory<FastPassBaseAnalytics> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<Time> timeProvider;

  public FastPassBaseAnalytics_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider) {
    // These null checks apply only when assertions are enabled.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public FastPassBaseAnalytics get() {
    return new FastPassBaseAnalytics(analyticsHelperProvider.get(), timeProvider.get());
  }

  public static Factory<FastPassBaseAnalytics> create(
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider) {
    return new FastPassBaseAnalytics_Factory(analyticsHelperProvider, timeProvider);
  }
}
