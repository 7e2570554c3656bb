/*
 * Creates the accessibility info adapter from two providers, one for the context and one for the
 * analytics tracker.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityAccessibilityInfoDelegateAdapter_Factory implements Factory<FacilityAccessibilityInfoDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;

  public FacilityAccessibilityInfoDelegateAdapter_Factory(Provider<Context> contextProvider,
      Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Resolves both providers on every call, so each call builds a new adapter rather than returning
   * a shared one.
   */
  @Override
  public FacilityAccessibilityInfoDelegateAdapter get() {
    return provideInstance(contextProvider, analyticsTrackerProvider);
  }

  /**
   * Static path that builds an adapter from the given providers without needing a factory
   * instance.
   */
  public static FacilityAccessibilityInfoDelegateAdapter provideInstance(
      Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    return new FacilityAccessibilityInfoDelegateAdapter(contextProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static FacilityAccessibilityInfoDelegateAdapter_Factory create(
      Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
    return new FacilityAccessibilityInfoDelegateAdapter_Factory(contextProvider, analyticsTrackerProvider);
  }
}
