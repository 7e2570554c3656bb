/*
 * Dagger factory that builds ParkActivityLifecycleCallbacks from twelve providers, one for each
 * constructor argument, passed in the constructor's parameter order. The analytics helper, the A/B
 * testing helper and the finder configuration are wrapped with DoubleCheck.lazy, so each is
 * created on its first use and then reused. The other providers are resolved right away when the
 * instance is built. The static create method makes the factory, and get() delegates to
 * provideInstance, which does the wiring.
 */
package com.evtetec.pelretia.park;

import com.evtetec.shdr.support_lib.acp.ACPAPIClient;
import com.evtetec.pelretia.analytics.ABTestingHelper;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.TakeOverManager;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class ParkActivityLifecycleCallbacks_Factory implements Factory<ParkActivityLifecycleCallbacks> {
  /**
   * Each dependency is held as an unresolved provider until get() is called.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<Bus> busProvider;

  private final Provider<CrashHelper> crashHelperProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<ABTestingHelper> abTestingHelperProvider;

  private final Provider<AnalyticsAccessibilityTracker> accessibilityTrackerProvider;

  /**
   * Supplies the set of activity classes that the callbacks leave out of reachability listening.
   */
  private final Provider<Set<Class<? extends BaseActivity>>> excludedClassSetProvider;

  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  private final Provider<TakeOverManager> takeOverManagerProvider;

  private final Provider<NetworkConnectMonitor> networkConnectMonitorProvider;

  private final Provider<FinderActivity.FinderConfiguration> finderConfigurationProvider;

  private final Provider<ACPAPIClient> acpapiClientProvider;

  /**
   * Only stores the providers; no dependency is resolved while the factory is being built.
   */
  public ParkActivityLifecycleCallbacks_Factory(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Bus> busProvider, Provider<CrashHelper> crashHelperProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<ABTestingHelper> abTestingHelperProvider,
      Provider<AnalyticsAccessibilityTracker> accessibilityTrackerProvider,
      Provider<Set<Class<? extends BaseActivity>>> excludedClassSetProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<TakeOverManager> takeOverManagerProvider,
      Provider<NetworkConnectMonitor> networkConnectMonitorProvider,
      Provider<FinderActivity.FinderConfiguration> finderConfigurationProvider,
      Provider<ACPAPIClient> acpapiClientProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.busProvider = busProvider;
    this.crashHelperProvider = crashHelperProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.abTestingHelperProvider = abTestingHelperProvider;
    this.accessibilityTrackerProvider = accessibilityTrackerProvider;
    this.excludedClassSetProvider = excludedClassSetProvider;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
    this.takeOverManagerProvider = takeOverManagerProvider;
    this.networkConnectMonitorProvider = networkConnectMonitorProvider;
    this.finderConfigurationProvider = finderConfigurationProvider;
    this.acpapiClientProvider = acpapiClientProvider;
  }

  /**
   * Each call builds a new instance, and nothing in this factory caches the result.
   */
  @Override
  public ParkActivityLifecycleCallbacks get() {
    return provideInstance(analyticsHelperProvider, busProvider, crashHelperProvider, appConfigurationProvider, abTestingHelperProvider, accessibilityTrackerProvider, excludedClassSetProvider, reachabilityMonitorProvider, takeOverManagerProvider, networkConnectMonitorProvider, finderConfigurationProvider, acpapiClientProvider);
  }

  /**
   * Static, so code that holds the providers can build an instance without a factory object; each
   * non-lazy provider's get() is called once per call.
   */
  public static ParkActivityLifecycleCallbacks provideInstance(
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Bus> busProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<ABTestingHelper> abTestingHelperProvider,
      Provider<AnalyticsAccessibilityTracker> accessibilityTrackerProvider,
      Provider<Set<Class<? extends BaseActivity>>> excludedClassSetProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<TakeOverManager> takeOverManagerProvider,
      Provider<NetworkConnectMonitor> networkConnectMonitorProvider,
      Provider<FinderActivity.FinderConfiguration> finderConfigurationProvider,
      Provider<ACPAPIClient> acpapiClientProvider) {
    // DoubleCheck.lazy delays the wrapped provider's get() until the first Lazy.get() and returns
    // the same object after that, so AnalyticsHelper is not created until a lifecycle callback
    // first uses it.
    return new ParkActivityLifecycleCallbacks(DoubleCheck.lazy(analyticsHelperProvider), busProvider.get(), crashHelperProvider.get(), appConfigurationProvider.get(), DoubleCheck.lazy(abTestingHelperProvider), accessibilityTrackerProvider.get(), excludedClassSetProvider.get(), reachabilityMonitorProvider.get(), takeOverManagerProvider.get(), networkConnectMonitorProvider.get(), DoubleCheck.lazy(finderConfigurationProvider), acpapiClientProvider.get());
  }

  /**
   * Wraps the given providers in a new factory without resolving any of them.
   */
  public static ParkActivityLifecycleCallbacks_Factory create(
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Bus> busProvider,
      Provider<CrashHelper> crashHelperProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<ABTestingHelper> abTestingHelperProvider,
      Provider<AnalyticsAccessibilityTracker> accessibilityTrackerProvider,
      Provider<Set<Class<? extends BaseActivity>>> excludedClassSetProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<TakeOverManager> takeOverManagerProvider,
      Provider<NetworkConnectMonitor> networkConnectMonitorProvider,
      Provider<FinderActivity.FinderConfiguration> finderConfigurationProvider,
      Provider<ACPAPIClient> acpapiClientProvider) {
    return new ParkActivityLifecycleCallbacks_Factory(analyticsHelperProvider, busProvider, crashHelperProvider, appConfigurationProvider, abTestingHelperProvider, accessibilityTrackerProvider, excludedClassSetProvider, reachabilityMonitorProvider, takeOverManagerProvider, networkConnectMonitorProvider, finderConfigurationProvider, acpapiClientProvider);
  }
}
