/*
 * Dagger factory for CallToBookCTAProviderImpl. Each get call resolves the context and analytics
 * tracker providers afresh and constructs a new provider object, passing the two values in
 * constructor order.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallToBookCTAProviderImpl_Factory implements Factory<CallToBookCTAProviderImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;

  public CallToBookCTAProviderImpl_Factory(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {  
    this.contextProvider = contextProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public CallToBookCTAProviderImpl get() {  
    return provideInstance(contextProvider, analyticsTrackerProvider);
  }

  /**
   * Values are resolved context first, then tracker. Any parameter added to the
   * CallToBookCTAProviderImpl constructor needs a matching provider here, or this call will not
   * compile.
   */
  public static CallToBookCTAProviderImpl provideInstance(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {  
    return new CallToBookCTAProviderImpl(contextProvider.get(), analyticsTrackerProvider.get());
  }

  public static CallToBookCTAProviderImpl_Factory create(Provider<Context> contextProvider, Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {  
    return new CallToBookCTAProviderImpl_Factory(contextProvider, analyticsTrackerProvider);
  }
}
