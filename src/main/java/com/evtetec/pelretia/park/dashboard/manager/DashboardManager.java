/*
 * Declares three requests, each marked @UIEvent and taking a section configuration, a navigation
 * entries provider and a Context. It also declares FinishActivityEvent, a ResponseEvent whose
 * payload type is Void.
 */
package com.evtetec.pelretia.park.dashboard.manager;

import android.content.Context;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public interface DashboardManager {

	/**
	 * The return type is void, so any result has to reach callers some other way than the return
	 * value.
	 */
	@UIEvent
	void retrieveSpotlightList(DashboardSectionConfiguration dashboardSectionConfiguration, NavigationEntriesProvider navigationEntriesProvider, Context context);

	@UIEvent
	void retrievePopularExperienceList(DashboardSectionConfiguration dashboardSectionConfiguration, NavigationEntriesProvider navigationEntriesProvider, Context context);

	@UIEvent
	void retrieveMyPlans(DashboardSectionConfiguration dashboardSectionConfiguration, NavigationEntriesProvider navigationEntriesProvider, Context context);

	class FinishActivityEvent extends ResponseEvent<Void> {
	}
}
