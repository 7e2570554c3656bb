/*
 * Dagger factory that builds SHDRMyPlanSelectionUpdateTask from five providers: a
 * DashboardSectionConfiguration, an AuthenticationManager, an Otto Bus, a MyPlanManager and an
 * Android Context. get() forwards to provideInstance, which resolves every provider on each call
 * and constructs a new task from the results. create packages providers into a factory instance,
 * while newSHDRMyPlanSelectionUpdateTask builds a task from objects the caller already holds.
 */
package com.evtetec.pelretia.park.sync;

import android.content.Context;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.myplanlib.manager.MyPlanManager;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SHDRMyPlanSelectionUpdateTask_Factory implements Factory<SHDRMyPlanSelectionUpdateTask> {
  private final Provider<DashboardSectionConfiguration> configurationProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Yields the Otto Bus passed to the task. Whether each task shares the same bus object depends
   * on how Bus is bound.
   */
  private final Provider<Bus> busProvider;

  private final Provider<MyPlanManager> myPlanManagerProvider;

  /**
   * Which Context arrives here is decided by the binding, not by this factory; the task receives
   * whatever the provider returns.
   */
  private final Provider<Context> contextProvider;

  public SHDRMyPlanSelectionUpdateTask_Factory(
      Provider<DashboardSectionConfiguration> configurationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, Provider<Bus> busProvider,
      Provider<MyPlanManager> myPlanManagerProvider, Provider<Context> contextProvider) {
    this.configurationProvider = configurationProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.busProvider = busProvider;
    this.myPlanManagerProvider = myPlanManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SHDRMyPlanSelectionUpdateTask get() {
    return provideInstance(configurationProvider, authenticationManagerProvider, busProvider, myPlanManagerProvider, contextProvider);
  }

  public static SHDRMyPlanSelectionUpdateTask provideInstance(
      Provider<DashboardSectionConfiguration> configurationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, Provider<Bus> busProvider,
      Provider<MyPlanManager> myPlanManagerProvider, Provider<Context> contextProvider) {
    // Providers resolve left to right, configuration first and context last. A failure in any of
    // them stops before the task constructor runs, and no partly built task is returned.
    return new SHDRMyPlanSelectionUpdateTask(configurationProvider.get(), authenticationManagerProvider.get(), busProvider.get(), myPlanManagerProvider.get(), contextProvider.get());
  }

  public static SHDRMyPlanSelectionUpdateTask_Factory create(
      Provider<DashboardSectionConfiguration> configurationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider, Provider<Bus> busProvider,
      Provider<MyPlanManager> myPlanManagerProvider, Provider<Context> contextProvider) {
    return new SHDRMyPlanSelectionUpdateTask_Factory(configurationProvider, authenticationManagerProvider, busProvider, myPlanManagerProvider, contextProvider);
  }

  /**
   * Takes the same five dependencies in the same order as provideInstance but performs no provider
   * lookups. This lets a caller construct the task with objects it already has.
   */
  public static SHDRMyPlanSelectionUpdateTask newSHDRMyPlanSelectionUpdateTask(
      DashboardSectionConfiguration configuration, AuthenticationManager authenticationManager,
      Bus bus, MyPlanManager myPlanManager, Context context) {
    return new SHDRMyPlanSelectionUpdateTask(configuration, authenticationManager, bus, myPlanManager, context);
  }
}
