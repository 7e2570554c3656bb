/*
 * Provides the objects this module offers for injection: a ProfilePluginProvider whose sign-in
 * cancel entry sends the user back to the profile view, and an InvocationCache built from a
 * default cache spec plus a separate spec for WaitTimesApiClient. The factory classes in this
 * package call these two methods from their get().
 */
package com.evtetec.pelretia.park;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.facility.business.WaitTimesApiClient;
import com.evtetec.pelretia.midichlorian.CacheSpec;
import com.evtetec.pelretia.midichlorian.InvocationCache;
import com.evtetec.pelretia.midichlorian.SimpleInvocationCacheLoader;
import com.evtetec.pelretia.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.pelretia.profile_ui.ui.activities.ProfileViewActivity;

import javax.inject.Singleton;

public class ParkLibExtModule {

	@Singleton
	ProfilePluginProvider provideProfilePluginProvider() {
		return new ProfilePluginProvider() {
			@Override
			public Intent getResetPinIntent(Context context) {
				return null;
			}

			@Override
			public Intent getMagicBandsIntent(Context context) {
				return null;
			}

			@Override
			public Intent getLinkMainEntrancePassIntent(Context context) {
				return null;
			}

			@Override
			public NavigationEntry getSignInCancelNavigationEntry(Context context) {
				Intent intent = ProfileViewActivity.createIntent(context);
				return new IntentNavigationEntry.Builder(intent).clearTop().build();
			}
		};
	}

	@Singleton
	InvocationCache provideInvocationCache() {
		SimpleInvocationCacheLoader cacheLoader = new SimpleInvocationCacheLoader();
		// The default spec caps the cache at 10000 entries and drops each entry 5 minutes after it
		// is written.
		CacheSpec cacheSpec = new CacheSpec("maximumSize=10000,expireAfterWrite=5m");
		// WaitTimesApiClient calls get their own spec, which refreshes entries after 3 minutes,
		// before the 5-minute expiry.
		cacheSpec.addDefaultSpec(WaitTimesApiClient.class, "expireAfterWrite=5m,refreshAfterWrite=3m");
		return new InvocationCache(cacheLoader, cacheSpec);
	}

}
