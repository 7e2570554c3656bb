/*
 * Builds FastPassReviewAndConfirmSummaryAnalyticHelper objects for the Dagger injector from an
 * analytics-helper provider and a time provider. get calls the static provideInstance, which reads
 * both providers and calls the subclass constructor. create builds a factory from the same two
 * providers.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.review_and_confirm;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FastPassReviewAndConfirmSummaryAnalyticHelper_Factory implements
		Factory<FastPassReviewAndConfirmSummaryAnalyticHelper> {
	private final Provider<AnalyticsHelper> analyticsHelperProvider;
	private final Provider<Time> timeProvider;

	public FastPassReviewAndConfirmSummaryAnalyticHelper_Factory(
			Provider<AnalyticsHelper> analyticsHelperProvider,
			Provider<Time> timeProvider) {
		this.analyticsHelperProvider = analyticsHelperProvider;
		this.timeProvider = timeProvider;
	}

	@Override
	public FastPassReviewAndConfirmSummaryAnalyticHelper get() {
		// Each call reads both providers again and constructs a new helper, because this factory
		// keeps no instance of its own.
		return provideInstance(analyticsHelperProvider, timeProvider);
	}

	public static FastPassReviewAndConfirmSummaryAnalyticHelper provideInstance(
			Provider<AnalyticsHelper> analyticsHelperProvider,
			Provider<Time> timeProvider) {
		return new FastPassReviewAndConfirmSummaryAnalyticHelper(
				analyticsHelperProvider.get(), timeProvider.get());
	}

	public static FastPassReviewAndConfirmSummaryAnalyticHelper_Factory create(
			Provider<AnalyticsHelper> analyticsHelperProvider,
			Provider<Time> timeProvider) {
		return new FastPassReviewAndConfirmSummaryAnalyticHelper_Factory(
				analyticsHelperProvider, timeProvider);
	}
}
