/*
 * Declares what the park library's object graph hands out. Getters expose shared objects such as
 * sync operations, lifecycle callbacks, app configuration, facility and schedule DAOs, time and
 * location monitoring. Each inject overload names one activity, fragment, page cell or service
 * whose fields it fills. ParkApplication reaches this through getParkLibComponent and calls
 * getAppConfig, getActivityLifecycleCallbacks and getSyncOperations during onCreate and the
 * database seed.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.commons.sync.SyncOperationsGroup;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facilityui.model.ParkHourEntry;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.park.activities.AboutActivity;
import com.evtetec.pelretia.park.activities.AppGeneralSettingActivity;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.activities.InteractionMiniProgramActivity;
import com.evtetec.pelretia.park.activities.LanguageSwitchActivity;
import com.evtetec.pelretia.park.activities.MyFavoriteActivity;
import com.evtetec.pelretia.park.activities.PrivacyAndLegalSecondLevelActivity;
import com.evtetec.pelretia.park.activities.SplashActivity;
import com.evtetec.pelretia.park.activities.TutorialSecondLevelActivity;
import com.evtetec.pelretia.park.fragments.AboutFragment;
import com.evtetec.pelretia.park.fragments.DashboardAnonymousFragment;
import com.evtetec.pelretia.park.fragments.DashboardAuthenticatedFragment;
import com.evtetec.pelretia.park.finder.FinderTabFragment;
import com.evtetec.pelretia.park.fragments.MoreFragment;
import com.evtetec.pelretia.park.fragments.HomePageFragment;
import com.evtetec.pelretia.park.fragments.MyCenterFragment;
import com.evtetec.pelretia.park.fragments.MyFavoriteFragment;
import com.evtetec.pelretia.park.fragments.PrivacyAndLegalViewFragment;
import com.evtetec.pelretia.park.fragments.SettingsFragment;
import com.evtetec.pelretia.park.httpclient.authentication.ParkAuthenticationService;
import com.evtetec.pelretia.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.pelretia.park.tangram.CommonDynamicFragment;
import com.evtetec.pelretia.park.tangram.widget.TabGroupCellWrapper;
import com.evtetec.pelretia.park.tangram.widget.TrisectionCellWrapper;
import com.evtetec.pelretia.park.tangram.widget.mycenter.MyCenterHeaderCell;
import com.evtetec.pelretia.park.tangram.widget.nearby.NearbyExhibitionCellWrapper;
import com.evtetec.pelretia.support.fragments.CarouselFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface ParkLibComponent {

	/**
	 * ParkApplication.initDatabase calls cleanAllOperationsStatus on this after a prepopulated
	 * database has been copied.
	 */
	SyncOperationsGroup getSyncOperations();

	/**
	 * Registered with the application in ParkApplication.onCreate, next to the shared
	 * ActivityManager instance.
	 */
	ParkActivityLifecycleCallbacks getActivityLifecycleCallbacks();

	/**
	 * Read once in ParkApplication.onCreate; it backs getVersionName, getVersionCode and
	 * getBuildNumber.
	 */
	AppConfiguration getAppConfig();

	Set<FacilityType> getListViewFacilities();

	/**
	 * The return type is the concrete ArrayList, so an implementation must supply an ArrayList
	 * rather than any List.
	 */
	ArrayList<CarouselFragment.CarouselItem> getCarouselItems();

	AnalyticsAccessibilityTracker getAnalyticsAccessibilityTracker();

	/**
	 * Java picks an inject overload by the argument's static type at compile time. A caller must
	 * therefore pass a reference typed as the exact class listed; a superclass-typed reference
	 * matches no overload.
	 */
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

	/**
	 * The one injection target here that is an authentication service rather than a screen or a
	 * cell.
	 */
	void inject(ParkAuthenticationService parkAuthenticationService);

	void inject(SettingsFragment settingsFragment);

	List<ParkHourEntry> getParkHourEntryList();

	Time getTime();

	FacilityDAO getFacilityDao();

	ScheduleDAO getScheduleDAO();

	LocationMonitor getLocationMonitor();

	void inject(LanguageSwitchActivity languageSwitchActivity);

	void inject(AppGeneralSettingActivity appGeneralSettingActivity);

	void inject(MyFavoriteActivity myFavoriteActivity);

	void inject(MyFavoriteFragment myFavoriteFragment);

	void inject(HomePageFragment homePageFragment);

	void inject(MyCenterFragment myCenterFragment);

	void inject(CommonDynamicFragment commonDynamicFragment);

	/**
	 * Page cell wrappers and headers take field injection the same way the screens above do.
	 */
	void inject(TabGroupCellWrapper tabGroupCellWrapper);

	void inject(TrisectionCellWrapper trisectionCellWrapper);

	void inject(MyCenterHeaderCell myCenterHeaderCell);

	void inject(NearbyExhibitionCellWrapper nearbyExhibitionCellWrapper);

	/**
	 * Finder tabs and the More screen fragment are the last injection targets listed.
	 */
	void inject(FinderTabFragment finderTabFragment);

	void inject(MoreFragment moreFragment);
}
