/*
 * A Dagger factory that builds DLRActivityLifecycleCallbacks by taking one value from each of
 * eight providers and passing them to the constructor in its parameter order. The providers are
 * stored once. get() does not cache, so each call asks every provider again and returns a new
 * instance. create is a static shortcut for the constructor.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.analytics.ABTestingHelper;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.monitor.AnalyticsReachabilityTracker;
import com.evtetec.pelretia.park.monitor.AnalyticsAccessibilityTracker;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class DLRActivityLifecycleCallbacks_Factory implements Factory<DLRActivityLifecycleCallbacks> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AnalyticsReachabilityTracker> reachabilityTrackerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<ABTestingHelper> abTestingHelperProvider;

  private final Provider<AnalyticsAccessibilityTracker> accessibilityTrackerProvider;

  /**
   * Supplies the set of activity classes for which the callbacks skip reachability tracking and
   * the no-connection banner.
   */
  private final Provider<Set<Class<? extends BaseActivity>>> excludedClassSetProvider;

  public DLRActivityLifecycleCallbacks_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AnalyticsReachabilityTracker> reachabilityTrackerProvider,
      Provider<Bus> busProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<ABTestingHelper> abTestingHelperProvider,
      Provider<AnalyticsAccessibilityTracker> accessibilityTrackerProvider,
      Provider<Set<Class<? extends BaseActivity>>> excludedClassSetProvider) {  
    // Java assert statements run only when assertions are enabled. Otherwise a null provider is
    // not caught here and fails later, in get().
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;  
    assert reachabilityTrackerProvider != null;
    this.reachabilityTrackerProvider = reachabilityTrackerProvider;  
    assert busProvider != null;
    this.busProvider = busProvider;  
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;  
    assert appConfigurationProvider != null;
    this.appConfigurationProvider = appConfigurationProvider;  
    assert abTestingHelperProvider != null;
    this.abTestingHelperProvider = abTestingHelperProvider;  
    assert accessibilityTrackerProvider != null;
    this.accessibilityTrackerProvider = accessibilityTrackerProvider;  
    assert excludedClassSetProvider != null;
    this.excludedClassSetProvider = excludedClassSetProvider;
  }

  /**
   * The arguments follow the constructor's parameter order, in which the reachability tracker
   * comes second and the bus third. This differs from the order in which the callbacks class
   * declares its fields, so any reordering must match the constructor.
   */
  @Override
  public DLRActivityLifecycleCallbacks get() {    return new DLRActivityLifecycleCallbacks(
        analyticsHelperProvider.get(), 
        reachabilityTrackerProvider.get(), 
        busProvider.get(), 
        crashHelperProvider.get(), 
        appConfigurationProvider.get(), 
        abTestingHelperProvider.get(), 
        accessibilityTrackerProvider.get(), 
        excludedClassSetProvider.get());
  }

  /**
   * Returns the factory typed as Factory so callers depend only on the interface. The arguments go
   * to the constructor in the same order.
   */
  public static Factory<DLRActivityLifecycleCallbacks> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AnalyticsReachabilityTracker> reachabilityTrackerProvider,
      Provider<Bus> busProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<ABTestingHelper> abTestingHelperProvider,
      Provider<AnalyticsAccessibilityTracker> accessibilityTrackerProvider,
      Provider<Set<Class<? extends BaseActivity>>> excludedClassSetProvider) {    return new DLRActivityLifecycleCallbacks_Factory(
        analyticsHelperProvider, 
        reachabilityTrackerProvider, 
        busProvider, 
        crashHelperProvider, 
        appConfigurationProvider, 
        abTestingHelperProvider, 
        accessibilityTrackerProvider, 
        excludedClassSetProvider);
  }
}
