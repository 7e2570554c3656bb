/*
 * Dagger factory that builds a new DiningCTAProviderImpl on each get call, pulling a context and
 * an analytics tracker from its two providers at that moment. The static create wraps providers
 * into a factory. provideInstance lets callers build an instance straight from providers without a
 * factory.
 */
package pelretia.disney.com.shdr.cta;

import android.content.Context;

import com.evtetec.pelretia.facilityui.analytics.FacilityUIAnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiningCTAProviderImpl_Factory implements Factory<DiningCTAProviderImpl> {
	private final Provider<Context> contextProvider;
	private final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider;

	public DiningCTAProviderImpl_Factory(final Provider<Context> contextProvider,
			final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
		this.contextProvider = contextProvider;
		this.analyticsTrackerProvider = analyticsTrackerProvider;
	}

	@Override
	public DiningCTAProviderImpl get() {
		return provideInstance(contextProvider, analyticsTrackerProvider);
	}

	public static DiningCTAProviderImpl provideInstance(final Provider<Context> contextProvider,
			final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
		// Each provider is asked once per instance, context first, in the constructor's parameter
		// order.
		return new DiningCTAProviderImpl(contextProvider.get(), analyticsTrackerProvider.get());
	}

	public static DiningCTAProviderImpl_Factory create(final Provider<Context> contextProvider,
			final Provider<FacilityUIAnalyticsTracker> analyticsTrackerProvider) {
		return new DiningCTAProviderImpl_Factory(contextProvider, analyticsTrackerProvider);
	}
}
