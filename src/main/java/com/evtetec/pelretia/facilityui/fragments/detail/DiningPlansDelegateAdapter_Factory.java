/*
 * Supplies DiningPlansDelegateAdapter instances to dependency injection. It keeps a Context
 * provider and an analytics tracker provider. Each get() asks both providers for a value and
 * constructs a new adapter, so no instance is cached. The static create() wraps the two providers
 * in a factory, and provideInstance() builds an adapter directly from them.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiningPlansDelegateAdapter_Factory
    implements Factory<DiningPlansDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;

  public DiningPlansDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public DiningPlansDelegateAdapter get() {
    return provideInstance(contextProvider, analyticsTrackerProvider);
  }

  /**
   * Resolves the Context and the tracker at call time, once for each adapter it returns.
   */
  public static DiningPlansDelegateAdapter provideInstance(Provider<Context> contextProvider,
      Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    return new DiningPlansDelegateAdapter(contextProvider.get(), analyticsTrackerProvider.get());
  }

  public static DiningPlansDelegateAdapter_Factory create(Provider<Context> contextProvider,
      Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    return new DiningPlansDelegateAdapter_Factory(contextProvider, analyticsTrackerProvider);
  }
}
