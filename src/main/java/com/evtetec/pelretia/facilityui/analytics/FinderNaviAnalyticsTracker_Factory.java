/*
 * Builds a FinderNaviAnalyticsTracker for dependency injection from an AnalyticsHelper held behind
 * a provider. get() and the static provideInstance follow one path: read the helper, then call the
 * tracker's constructor. create stores a provider without reading it, and
 * newFinderNaviAnalyticsTracker is for callers that already hold a helper.
 */
package com.evtetec.pelretia.facilityui.analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinderNaviAnalyticsTracker_Factory implements Factory<FinderNaviAnalyticsTracker> {
  /**
   * This provider is read once per get() call and never at construction, so each new tracker
   * receives whatever the provider returns at that moment.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public FinderNaviAnalyticsTracker_Factory(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public FinderNaviAnalyticsTracker get() {
    return provideInstance(analyticsHelperProvider);
  }

  public static FinderNaviAnalyticsTracker provideInstance(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FinderNaviAnalyticsTracker(analyticsHelperProvider.get());
  }

  public static FinderNaviAnalyticsTracker_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new FinderNaviAnalyticsTracker_Factory(analyticsHelperProvider);
  }

  public static FinderNaviAnalyticsTracker newFinderNaviAnalyticsTracker(
      AnalyticsHelper analyticsHelper) {
    return new FinderNaviAnalyticsTracker(analyticsHelper);
  }
}
