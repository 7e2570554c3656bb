/*
 * Supplies FastPassTimeAndExperiencesAnalyticsHelper instances to Dagger by pulling the analytics
 * helper and time from their providers. Each get() call asks both providers again and builds a new
 * helper. The static create and provideInstance methods let callers build the factory or an
 * instance directly from providers.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.time_and_experiences;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassTimeAndExperiencesAnalyticsHelper_Factory implements Factory<FastPassTimeAndExperiencesAnalyticsHelper> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<Time> timeProvider;

  public FastPassTimeAndExperiencesAnalyticsHelper_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Time> timeProvider) {  
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public FastPassTimeAndExperiencesAnalyticsHelper get() {  
    // No instance is cached here, so any reuse depends on how the factory is bound.
    return provideInstance(analyticsHelperProvider, timeProvider);
  }

  public static FastPassTimeAndExperiencesAnalyticsHelper provideInstance(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider) {
    return new FastPassTimeAndExperiencesAnalyticsHelper(analyticsHelperProvider.get(), timeProvider.get());
  }

  public static FastPassTimeAndExperiencesAnalyticsHelper_Factory create(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider) {  
    return new FastPassTimeAndExperiencesAnalyticsHelper_Factory(analyticsHelperProvider, timeProvider);
  }
}
