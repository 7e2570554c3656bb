/*
 * Creates AnalyticsTimeTracker for Dagger by reading the AnalyticsHelper provider and calling the
 * @Inject constructor. get() builds a new tracker on every call, and create() only wraps the
 * provider.
 */
package com.evtetec.pelretia.commons.monitor;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTimeTracker_Factory implements Factory<AnalyticsTimeTracker> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public AnalyticsTimeTracker_Factory(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public AnalyticsTimeTracker get() {
    return provideInstance(analyticsHelperProvider);
  }

  public static AnalyticsTimeTracker provideInstance(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AnalyticsTimeTracker(analyticsHelperProvider.get());
  }

  public static AnalyticsTimeTracker_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AnalyticsTimeTracker_Factory(analyticsHelperProvider);
  }
}
