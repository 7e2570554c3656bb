/*
 * Builds AnalyticsReachabilityTracker instances for Dagger from five javax.inject providers. get()
 * delegates to provideInstance, which reads each provider in the constructor's parameter order and
 * passes the results to the @Inject constructor. Every call therefore yields a new tracker, and
 * any sharing of one instance has to come from whatever holds this factory. create() is the static
 * entry point and only stores the providers.
 */
package com.evtetec.pelretia.commons.monitor;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsReachabilityTracker_Factory implements Factory<AnalyticsReachabilityTracker> {
  private final Provider<Context> contextProvider;
  private final Provider<Bus> busProvider;
  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;
  private final Provider<LocationMonitor> locationMonitorProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public AnalyticsReachabilityTracker_Factory(Provider<Context> contextProvider,
      Provider<Bus> busProvider, Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public AnalyticsReachabilityTracker get() {
    return provideInstance(
        contextProvider, busProvider, reachabilityMonitorProvider, locationMonitorProvider, analyticsHelperProvider);
  }

  /**
   * Each provider is read once per call; a provider may build a fresh dependency or return a
   * cached one, so the tracker gets whatever the providers hand out at that moment.
   */
  public static AnalyticsReachabilityTracker provideInstance(
      Provider<Context> contextProvider, Provider<Bus> busProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AnalyticsReachabilityTracker(
        contextProvider.get(), busProvider.get(), reachabilityMonitorProvider.get(), locationMonitorProvider.get(), analyticsHelperProvider.get());
  }

  public static AnalyticsReachabilityTracker_Factory create(
      Provider<Context> contextProvider, Provider<Bus> busProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AnalyticsReachabilityTracker_Factory(
        contextProvider, busProvider, reachabilityMonitorProvider, locationMonitorProvider, analyticsHelperProvider);
  }
}
