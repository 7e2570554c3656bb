/*
 * Dagger factory for FindOnMapProviderImpl. It keeps providers for the context, analytics tracker
 * and event bus; each get call resolves all three and constructs a new FindOnMapProviderImpl, so
 * nothing is cached at this level.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindOnMapProviderImpl_Factory implements Factory<FindOnMapProviderImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the constructor's second argument, the tracker that FindOnMapCTA uses to record
   * location-aware actions.
   */
  private final Provider<FacilityUIAnalyticsTracker> actionLocationTrackerProvider;

  private final Provider<Bus> busProvider;

  public FindOnMapProviderImpl_Factory(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> actionLocationTrackerProvider, Provider<Bus> busProvider) {  
    this.contextProvider = contextProvider;
    this.actionLocationTrackerProvider = actionLocationTrackerProvider;
    this.busProvider = busProvider;
  }

  @Override
  public FindOnMapProviderImpl get() {  
    return provideInstance(contextProvider, actionLocationTrackerProvider, busProvider);
  }

  /**
   * Arguments are passed by position as context, tracker, bus. Whether posting and subscribing
   * code share one bus depends on how busProvider is scoped.
   */
  public static FindOnMapProviderImpl provideInstance(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> actionLocationTrackerProvider, Provider<Bus> busProvider) {  
    return new FindOnMapProviderImpl(contextProvider.get(), actionLocationTrackerProvider.get(), busProvider.get());
  }

  public static FindOnMapProviderImpl_Factory create(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> actionLocationTrackerProvider, Provider<Bus> busProvider) {  
    return new FindOnMapProviderImpl_Factory(contextProvider, actionLocationTrackerProvider, busProvider);
  }
}
