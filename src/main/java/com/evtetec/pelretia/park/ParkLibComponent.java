package com.evtetec.pelretia.park;

import com.evtetec.pelretia.commons.sync.SyncOperationsGroup;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.park.activities.AboutActivity;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.activities.InteractionMiniProgramActivity;
import com.evtetec.pelretia.park.activities.PrivacyAndLegalSecondLevelActivity;
import com.evtetec.pelretia.park.activities.SplashActivity;
import com.evtetec.pelretia.park.activities.TutorialSecondLevelActivity;
import com.evtetec.pelretia.park.fragments.AboutFragment;
import com.evtetec.pelretia.park.fragments.DashboardAnonymousFragment;
import com.evtetec.pelretia.park.fragments.DashboardAuthenticatedFragment;
import com.evtetec.pelretia.park.fragments.PrivacyAndLegalViewFragment;
import com.evtetec.pelretia.park.fragments.SettingsFragment;
import com.evtetec.pelretia.park.httpclient.authentication.ParkAuthenticationService;
import com.evtetec.pelretia.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.pelretia.support.fragments.CarouselFragment;

import java.util.ArrayList;
import java.util.Set;

public interface ParkLibComponent {

	SyncOperationsGroup getSyncOperations();

	ParkActivityLifecycleCallbacks getActivityLifecycleCallbacks();

	AppConfiguration getAppConfig();

	Set<FacilityType> getListViewFacilities();

	ArrayList<CarouselFragment.CarouselItem> getCarouselItems();

	AnalyticsAccessibilityTracker getAnalyticsAccessibilityTracker();

	void inject(SplashActivity splashActivity);

	void inject(TutorialSecondLevelActivity tutorialActivity);

	void inject(AboutActivity aboutActivity);

	void inject(PrivacyAndLegalSecondLevelActivity privacyAndLegalSecondLevelActivity);

	void inject(PrivacyAndLegalViewFragment privacyAndLegalViewFragment);

	void inject(AboutFragment aboutFragment);

	void inject(DashboardAuthenticatedFragment dashboardAuthenticatedFragment);

	void inject(DashboardAnonymousFragment dashboardAnonymousFragment);

	void inject(InteractionMiniProgramActivity interactionMiniProgramActivity);

	void inject(FinderActivity finderActivity);

	void inject(ParkAuthenticationService parkAuthenticationService);

	void inject(SettingsFragment settingsFragment);
}
