/*
 * Builds the dashboard's section configurations and navigation entries through static factories
 * that keep no state, so each call returns a new object. Park info gets a title, the analytics id
 * "parkinfo", an entry toggle and a CTA provider. Popular experiences and spotlight each get a
 * DashboardCommand that hands loading to the DashboardManager. The two navigation factories wrap
 * an Intent in an IntentNavigationEntry with either a sliding-up or a sliding-from-right
 * animation.
 */
package com.evtetec.pelretia.park.dashboard;

import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.manager.DashboardManager;
import com.evtetec.pelretia.park.dashboard.models.EntryToggle;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSection;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingFromRightAnimation;
import com.evtetec.pelretia.support.anim.SlidingUpAnimation;
import com.evtetec.pelretia.support.views.CTAProvider;

public class BaseDashboardConfigurations {

	/**
	 * The title string is read from the context once, when the section is built, and this section
	 * has no command.
	 */
	public static DashboardSectionConfiguration getParkInfoAndEntrySection(final Context context,
			final CTAProvider provider) {
		return new DashboardSection.Builder().withTitle(context.getString(R.string.park_hours_and_information))
				.withAnalyticsId("parkinfo").withEntryToggle(new EntryToggle(true)).withCTAProvider(provider).build();
	}

	public static DashboardSectionConfiguration getPopularExperiencesSection(final Context context,
			final DashboardManager dashboardManager) {
		return new DashboardSection.Builder().withTitle(
				context.getString(R.string.dashboard_popular_experience_section_title))
				.withCommand(new DashboardCommand() {
					@Override
					public void retrieveInfo(DashboardSectionConfiguration newConfig) {
						dashboardManager.retrievePopularExperienceList(newConfig, null, context);
					}

					@Override
					public String getErrorMessage() {
						return null;
					}

				}).build();
	}

	public static DashboardSectionConfiguration getSpotlightSection(final Context context,
			final DashboardManager dashboardManager) {
		return new DashboardSection.Builder()
				.withTitle(context.getString(R.string.dashboard_spotlight_section_title))
				.withCommand(new DashboardCommand() {
					@Override
					public void retrieveInfo(DashboardSectionConfiguration newConfig) {
						dashboardManager.retrieveSpotlightList(newConfig, null, context);
					}

					@Override
					public String getErrorMessage() {
						return null;
					}
				}).build();
	}

	public static NavigationEntry createSlidingUpNavigationEntry(Intent intent) {
		return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
	}


	public static NavigationEntry createSlidingFromRightNavigationEntry(Intent intent) {
		return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingFromRightAnimation()).build();
	}
}
