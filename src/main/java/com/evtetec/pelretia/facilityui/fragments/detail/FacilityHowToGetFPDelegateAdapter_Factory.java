/*
 * Dagger factory that builds a FacilityHowToGetFPDelegateAdapter from two providers, a Context and
 * an analytics tracker. Each get() asks both providers for a value and passes them to a new
 * adapter, so this factory caches no adapter between calls.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityHowToGetFPDelegateAdapter_Factory implements Factory<FacilityHowToGetFPDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;

  public FacilityHowToGetFPDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public FacilityHowToGetFPDelegateAdapter get() {
    return provideInstance(contextProvider, analyticsTrackerProvider);
  }

  /**
   * Works without a factory instance; Java evaluates the arguments left to right, so the context
   * provider is read before the tracker provider.
   */
  public static FacilityHowToGetFPDelegateAdapter provideInstance(
      Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    return new FacilityHowToGetFPDelegateAdapter(contextProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Returns a new factory that wraps the given providers as they are.
   */
  public static FacilityHowToGetFPDelegateAdapter_Factory create(Provider<Context> contextProvider,
      Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    return new FacilityHowToGetFPDelegateAdapter_Factory(contextProvider, analyticsTrackerProvider);
  }
}
