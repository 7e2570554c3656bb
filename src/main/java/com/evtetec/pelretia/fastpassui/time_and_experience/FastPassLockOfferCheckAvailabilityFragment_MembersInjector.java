/*
 * Fills the three injectable members of a FastPassLockOfferCheckAvailabilityFragment from Dagger
 * providers. It stores the providers once, and each injectMembers call reads one value from each
 * provider. It does not set the members itself: it hands each value to the matching static setter
 * of the check-availability fragment's injector, so both fragments are filled the same way.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.check_availability.FastPassCheckAvailabilityFragment_MembersInjector;
import com.evtetec.pelretia.fastpassui.commons.analytics.check_availability.FastPassCheckAvailabilityAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassLockOfferCheckAvailabilityFragment_MembersInjector
						implements MembersInjector<FastPassLockOfferCheckAvailabilityFragment> {
	private final Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider;

	private final Provider<FastPassManager> fastPassManagerProvider;

	private final Provider<Time> timeProvider;

	public FastPassLockOfferCheckAvailabilityFragment_MembersInjector(
							Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider,
							Provider<FastPassManager> fastPassManagerProvider, Provider<Time> timeProvider) {
		// These asserts only run when the JVM enables assertions; otherwise a null provider is
		// stored and fails later, at the first injectMembers call.
		assert availabilityAnalyticsHelperProvider != null;
		this.availabilityAnalyticsHelperProvider = availabilityAnalyticsHelperProvider;
		assert fastPassManagerProvider != null;
		this.fastPassManagerProvider = fastPassManagerProvider;
		assert timeProvider != null;
		this.timeProvider = timeProvider;
	}

	/**
	 * Static entry point that returns the same object the constructor builds, typed as the
	 * MembersInjector interface.
	 */
	public static MembersInjector<FastPassLockOfferCheckAvailabilityFragment> create(
							Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider,
							Provider<FastPassManager> fastPassManagerProvider, Provider<Time> timeProvider) {
		return new FastPassLockOfferCheckAvailabilityFragment_MembersInjector(availabilityAnalyticsHelperProvider,
								fastPassManagerProvider, timeProvider);
	}

	@Override
	public void injectMembers(FastPassLockOfferCheckAvailabilityFragment instance) {
		// A null fragment is rejected before any provider is read, so no dependency is created for
		// nothing.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
	  // The three values are passed in this order: analytics helper, manager, then time. Each
	  // setter takes this fragment directly, so it must be assignable to the setter's parameter
	  // type.
	  FastPassCheckAvailabilityFragment_MembersInjector.injectAvailabilityAnalyticsHelper(instance,
							availabilityAnalyticsHelperProvider.get());
	  FastPassCheckAvailabilityFragment_MembersInjector.injectFastPassManager(instance, fastPassManagerProvider.get());
	  FastPassCheckAvailabilityFragment_MembersInjector.injectTime(instance, timeProvider.get());
	}
}
