/*
 * Builds FastPassReviewAndConfirmAnalyticsHelper objects for the Dagger injector from an
 * analytics-helper provider and a time provider. get passes both providers to the static
 * provideInstance, which asks each for its value and calls the constructor. create is the static
 * way to build the factory itself.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassReviewAndConfirmAnalyticsHelper_Factory implements
		Factory<FastPassReviewAndConfirmAnalyticsHelper> {
	private final Provider<AnalyticsHelper> analyticsHelperProvider;
	private final Provider<Time> timeProvider;

	public FastPassReviewAndConfirmAnalyticsHelper_Factory(
			Provider<AnalyticsHelper> analyticsHelperProvider,
			Provider<Time> timeProvider) {
		this.analyticsHelperProvider = analyticsHelperProvider;
		this.timeProvider = timeProvider;
	}

	@Override
	public FastPassReviewAndConfirmAnalyticsHelper get() {
		// Nothing is cached here, so each call reads both providers again and returns a new
		// helper.
		return provideInstance(analyticsHelperProvider, timeProvider);
	}

	public static FastPassReviewAndConfirmAnalyticsHelper provideInstance(
			Provider<AnalyticsHelper> analyticsHelperProvider,
			Provider<Time> timeProvider) {
		return new FastPassReviewAndConfirmAnalyticsHelper(
				analyticsHelperProvider.get(), timeProvider.get());
	}

	public static FastPassReviewAndConfirmAnalyticsHelper_Factory create(
			Provider<AnalyticsHelper> analyticsHelperProvider,
			Provider<Time> timeProvider) {
		return new FastPassReviewAndConfirmAnalyticsHelper_Factory(
				analyticsHelperProvider, timeProvider);
	}
}
