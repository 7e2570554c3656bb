/*
 * Dagger factory that builds a FacilityUIAnalyticsTracker from two providers, an analytics helper
 * and a location monitor. get() and the static provideInstance share one construction path, so
 * each call asks both providers for a value and returns a new tracker. create() only wraps the
 * providers in a new factory and builds nothing.
 */
package com.evtetec.pelretia.facilityui.analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityUIAnalyticsTracker_Factory implements Factory<FacilityUIAnalyticsTracker> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  public FacilityUIAnalyticsTracker_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.locationMonitorProvider = locationMonitorProvider;
  }

  @Override
  public FacilityUIAnalyticsTracker get() {
    return provideInstance(analyticsHelperProvider, locationMonitorProvider);
  }

  public static FacilityUIAnalyticsTracker provideInstance(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    // Provider order matches the tracker's constructor, the analytics helper first and then the
    // location monitor.
    return new FacilityUIAnalyticsTracker(analyticsHelperProvider.get(),
        locationMonitorProvider.get());
  }

  public static FacilityUIAnalyticsTracker_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<LocationMonitor> locationMonitorProvider) {
    return new FacilityUIAnalyticsTracker_Factory(analyticsHelperProvider, locationMonitorProvider);
  }
}
