/*
 * Dagger factory for FinderViewModel, which needs eight dependencies: a Context, a sticky Otto
 * event bus, the facility UI manager, a list of Property, a FacilityConfig, analytics, a
 * reachability monitor and a wait-times update task. Seven are resolved eagerly from their
 * providers when get() runs; the wait-times task is instead wrapped as a Lazy so it is built only
 * when the view model first asks for it. create and newFinderViewModel offer provider-based and
 * instance-based entry points.
 */
package com.evtetec.pelretia.facilityui.viewmodels;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;
import com.squareup.otto.StickyEventBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class FinderViewModel_Factory implements Factory<FinderViewModel> {
  /**
   * Each field keeps a provider rather than a value, so building the dependencies waits until
   * get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<StickyEventBus> busProvider;

  private final Provider<FacilityUIManager> facilityManagerProvider;

  /**
   * The list is injected as one binding, so the whole List<Property> comes from a single provider.
   */
  private final Provider<List<Property>> propertiesProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  /**
   * Held as a plain Provider even though the view model receives a Lazy; the wrapping happens in
   * provideInstance.
   */
  private final Provider<WaitTimesUpdateTask> waitTimesUpdateTaskLazyProvider;

  public FinderViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<StickyEventBus> busProvider,
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<List<Property>> propertiesProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<WaitTimesUpdateTask> waitTimesUpdateTaskLazyProvider) {
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.facilityManagerProvider = facilityManagerProvider;
    this.propertiesProvider = propertiesProvider;
    this.facilityConfigProvider = facilityConfigProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
    this.waitTimesUpdateTaskLazyProvider = waitTimesUpdateTaskLazyProvider;
  }

  @Override
  public FinderViewModel get() {
    // Passes the stored providers on unchanged, so each get() yields a new view model with freshly
    // fetched dependencies.
    return provideInstance(
        contextProvider,
        busProvider,
        facilityManagerProvider,
        propertiesProvider,
        facilityConfigProvider,
        analyticsHelperProvider,
        reachabilityMonitorProvider,
        waitTimesUpdateTaskLazyProvider);
  }

  public static FinderViewModel provideInstance(
      Provider<Context> contextProvider,
      Provider<StickyEventBus> busProvider,
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<List<Property>> propertiesProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<WaitTimesUpdateTask> waitTimesUpdateTaskLazyProvider) {
    // Arguments follow the constructor's parameter order, so reordering the constructor means
    // reordering this call. DoubleCheck.lazy wraps the task provider so the task is fetched on the
    // first Lazy.get() and the same instance is returned afterwards.
    return new FinderViewModel(
        contextProvider.get(),
        busProvider.get(),
        facilityManagerProvider.get(),
        propertiesProvider.get(),
        facilityConfigProvider.get(),
        analyticsHelperProvider.get(),
        reachabilityMonitorProvider.get(),
        DoubleCheck.lazy(waitTimesUpdateTaskLazyProvider));
  }

  /**
   * Builds a reusable factory around the providers without resolving any of them.
   */
  public static FinderViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<StickyEventBus> busProvider,
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<List<Property>> propertiesProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider,
      Provider<WaitTimesUpdateTask> waitTimesUpdateTaskLazyProvider) {
    return new FinderViewModel_Factory(
        contextProvider,
        busProvider,
        facilityManagerProvider,
        propertiesProvider,
        facilityConfigProvider,
        analyticsHelperProvider,
        reachabilityMonitorProvider,
        waitTimesUpdateTaskLazyProvider);
  }

  /**
   * Takes the Lazy directly, so the caller decides when and whether the task is built.
   */
  public static FinderViewModel newFinderViewModel(
      Context context,
      StickyEventBus bus,
      FacilityUIManager facilityManager,
      List<Property> properties,
      FacilityConfig facilityConfig,
      AnalyticsHelper analyticsHelper,
      ReachabilityMonitor reachabilityMonitor,
      Lazy<WaitTimesUpdateTask> waitTimesUpdateTaskLazy) {
    return new FinderViewModel(
        context,
        bus,
        facilityManager,
        properties,
        facilityConfig,
        analyticsHelper,
        reachabilityMonitor,
        waitTimesUpdateTaskLazy);
  }
}
