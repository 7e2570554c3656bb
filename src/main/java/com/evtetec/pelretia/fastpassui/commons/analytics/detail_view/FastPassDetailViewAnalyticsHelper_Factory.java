/*
 * Supplies FastPassDetailViewAnalyticsHelper instances for dependency injection from an
 * AnalyticsHelper provider and a Time provider. create only stores the two providers. Each get()
 * goes through provideInstance, which asks both providers for their current values and constructs
 * a new helper.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.detail_view;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassDetailViewAnalyticsHelper_Factory implements Factory<FastPassDetailViewAnalyticsHelper> {
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<Time> timeProvider;

    public FastPassDetailViewAnalyticsHelper_Factory(Provider<AnalyticsHelper> analyticsHelperProvider,
    		Provider<Time> timeProvider) {
    	this.analyticsHelperProvider = analyticsHelperProvider;
    	this.timeProvider = timeProvider;
    }

    @Override
    public FastPassDetailViewAnalyticsHelper get() {
    	return provideInstance(analyticsHelperProvider, timeProvider);
    }

    public static FastPassDetailViewAnalyticsHelper provideInstance(
    		Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider) {
    	// The providers are read here, not when the factory is created, so the dependencies are
    	// looked up again on each call.
    	return new FastPassDetailViewAnalyticsHelper(analyticsHelperProvider.get(), timeProvider.get());
    }

    public static FastPassDetailViewAnalyticsHelper_Factory create(Provider<AnalyticsHelper> analyticsHelperProvider,
    		Provider<Time> timeProvider) {
    	return new FastPassDetailViewAnalyticsHelper_Factory(analyticsHelperProvider, timeProvider);
    }
}
