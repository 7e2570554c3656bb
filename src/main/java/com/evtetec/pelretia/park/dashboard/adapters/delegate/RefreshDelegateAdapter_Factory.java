/*
 * Builds RefreshDelegateAdapter objects from five Providers: a Context, a my-plan selection update
 * task, an analytics helper, a reachability monitor and a Time object. create() stores the
 * providers, get() forwards them to the static provideInstance, and that method resolves them and
 * calls the constructor. The static new method builds the adapter from values already resolved.
 */
package com.evtetec.pelretia.park.dashboard.adapters.delegate;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.park.sync.SHDRMyPlanSelectionUpdateTask;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshDelegateAdapter_Factory implements Factory<RefreshDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<SHDRMyPlanSelectionUpdateTask> updateTaskProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  /**
   * Like the other fields, the Time dependency is resolved afresh on each get(), so every adapter
   * receives whatever the provider returns at that moment.
   */
  private final Provider<Time> timeProvider;

  /**
   * Keeps the providers without invoking or validating them.
   */
  public RefreshDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<SHDRMyPlanSelectionUpdateTask> updateTaskProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider, Provider<Time> timeProvider) {
    this.contextProvider = contextProvider;
    this.updateTaskProvider = updateTaskProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public RefreshDelegateAdapter get() {
    // Creates a new adapter per call, with no caching in this class.
    return provideInstance(contextProvider, updateTaskProvider, analyticsHelperProvider,
        reachabilityMonitorProvider, timeProvider);
  }

  public static RefreshDelegateAdapter provideInstance(Provider<Context> contextProvider,
      Provider<SHDRMyPlanSelectionUpdateTask> updateTaskProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider, Provider<Time> timeProvider) {
    // Resolves the providers left to right in constructor order, context first and time last.
    return new RefreshDelegateAdapter(contextProvider.get(), updateTaskProvider.get(),
        analyticsHelperProvider.get(), reachabilityMonitorProvider.get(), timeProvider.get());
  }

  public static RefreshDelegateAdapter_Factory create(Provider<Context> contextProvider,
      Provider<SHDRMyPlanSelectionUpdateTask> updateTaskProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider, Provider<Time> timeProvider) {
    // Captures the providers only; resolution is deferred to get().
    return new RefreshDelegateAdapter_Factory(contextProvider, updateTaskProvider,
        analyticsHelperProvider, reachabilityMonitorProvider, timeProvider);
  }

  public static RefreshDelegateAdapter newRefreshDelegateAdapter(Context context,
      SHDRMyPlanSelectionUpdateTask myPlanUpdateTask, AnalyticsHelper analyticsHelper,
      ReachabilityMonitor reachabilityMonitor, Time time) {
    // Uses already-resolved values, so no Provider is involved.
    return new RefreshDelegateAdapter(context, myPlanUpdateTask, analyticsHelper,
        reachabilityMonitor, time);
  }
}
