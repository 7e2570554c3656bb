/*
 * Fills a FastPassTimeAndExperienceFragment with a park-entry map, a FastPassManager, an analytics
 * helper and a Time from Dagger providers. It keeps the providers for its whole life and reads
 * each one on every injectMembers call. It assigns the fragment's fields directly, so those fields
 * must stay visible to this package.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

public final class FastPassTimeAndExperienceFragment_MembersInjector implements
						MembersInjector<FastPassTimeAndExperienceFragment> {
	private final Provider<Map<String, ParkEntry>> parkMapEntryProvider;

	private final Provider<FastPassManager> fastPassManagerProvider;

	private final Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassAnalyticsHelperProvider;

	private final Provider<Time> timeProvider;

	public FastPassTimeAndExperienceFragment_MembersInjector(Provider<Map<String, ParkEntry>> parkMapEntryProvider,
							Provider<FastPassManager> fastPassManagerProvider,
							Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassAnalyticsHelperProvider,
							Provider<Time> timeProvider) {
		// Assertions are only checked when they are enabled at run time, so a null provider can
		// otherwise slip through and fail at injection.
		assert parkMapEntryProvider != null;
		this.parkMapEntryProvider = parkMapEntryProvider;
		assert fastPassManagerProvider != null;
		this.fastPassManagerProvider = fastPassManagerProvider;
		assert fastPassAnalyticsHelperProvider != null;
		this.fastPassAnalyticsHelperProvider = fastPassAnalyticsHelperProvider;
		assert timeProvider != null;
		this.timeProvider = timeProvider;
	}

	public static MembersInjector<FastPassTimeAndExperienceFragment> create(
							Provider<Map<String, ParkEntry>> parkMapEntryProvider,
							Provider<FastPassManager> fastPassManagerProvider,
							Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassAnalyticsHelperProvider,
							Provider<Time> timeProvider) {
		return new FastPassTimeAndExperienceFragment_MembersInjector(parkMapEntryProvider, fastPassManagerProvider,
								fastPassAnalyticsHelperProvider, timeProvider);
	}

	@Override
	public void injectMembers(FastPassTimeAndExperienceFragment instance) {
		// Throws before any provider is read, so a null fragment creates no dependencies.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Direct assignment overwrites whatever the field held. Calling injectMembers twice
		// replaces all four members with whatever the providers return then.
		instance.parkMapEntry = parkMapEntryProvider.get();
		instance.fastPassManager = fastPassManagerProvider.get();
		instance.fastPassAnalyticsHelper = fastPassAnalyticsHelperProvider.get();
		instance.time = timeProvider.get();
	}
}
