/*
 * Creates FacilityDiscountsDelegateAdapter instances for Dagger from a Context provider and an
 * analytics tracker provider. get() delegates to the static provideInstance, which asks each
 * provider for a value and calls the injected constructor. This code holds no cached adapter, so
 * each get() builds a new one. create() wraps the two providers in a new factory.
 */
package com.evtetec.pelretia.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityDiscountsDelegateAdapter_Factory implements Factory<FacilityDiscountsDelegateAdapter> {
    /**
     * Each provider is asked for its value on every provideInstance call, not once at
     * construction.
     */
    private final Provider<Context> contextProvider;

    private final Provider<FacilityUIAnalyticsTracker> facilityUIAnalyticsTrackerProvider;

    public FacilityDiscountsDelegateAdapter_Factory(Provider<Context> contextProvider,
                                                    Provider<FacilityUIAnalyticsTracker>
                                                            facilityUIAnalyticsTrackerProvider) {
        this.contextProvider = contextProvider;
        this.facilityUIAnalyticsTrackerProvider = facilityUIAnalyticsTrackerProvider;
    }

    @Override
    public FacilityDiscountsDelegateAdapter get() {
        // Each call builds a new adapter from the providers' current values.
        return provideInstance(contextProvider, facilityUIAnalyticsTrackerProvider);
    }

    public static FacilityDiscountsDelegateAdapter provideInstance(Provider<Context> contextProvider,
                                                                   Provider<FacilityUIAnalyticsTracker>
                                                                           facilityUIAnalyticsTrackerProvider) {
        // The context is fetched first and the tracker second, matching the adapter constructor's
        // parameter order.
        return new FacilityDiscountsDelegateAdapter(contextProvider.get(), facilityUIAnalyticsTrackerProvider.get());
    }

    public static FacilityDiscountsDelegateAdapter_Factory create(Provider<Context> contextProvider,
                                                                  Provider<FacilityUIAnalyticsTracker>
                                                                          facilityUIAnalyticsTrackerProvider) {
        // Only stores the providers; no value is fetched until get() is called.
        return new FacilityDiscountsDelegateAdapter_Factory(contextProvider, facilityUIAnalyticsTrackerProvider);
    }
}
