/*
 * Runs the home screen: a map or list finder of facilities, picked by facility type through a
 * carousel and narrowed by search and filters, under a sliding-up dashboard that switches between
 * a welcome fragment and an authenticated fragment. onCreate injects dependencies, builds a
 * FinderPresenter and a DashboardIntroAnimMediator over one shared FinderFilterAnimation, and
 * passes both to FinderActivityPresenter. Lookups on FacilityUIManager answer later as Otto
 * events, and the @Subscribe handlers pass the results back into finderPresenter. Shared fields
 * such as isSearchMode, isDeepLinkApplied, animationState and dashboardFragment decide which
 * branch each callback takes, and onSaveInstanceState saves them for onCreate and
 * onRestoreInstanceState to read back. Remote configuration is fetched on create and on resume,
 * and its answer drives force-upgrade dialogs, geofencing, the shopping cart, hybrid preloading
 * and the country list.
 */
package com.evtetec.pelretia.park.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.evtetec.shdr.geo_location.GeoLocationConfiguration;
import com.evtetec.shdr.geo_location.GeoLocationServiceEnvironment;
import com.evtetec.shdr.geo_location.GeoLocationUtil;
import com.evtetec.shdr.geo_location.GeofenceEventsListener;
import com.evtetec.shdr.geo_location.service.GeofencingTask;
import com.evtetec.shdr.geo_location.service.POIApiClient;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.acp.model.PrivacyPolicySetting;
import com.evtetec.shdr.support_lib.dataservice.KuangDeviceInfo;
import com.evtetec.shdr.support_lib.dataservice.KuangServiceApiClient;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.permission.checker.DoubleChecker;
import com.evtetec.shdr.support_lib.permission.checker.PermissionChecker;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.shdr.support_lib.utils.AdobeToggleUtils;
import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.aligator.FragmentNavigationEntry;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.commons.config.Vendomatic;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.pelretia.commons.monitor.BatteryLevelMonitor;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.activities.FinderFilterAnimation;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.fragments.FinderChildFragment;
import com.evtetec.pelretia.facilityui.fragments.FinderListener;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.pelretia.facilityui.fragments.finders.FinderPresenter;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.maps.MapConfiguration;
import com.evtetec.pelretia.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.pelretia.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.pelretia.facilityui.model.DLRFacilityType;
import com.evtetec.pelretia.facilityui.model.FacilityCarouselItem;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.facilityui.model.Property;
import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.pelretia.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.pelretia.hybrid_framework.services.HybridPreloadService;
import com.evtetec.pelretia.message_center.di.MessageCenterComponentProvider;
import com.evtetec.pelretia.message_center.service.manager.MessageCenterManager;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;
import com.evtetec.pelretia.myplanlib.manager.ShoppingCartManager;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryListResponse;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.FinderDeepLinkAction;
import com.evtetec.pelretia.park.NavigationEntriesProvider;
import com.evtetec.pelretia.park.ParkLibComponent;
import com.evtetec.pelretia.park.ParkLibComponentProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.DashboardConfig;
import com.evtetec.pelretia.park.dashboard.DashboardIntroAnimMediator;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.HarmonyDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.InclementWeatherRefundDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.LicenseDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.LoginDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.PopularExperienceDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.SpotlightDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.commons.AnalyticsCardItem;
import com.evtetec.pelretia.park.dashboard.commons.DashboardItemsListener;
import com.evtetec.pelretia.park.dashboard.manager.DashboardManager;
import com.evtetec.pelretia.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.pelretia.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.pelretia.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.pelretia.park.finder.FacilityPreferences;
import com.evtetec.pelretia.park.finder.FinderActivityPresenter;
import com.evtetec.pelretia.park.fragments.DashboardAnonymousFragment;
import com.evtetec.pelretia.park.fragments.DashboardAuthenticatedFragment;
import com.evtetec.pelretia.park.helpers.LegalNavigation;
import com.evtetec.pelretia.park.manager.ResourceDownloader;
import com.evtetec.pelretia.park.model.LegalEntry;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.park.sync.SHDRMyPlanSelectionUpdateTask;
import com.evtetec.pelretia.payment_ui_lib.PaymentConfiguration;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.manager.DynamicCountryManager;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.profile_ui.ui.activities.ForgotPasswordActivity;
import com.evtetec.pelretia.profile_ui.ui.activities.RegistrationSecondLevelActivity;
import com.evtetec.pelretia.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.pelretia.profile_ui.ui.fragments.ForgotPasswordFragment;
import com.evtetec.pelretia.profile_ui.utils.LoginRequisites;
import com.evtetec.pelretia.profile_ui.utils.ProfileUtils;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.shdr.deeplink.model.DeepLinkDelegate;
import com.evtetec.pelretia.shdr.push_lib.TagAliasOperatorHelper;
import com.evtetec.pelretia.shdr.push_lib.manager.PushManager;
import com.evtetec.pelretia.sticky.StickyEventListener;
import com.evtetec.pelretia.support.anim.SlideInOutFromRightAnimation;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.DisneyAlertDialog;
import com.evtetec.pelretia.support.dialog.DisneyRoundedCornerAlertDialog;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.evtetec.pelretia.support.fragments.CarouselFragment;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;
import com.evtetec.pelretia.support.views.OnScrollListenerProvider;
import com.evtetec.pelretia.support.widget.BadgeTextView;
import com.evtetec.pelretia.support.widget.CoordinatedScrollView;
import com.evtetec.pelretia.support.widget.SearchBarFragment;
import com.evtetec.pelretia.support.widget.SlidingUpDashboard;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.squareup.otto.Subscribe;

import dagger.Lazy;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Fragments, delegate adapters, the sliding dashboard, the map provider and the deep-link delegate
 * all call back into this activity through the interfaces below. Most callbacks forward to
 * finderPresenter, to dashboardIntroAnimMediator or to the navigator inherited from BaseActivity.
 */
public class FinderActivity extends BaseActivity implements LoginDelegateAdapter.LoginListener,
        CarouselFragment.CarouselListener,
        FinderListener,
        SearchBarFragment.SearchBarListener,
        DashboardAuthenticatedFragment.AuthenticatedDashboardCallback, DashboardAnonymousFragment.LoginFragmentListener,
        FinderFilterFragment.FilterActionsListener,
        DashboardItemsListener, SlidingUpDashboard.DashboardListener, FinderPresenter.FilterFinderActions,
        FinderDeepLinkAction, BaseMapProvider.MapLoadedListener, OnScrollListenerProvider,
        PopularExperienceDelegateAdapter.ExperienceClickListener,
        SpotlightDelegateAdapter.SpoltlightClickListener,
        LicenseDelegateAdapter.LicenseListener,
        InclementWeatherRefundDelegateAdapter.InclementWeatherRefundListener,
        StickyEventListener,
        HarmonyDelegateAdapter.HarmonyMobileListener {

    public static final int DEEP_LINK_FILTER_MAP_STYLE = 1; // Refers to the fact that we land to the map
    public static final int DEEP_LINK_FILTER_LIST_STYLE = 2; // refers to the fact that we land to the list.
    /**
     * Request code used when onCreateAccountClick opens registration; onActivityResult reads the
     * under-age extra only for this code, and only when the result is RESULT_CANCELED with data
     * attached.
     */
    public static final int CREATE_ACCOUNT_REQ = 123;
    public static final int CHANGE_DATE_REQ = 124;
    public static final String OPEN_TICKET_SALES = "ticketsales";
    /**
     * Intent action matched in onItemClicked; an entry carrying it opens the plan screen from
     * navigationEntriesProvider instead of the entry's own target.
     */
    public static final String KEY_SEE_YOUR_PLAN_SUB_TITLE = "See your Plan";
    /**
     * Intent action matched in onItemClicked; an entry carrying it never navigates and only shows
     * a network-error banner when the device is offline.
     */
    public static final String KEY_DO_NOTHING = "DO NOTHING";
    public static final String KEY_IS_SEARCH_MODE = "isSearchMode";
    /**
     * Navigation key checked in navigate(); after the base class handles the entry, this key also
     * finishes the activity.
     */
    public static final String SHOULD_FINISH_ACTIVITY = "shouldFinishActivity";
    public static final String KEY_SELECTED_FACILITY_TYPE = "selectedFacilityType";
    /**
     * Fixed action name sent by onPinStackDetailTrackAction whatever action string the caller
     * passes.
     */
    public static final String ANALYTICS_OPEN_PIN_STACK_DETAIL = "OpenPinStackDetail";
    /**
     * Sent as the view.type value in the info-window and pin-stack analytics, both of which come
     * from the map.
     */
    public static final String ANALYTICS_FINDER_VIEW_TYPE = "Map";
    /**
     * Bundle key under which onSaveInstanceState stores the current dashboard fragment with
     * putFragment and onCreate reads it back with getFragment.
     */
    public static final String DASHBOARD_FRAGMENT_KEY = "dashboardfragment";
    /**
     * Banner tag used by spoltlightClicked, so scrolling the dashboard can dismiss that one banner
     * by tag.
     */
    private static final String LOGIN_BINNER_TAG = "loginBinnerTag";
    private static final String TRACK_ACTION_LEARN_MORE = "LearnMore";
    /**
     * Delay in milliseconds before onMapLoaded hides the static map placeholder for a signed-in
     * user.
     */
    private static final int DELAY_MILLIS = 200;
    private static final String KEY_RESULT_STYLE = "resultStyle";
    private static final String KEY_IS_SIGN_IN_MODE = "isSignInMode";
    private static final String KEY_IS_SHOWING_ANONYMOUS_DASHBOARD = "showingDashboard";
    /**
     * The isDeepLinkApplied AtomicBoolean itself is serialized under this key, and onCreate
     * replaces the field with the restored object.
     */
    private static final String KEY_IS_DEEPLINK_APPLIED = "deeplink";
    private static final String KEY_ANIMATION_STATE = "dashboardAnimationState";
    private static final String KEY_SELECTED_FILTER = "selectedFilter";
    private static final String KEY_ANCHOR_POINT = "anchorPoint";
    private static final String KEY_DEEP_LINK_TYPE = "deepLinkType";
    private static final String KEY_ANALYTICS_LAST_SEARCH_QUERY = "analyticsLastSearchQuery";
    private static final String KEY_ANALYTICS_LAST_SEARCH_FINDER_VIEW = "analyticsLastSearchFinderView";
    private static final String KEY_ANALYTICS_LAST_SEARCH_START_TIME = "analyticsLastSearchStartTime";
    /**
     * Query suffix appended to the book-hotel link before PreloadTask hands it to
     * HybridPreloadService.
     */
    private static final String PRELOAD_PARAM = "?preload=android";
    /**
     * Message-center tag added for the device when onGuestOnProperty first reports the guest on
     * property.
     */
    private static final String ON_PROPERTY_TAG = "onProperty";
    /**
     * Boolean and venue extras written only by createIntentToShowAttractionInLocation.
     */
    private static final String DEEP_LINKING_TO_SHOW_ATTRACTIONS = "DeepLinkingToShowAttractions";
    private static final String FILTER_ENTERTAINMENT_VENUE_ID = "filterVenue";
    private static final String KEY_ANALYTICS_REMINDER_NULL_ACTION = "NULL";
    /**
     * Holds the same string as KEY_RESULT_STYLE, so both constants address one intent extra.
     */
    private static final String DEEP_LINK_RESULT_STYLE = "resultStyle";
    /**
     * Stored privacy version assumed when no version has been accepted yet. With nothing stored, a
     * remote version of "6" is greater than 5 and shows the dialog, while "5" does not.
     */
    public static final int PRIVACY_DIALOG_DEFAULT_VERSION = 5;
    /**
     * Preference key holding the privacy policy version the user last accepted in
     * showPrivacyPolicyDialog.
     */
    private static final String PRIVATE_POLICY_ACP_VERSION = "privacyPolicyAcpVersion";
    private static String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * DEFAULT_DATE has no zero padding, so it never equals a date formatted with DATE_FORMAT such
     * as "2021-01-01". A missing preference therefore always counts as a new day in
     * showDailyParkReminder.
     */
    private static String DEFAULT_DATE = "2021-1-1";
    /**
     * Static, so an under-age result from registration lasts for the whole process and is shared
     * by every FinderActivity instance; the shown code never clears it.
     */
    private static boolean userUnderMinAge = false;
    /**
     * Static as well: once handlerPrivacyPolicy shows the dialog, no later resume in the same
     * process shows it again, even in a new instance, because nothing shown resets it.
     */
    private static boolean IS_PRIVACY_DIALOG_SHOW = false;

    /**
     * Its name() is stored under KEY_DEEP_LINK_TYPE so an intent can be told apart as a filter
     * link or a screen link.
     */
    private enum DeepLinkKind {
        FILTER,
        SCREEN,
    }

    /**
     * Supplies the facility types that carry wait times, used when applyNewFilter handles the
     * WAIT_TIMES type.
     */
    @Inject
    protected FacilityConfig facilityConfig;

    /**
     * Location filter choices passed to the FinderPresenter builder in onCreate.
     */
    @Inject
    protected List<LocationFilterItem> locationFilterItems;

    /**
     * Lazy, so FacilityUIManager is built on the first get(); each lookup here returns nothing
     * directly and answers through a bus event handled below.
     */
    @Inject
    protected Lazy<FacilityUIManager> facilityManagerLazy;

    @Inject
    protected FacilityDAO facilityDAO;

    @Inject
    protected List<Property> properties;

    @Inject
    protected FacilityTypeContainer facilityTypeContainer;
    /**
     * Stores, per facility type, whether the user last chose list or map; read at launch and on
     * carousel selection, and written by onMapToggleClick.
     */
    @Inject
    FacilityPreferences facilityPreferences;
    @Inject
    protected DynamicCountryManager dynamicCountryManager;
    // For when you need to access the poi api
    @Inject
    protected POIApiClient poiApiClient;
    /**
     * Its in-park test mode turns geofencing on regardless of the remote flag or the battery
     * level, and forces the in-park dashboard sections to show.
     */
    @Inject
    protected GeoLocationConfiguration geoLocationConfiguration;
    @Inject
    protected GeoLocationServiceEnvironment geoLocationServiceEnvironment;
    @Inject
    protected GeoLocationUtil geoLocationUtil;
    @Inject
    protected Settings settings;
    @Inject
    protected KuangServiceApiClient kuangServiceApiClient;
    @Inject
    protected DashboardLinkCategoryProvider linkCategoryProvider;
    @Inject
    protected PushManager pushManager;
    @Inject
    protected ReachabilityMonitor reachabilityMonitor;
    /**
     * Started in handleRefreshMyPlan, reset when onResume falls back to the welcome dashboard, and
     * stopped in onDestroy.
     */
    @Inject
    protected SHDRMyPlanSelectionUpdateTask myPlanSelectionUpdateTask;
    @Inject
    protected AppConfiguration appConfig;
    @Inject
    protected RemoteConfigManager remoteConfigManager;
    @Inject
    PersistenceManager persistenceManager;
    /**
     * Holds the remote configuration that onRemoteConfig saves, and answers the feature flags
     * (shopping cart, geofencing, hybrid preload, device info) that later steps read.
     */
    @Inject
    protected Vendomatic vendomatic;
    @Inject
    protected DashboardConfig dashboardConfig;
    /**
     * Started after every remote configuration event, whether it succeeded or failed, and stopped
     * in onPause.
     */
    @Inject
    protected Lazy<WaitTimesUpdateTask> waitTimesUpdateTaskLazy;
    /**
     * Receives onCreate and onSaveInstanceState with the bundle, and handle(this) from
     * onPostResume once the activity is fully resumed.
     */
    @Inject
    protected DeepLinkDelegate deepLinkDelegate;
    @Inject
    protected MapConfiguration mapConfiguration;

    /**
     * Checks location permissions for geofencing; hasLoacationPermission decides which permissions
     * it is asked about.
     */
    private final PermissionChecker permissionChecker = new DoubleChecker();

    private SlidingUpDashboard slidingUpDashboard;
    private CarouselFragment carouselFragment;
    /**
     * Holds either the welcome fragment or the authenticated fragment from finderConfiguration.
     * Many handlers branch on its runtime type and skip work while it is still null during launch.
     */
    private Fragment dashboardFragment;
    private SearchBarFragment searchFragment;

    /**
     * Container of the carousel and, while searching, of SearchBarFragment;
     * showAttractionInLocation forces it visible.
     */
    private View carouselContainer;

    /**
     * Computed once in onCreate and cleared when showTutorial launches the tutorial. While it is
     * true, DelayLoad posts to a new Handler instead of the decor view, and onResume does not end
     * welcome mode.
     */
    private boolean shouldShowTutorial;
    /**
     * Set by onSearchClicked and cleared by onSearchDismiss; it routes result lists, back presses
     * and analytics to their search variants.
     */
    private boolean isSearchMode;
    private boolean isSignInMode;
    /**
     * getAndSet(true) in the deep-link methods lets only the first deep link in a task apply its
     * filter. Being saved in the bundle, a recreated activity does not apply it a second time.
     */
    private AtomicBoolean isDeepLinkApplied = new AtomicBoolean(false);
    /**
     * Starts true and is set true by every facility query event. onResume reads and clears it:
     * with no query event since the previous resume, the read gives false and welcome mode ends. A
     * query event in between sets it true again and keeps welcome mode on.
     */
    private AtomicBoolean isFacilityQuerySuccess = new AtomicBoolean(true);

    /**
     * True between onPause and onResume; it blocks finishWelcomeScreenMode and keeps card
     * analytics from firing while paused.
     */
    private boolean isPausing;
    /**
     * Static map image inflated from a ViewStub on a fresh launch and hidden when the dashboard
     * closes.
     */
    private ImageView staticMapImageView;
    private DashboardIntroAnimMediator dashboardIntroAnimMediator;
    private DashboardCTAsScrollListener dashboardCTAsScrollListener;
    /**
     * The last search query (in lower case), the view it started in and its start time, all set in
     * onSearchSubmit. They are saved across recreation and feed the search analytics and the
     * search click tracking.
     */
    private String analyticsLastSearchQuery;
    private String analyticsLastSearchFinderView;
    private long analyticsLastSearchStartTime;
    /**
     * A HashSet, so analytics ids from dashboard sections and cards collapse when repeated. It is
     * filled by setAuthenticatedAnalyticsState and onAnalyticsCardsLoaded and passed to the
     * authenticated dashboard when it opens.
     */
    private Set<String> authenticatedAnalyticsStateSet = Sets.newHashSet();
    /**
     * State object shared with dashboardIntroAnimMediator and linkCategoryProvider; its
     * welcome-screen flag gates data loading in onFacilityTypeSelected.
     */
    private DashboardIntroAnimMediator.State animationState;
    private ViewStub staticMapStub;
    /**
     * Last value reported to onGuestOnProperty; it lets the tag update run only on a change into
     * or out of the property, and it answers isOnGuestProperty.
     */
    private boolean lastOnPropertyStatus;

    /**
     * True while the welcome dashboard is installed; showAuthDashboard and showAnonymousDashboard
     * use it to swap fragments only when the kind changes.
     */
    private boolean isShowingAnonymousDashboard;

    @Inject
    protected FinderActivityPresenter finderActivityPresenter;

    @Inject
    protected FinderConfiguration finderConfiguration;

    /**
     * Passed to both the intro animation and the sign-in animation, so the authenticated dashboard
     * is installed only once the animation has ended.
     */
    private DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener showAuthenticatedDashboardCallback = new DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener() {
        @Override
        public void onAnimationEnd() {
            showAuthDashboard();
        }
    };

    private FinderPresenter finderPresenter;

    /**
     * Claimed with compareAndSet in fetchConfiguration and set back to false only at the end of
     * onRemoteConfig, so at most one conditional fetch is pending at a time.
     */
    private AtomicBoolean isFetchingConfiguration = new AtomicBoolean(false);

    private int countryListVersion;
    private int minVersionForDynamicCountryCode;
    /**
     * Set by showAttractionInLocation so onFacilityTypeSelected does not replace the deep-link
     * filter; reloadFacilityList clears it after the first result list arrives.
     */
    private boolean isFilterHandledByDeepLinking;
    private MessageCenterManager messageCenterManager;

    @Inject
    PaymentConfiguration paymentConfiguration;

    private RelativeLayout shoppingCartView;
    private TextView shoppingCartIcon;
    /**
     * Copied from vendomatic in handleShoppingCart; showShoppingCart and fetchShoppingCartNums do
     * nothing while it is false.
     */
    private boolean isEnableShoppingCart;
    private BadgeTextView badgeTextView;
    /**
     * Last cart count; showShoppingCart reveals the badge only when it is above zero.
     */
    private int shoppingCartQuantity = 0;
    /**
     * Created and run once per activity instance, on the first remote configuration event;
     * onDestroy cancels it if it is still running.
     */
    private PreloadTask preloadTask;
    @Inject
    ResourceDownloader resourceDownloader;

    /**
     * Set once in onCreate; when true, the daily reminder check runs at launch, and
     * fireAnalyticsTrack also opens a hybrid page for the LearnMore action.
     */
    boolean isAdobeToggleOff;
    @Inject
    protected AnalyticsTimeTracker analyticsTimeTracker;
    @Inject
    protected NavigationEntriesProvider navigationEntriesProvider;
    @Inject
    protected LegalNavigation licenseNavigation;
    @Inject
    ShoppingCartManager shoppingCartManager;
    /**
     * Version read from preferences in handlerPrivacyPolicy and compared with the remote policy
     * version.
     */
    private int acpPreviousPrivacyPolicyVersion = 0;
    @Inject
    protected ACPUtils acpUtils;

    /**
     * Creates an intent that opens the finder filtered by the given attraction.
     *
     * @param context
     * @param attractionTitle string
     * @param finderStyle 1 => Map style, or 2 => List style.
     * @param facilityType the facility type to select
     * @return
     */
    public static Intent createIntentFilterByAttraction(Context context, String attractionTitle, String finderStyle,
                                                        FacilityType facilityType) {
        // The finder style goes in as a String, while filterByAttraction and the FinderStyle
        // annotation compare ints; whatever reads these extras has to convert it.
        Intent intent = new Intent(context, FinderActivity.class);
        intent.putExtra(KEY_SELECTED_FILTER, attractionTitle);
        intent.putExtra(KEY_RESULT_STYLE, finderStyle);
        intent.putExtra(KEY_SELECTED_FACILITY_TYPE, facilityType);
        // Only this factory marks an intent as FILTER; createIntentForOpenSection marks SCREEN,
        // and createIntentToShowAttractionInLocation sets no kind at all.
        intent.putExtra(KEY_DEEP_LINK_TYPE, DeepLinkKind.FILTER.name());
        return intent;
    }

    /**
     * Creates an intent that opens the finder on the given section.
     *
     * @param context
     * @param section the section to open
     * @return Intent
     */
    public static Intent createIntentForOpenSection(final Context context, final String section) {

        // Reuses KEY_SELECTED_FILTER to carry the section name, told apart from a filter only by
        // the SCREEN kind.
        Intent intent = new Intent(context, FinderActivity.class);
        intent.putExtra(KEY_SELECTED_FILTER, section);
        intent.putExtra(KEY_DEEP_LINK_TYPE, DeepLinkKind.SCREEN.name());
        return intent;
    }

    /**
     * This will show a Attraction in a Location
     * @param context
     * @param location
     * @param finderStyle
     * @return
     */
    public static Intent createIntentToShowAttractionInLocation(Context context, String location, String finderStyle) {
        // Uses its own flag and venue extras rather than KEY_SELECTED_FILTER, so readers of this
        // intent check DEEP_LINKING_TO_SHOW_ATTRACTIONS first.
        Intent intent = new Intent(context, FinderActivity.class);
        intent.putExtra(DEEP_LINKING_TO_SHOW_ATTRACTIONS, true);
        intent.putExtra(FILTER_ENTERTAINMENT_VENUE_ID, location);
        intent.putExtra(KEY_RESULT_STYLE, finderStyle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before findAllViews and every findViewById below, or those
        // lookups would return null.
        setContentView(R.layout.activity_finder);

        // Injection runs here, before any @Inject field is used: facilityPreferences,
        // finderConfiguration and the others are null until this call.
        ParkLibComponent parkLibComponent = ((ParkLibComponentProvider) getApplication()).getParkLibComponent();
        parkLibComponent.inject(this);
        messageCenterManager = ((MessageCenterComponentProvider) getApplication()).getMessageCenterComponent().getMessageCenterManager();

        findAllViews();
        // The stored toggle for attractions decides the launch mode. For example, a stored List
        // makes showListOnLaunch true, and a signed-in user then gets no static map placeholder.
        final FacilityPreferences.ToggleType storedState = facilityPreferences.getToggleType(DLRFacilityType.ATTRACTIONS);
        final boolean showListOnLaunch = FacilityPreferences.ToggleType.List.equals(storedState);

        // A single FinderFilterAnimation over the filter, carousel, dismiss area, toggle buttons,
        // map and dashboard goes to both FinderPresenter and DashboardIntroAnimMediator, so both
        // drive the same views.
        final FinderFilterAnimation finderFilterAnimation = new FinderFilterAnimation.Builder(
            findViewById(R.id.filter_container),
            carouselContainer,
            findViewById(R.id.filter_dismiss_layout))
            .withToggleButtonsContainerView(findViewById(R.id.view_map_buttons))
            .withMapView(findViewById(R.id.map_container))
            .withDashboardView(slidingUpDashboard)
            .build();

        // FinderPresenter gets the application context and this activity as its
        // FilterFinderActions, so filter actions come back through showAttractionInLocation,
        // filterByAttraction and the other callbacks.
        finderPresenter = new FinderPresenter.Builder(
                this.getApplicationContext(),
                getSupportFragmentManager(),
                analyticsHelper,
                this)
                .withListContainer(findViewById(R.id.list_container))
                .withMapContainer(findViewById(R.id.map_container))
                .withMapToggleView((TextView) findViewById(R.id.img_map_toggle))
                .withFilterToggleView((TextView) findViewById(R.id.img_filter))
                .withFindMeView((TextView) findViewById(R.id.img_find_me))
                .withFilterAnimation(finderFilterAnimation)
                .withFilterDismissLayout(findViewById(R.id.filter_dismiss_layout))
                .withLocationFilterItems(locationFilterItems)
                .build();

        shouldShowTutorial = TutorialSecondLevelActivity.shouldShowTutorial(this, appConfig);

        // Fragment transactions after the state has been saved raise IllegalStateException, so
        // presenter setup is skipped when finishing or after a state save; any other exception
        // goes to ExceptionHandler and onCreate carries on.
        try {
            if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
                finderPresenter.init(savedInstanceState, showListOnLaunch, settings.isDisplayPropertyBoundsEnabled());
                finderPresenter.setFacilityType(DLRFacilityType.ATTRACTIONS, false);
            }
        } catch (Exception ex) {
            ExceptionHandler.normal(ex).handleException();
        }

        // On a fresh launch the carousel is created and placed into fragment_carousel without a
        // back-stack entry. On recreation the dashboard, search and carousel fragments are looked
        // up from the bundle instead.
        if (savedInstanceState == null) {
            carouselFragment = CarouselFragment.newInstance(parkLibComponent.getCarouselItems());
            FragmentNavigationEntry.Builder navigationEntry = navigator.to(carouselFragment);
            navigationEntry.withContainerId(R.id.fragment_carousel);
            navigationEntry.noPush();
            navigationEntry.navigate();
        } else {
            dashboardFragment = getSupportFragmentManager().getFragment(savedInstanceState, DASHBOARD_FRAGMENT_KEY);
            isSearchMode = savedInstanceState.getBoolean(KEY_IS_SEARCH_MODE);

            // The restored animation state is handed to the mediator below, and the field is then
            // replaced with the state the mediator reports.
            animationState = (DashboardIntroAnimMediator.State) savedInstanceState.getSerializable(KEY_ANIMATION_STATE);
            isDeepLinkApplied = (AtomicBoolean) savedInstanceState.getSerializable(KEY_IS_DEEPLINK_APPLIED);
            slidingUpDashboard.setAnchorPoint(savedInstanceState.getFloat(KEY_ANCHOR_POINT));

            if (isSearchMode) {
                searchFragment = (SearchBarFragment) getSupportFragmentManager()
                        .getFragment(savedInstanceState, SearchBarFragment.class.getName());
            }

            carouselFragment = (CarouselFragment)getSupportFragmentManager().getFragment(savedInstanceState,
                    CarouselFragment.class.getName());
            // When the carousel fragment was not saved, a new instance is built so the mediator
            // and later calls still have a carousel to use.
            if (carouselFragment == null) {
                carouselFragment = CarouselFragment.newInstance(parkLibComponent.getCarouselItems());
            }
        }

        // Built after the carousel is resolved, since the mediator animates that fragment and
        // needs the login state to choose its intro.
        dashboardIntroAnimMediator = new DashboardIntroAnimMediator.Builder()
                .withCarouselFragment(carouselFragment)
                .withFinderFilterAnimation(finderFilterAnimation)
                .withFinderActivity(this)
                .withAnimationState(animationState)
                .withUserLoggedIn(isUserLoggedIn())
                .withBus(bus)
                .build();
        // The same state object goes to linkCategoryProvider, so analytics link categories follow
        // the welcome and dashboard state.
        animationState = dashboardIntroAnimMediator.getAnimationState();
        linkCategoryProvider.setDashboardState(animationState);
        dashboardIntroAnimMediator.init();

        finderActivityPresenter.init(finderPresenter, dashboardIntroAnimMediator, slidingUpDashboard);

        // First configuration fetch without cache; the answer arrives in onRemoteConfig, which
        // starts wait times, preload and the cart.
        remoteConfigManager.noCache().fetchConfiguration();
        // A signed-in user gets the authenticated dashboard with the mask hidden, and the static
        // map only when launching in map mode. Everyone else gets the static map and the welcome
        // dashboard.
        if (isUserLoggedIn()) {
            showAuthDashboard();
            dashboardIntroAnimMediator.hideMask();
            if (!showListOnLaunch) {
                loadStaticMap(savedInstanceState);
            }
        } else {
            loadStaticMap(savedInstanceState);
            showAnonymousDashboard();
        }

        deepLinkDelegate.onCreate(savedInstanceState);

        // An IdleHandler that returns false runs once, when the main queue first goes idle, moving
        // the preference seeding off the launch path.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initSharedPreference();
                return false;
            }
        });

        shoppingCartView = (RelativeLayout) findViewById(R.id.shoppingCartView);
        shoppingCartIcon = (TextView) findViewById(R.id.icon_shopping_cart);
        badgeTextView = (BadgeTextView) findViewById(R.id.shopping_cart_unread_number);
        // The debounced listener drops repeated taps that come too close together, so one burst of
        // taps opens the cart once.
        shoppingCartIcon.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View view) {
                navigator.navigateTo(navigationEntriesProvider.getShoppingCartNavigationEntry());
                analyticsHelper.trackAction("ShoppingCart", linkCategoryProvider.getLinkCategory());
            }
        });
        // The cart stays hidden until the dashboard opens or the intro animation ends and calls
        // showShoppingCart.
        hideShoppingCart();

        // Checked once per launch; when true, the daily reminder may navigate straight away from
        // onCreate.
        isAdobeToggleOff = AdobeToggleUtils.INSTANCE.isAdobeToggleOff(acpUtils, getApplicationContext());
        if (isAdobeToggleOff) {
            showDailyParkReminder();
        }
    }

    /**
     * Shows the cart only when remote config enabled it; the badge appears only for a count above
     * zero, so an empty cart shows just the icon.
     */
    public void showShoppingCart() {
        if (isEnableShoppingCart) {
            shoppingCartView.setVisibility(View.VISIBLE);
            if (shoppingCartQuantity > 0) {
                badgeTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the count and updates the badge. For 3 the badge reads 3, and becomes visible only if
     * the cart icon is already showing; for 0 the badge is removed. The carousel copy of the cart
     * is shown and updated in either case.
     */
    private void setShoppingCartQuantity(int shoppingCartQuantity) {
        this.shoppingCartQuantity = shoppingCartQuantity;
        if (shoppingCartQuantity > 0) {
            if (shoppingCartIcon.getVisibility() == View.VISIBLE) {
                badgeTextView.setVisibility(View.VISIBLE);
            }
            badgeTextView.setBadgeCount(shoppingCartQuantity);
        } else {
            badgeTextView.setVisibility(View.GONE);
        }
        carouselFragment.setShoppingCartVisibility(View.VISIBLE);
        carouselFragment.setShoppingCartNum(shoppingCartQuantity);
    }

    public void hideShoppingCart() {
        shoppingCartView.setVisibility(View.GONE);
    }

    /**
     * A ViewStub removes itself from the view tree when inflated, so a later findViewById returns
     * null and the stub is never inflated twice. A missing map resource or a restored state skips
     * the placeholder.
     */
    private void loadStaticMap(Bundle savedInstanceState) {
        staticMapStub = (ViewStub) findViewById(R.id.static_map_stub);
        Integer staticMapResource = finderConfiguration.getStaticMapResource();
        if (staticMapStub != null && staticMapResource != null) {
            if (savedInstanceState == null) {
                staticMapImageView = (ImageView) staticMapStub.inflate();
                staticMapImageView.setImageResource(staticMapResource);
            }
        }
    }

    /**
     * Binds the dashboard views and listeners; it runs before the presenter is built because
     * FinderFilterAnimation and the scroll listener need slidingUpDashboard.
     */
    private void findAllViews() {
        slidingUpDashboard = (SlidingUpDashboard) findViewById(R.id.sliding_layout);
        carouselContainer = findViewById(R.id.fragment_carousel);
        dashboardCTAsScrollListener = new DashboardCTAsScrollListener(slidingUpDashboard);

        // On API 22 and newer, accessibility focus visits the avatar after the find-me button and
        // before the filter button.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            View avatarImageView = findViewById(R.id.img_avatar);
            avatarImageView.setAccessibilityTraversalAfter(R.id.img_find_me);
            avatarImageView.setAccessibilityTraversalBefore(R.id.img_filter);
        }

        slidingUpDashboard.setDashboardListener(this);
        // Posted, so the FinishActivityEvent goes on the bus only after the dashboard view has
        // been attached and laid out.
        slidingUpDashboard.post(new Runnable() {
            @Override
            public void run() {
                bus.post(new DashboardManager.FinishActivityEvent());
            }
        });

        // Tapping the launch area tracks the action and slides the dashboard down, showing the map
        // underneath.
        findViewById(R.id.launch_tap_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("TapToExplore",
                        linkCategoryProvider.getLinkCategory());
                slidingUpDashboard.hideDashboard();
            }
        });
    }

    public Float getAnchorBoardFloatByHarmony() {
        return acpUtils.getAnchorBoardFloatByHarmony();
    }

    /**
     * Called once the dashboard fragment has its view. It fetches unread messages for signed-in
     * users, collects section analytics ids, passes the anchor to both presenters, and starts the
     * intro: the cart shows when the intro ends, and the authenticated dashboard is swapped in
     * through the shared callback.
     */
    @Override
    public void onDashboardFragmentViewCreated(final Float anchorPoint) {
        if (isUserLoggedIn()) {
            fetchUnreadMessagesStatus();
        }
        setAuthenticatedAnalyticsState();
        finderActivityPresenter.onDashboardFragmentViewCreated(anchorPoint);

        dashboardIntroAnimMediator.setAnchorPoint(anchorPoint);

        dashboardIntroAnimMediator.setFirstLaunchTargetAnchor(getAnchorBoardFloatByHarmony());

        dashboardIntroAnimMediator.startIntro(isUserLoggedIn(),
                new DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener() {
                    @Override
                    public void onAnimationEnd() {
                        showShoppingCart();
                    }
                }, showAuthenticatedDashboardCallback);
    }

    /**
     * Schedules pass straight to the presenter, which uses isSearchMode to decide which list
     * receives them.
     */
    @Subscribe
    public void onSchedules(SchedulesEvent schedulesEvent) {
        this.finderPresenter.setSchedules(schedulesEvent, isSearchMode);
    }

    /**
     * On success the configuration is saved, then a force-upgrade check runs with the rule that
     * fits the install channel, the country list version is checked, a fresh RemoteConfigEvent is
     * posted for refreshConfigUI, and geolocation starts. On failure only the in-memory
     * configuration, if there is one, is checked for a forced upgrade.
     */
    @Subscribe
    public void onRemoteConfig(RemoteConfigManager.RemoteConfigEvent remoteConfigEvent) {
        if (remoteConfigEvent.isSuccess()) {
            RemoteConfig remoteConfig = remoteConfigEvent.getPayload();
            vendomatic.saveConfiguration(remoteConfig);

            if (Utils.isGooglePlayUser(this)
                    && vendomatic.isGooglePlayUserForceUpgrade(remoteConfig, appConfig.getAppVersionName())) {
                showForceUpgradeDialog();
            } else if (!Utils.isGooglePlayUser(this)
                    && vendomatic.isForceUpgrade(remoteConfig, appConfig.getAppVersionName())) {
                showForceUpgradeDialog();
            }
            preloadCheckDynamicVersion(remoteConfig);

            bus.post(new RemoteConfigManager.RemoteConfigEvent());

            initGeolocationService();

            // A zero or negative threshold falls back to 18; for example, 16 is stored as 16 and 0
            // is stored as 18.
            final int registrationAgeThreshold = remoteConfig.getValues().getRegistrationAgeThreshold();
            SharedPreferenceUtility.putInt(this, "minimum_registration_age_pref_key",
                    registrationAgeThreshold > 0 ? registrationAgeThreshold : 18);
        } else {
            if (Utils.isGooglePlayUser(this) && vendomatic.getCurrentInMemoryRemoteConfig() != null &&
                    vendomatic.isGooglePlayUserForceUpgrade(vendomatic.getCurrentInMemoryRemoteConfig(),
                            appConfig.getAppVersionName())) {
                showForceUpgradeDialog();
            } else if (!Utils.isGooglePlayUser(this) && vendomatic.getCurrentInMemoryRemoteConfig() != null &&
                    vendomatic.isForceUpgrade(vendomatic.getCurrentInMemoryRemoteConfig(),
                            appConfig.getAppVersionName())) {
                showForceUpgradeDialog();
            }
        }
        // The steps from here run after both success and failure: wait-time updates start, the
        // one-time preload begins, the plan and cart refresh, and the fetch flag is released.
        waitTimesUpdateTaskLazy.get().startUpdates();

        if (preloadTask == null) {
            preloadTask = new PreloadTask();
            preloadTask.execute();
        }

        handleRefreshMyPlan();
        handleShoppingCart();
        // Releasing the flag lets the next onPostResume start another conditional fetch.
        isFetchingConfiguration.set(false);
    }

    /**
     * The order matters. A user found signed out while the authenticated dashboard shows first has
     * local data cleared and the plan task reset, then returns to the welcome dashboard; a
     * signed-in user still on the welcome dashboard is moved to the authenticated one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isShowingAnonymousDashboard() && !isUserLoggedIn()) {
            clearLocalData();
            myPlanSelectionUpdateTask.reset();
            showAnonymousDashboard();
        }
        if (isUserLoggedIn() && dashboardFragment != null) {
            fetchUnreadMessagesStatus();
        }

        if (isShowingAnonymousDashboard() && isUserLoggedIn()) {
            showAuthDashboard();
        }

        if (finderPresenter != null) {
            finderPresenter.showControlIcons();
        }

        dashboardIntroAnimMediator.forceShowControls();

        // Schedules, grouped facets and configuration are refreshed on every resume; their answers
        // come back through onSchedules, onGroupedFacilityFacet and onRemoteConfig.
        facilityManagerLazy.get().lookupSchedules();
        remoteConfigManager.noCache().fetchConfiguration();
        facilityManagerLazy.get().lookupGroupedFacets();
        handleRefreshMyPlan();
        isPausing = false;
        // Welcome mode ends on this resume only when no facility query event arrived since the
        // previous resume, as isFacilityQuerySuccess records; the tutorial, while pending, also
        // keeps it on.
        if (isOnWelcomeScreen() && !shouldShowTutorial && !isFacilityQuerySuccess.getAndSet(false)) {
            finishWelcomeScreenMode();
        }
        resumeGeofencingService();
        handleShoppingCart();
        handlerPrivacyPolicy();
    }

    /**
     * Compares the accepted version (PRIVACY_DIALOG_DEFAULT_VERSION when none is stored) with the
     * remote version. The dialog is shown only when the remote one is greater and no dialog has
     * been shown in this process; an empty remote version shows nothing.
     */
    private void handlerPrivacyPolicy() {
        acpPreviousPrivacyPolicyVersion = SharedPreferenceUtility.getInt(
                this,
                PRIVATE_POLICY_ACP_VERSION,
                PRIVACY_DIALOG_DEFAULT_VERSION
        );
        PrivacyPolicySetting privacyPolicySetting = acpUtils.getPrivacyPolicySetting();
        if (privacyPolicySetting != null && !IS_PRIVACY_DIALOG_SHOW) {
            if (privacyPolicySetting != null && !TextUtils.isEmpty(privacyPolicySetting.getPrivacyPolicyVersion())) {
                if (acpPreviousPrivacyPolicyVersion < Integer.parseInt(privacyPolicySetting.getPrivacyPolicyVersion())) {
                    IS_PRIVACY_DIALOG_SHOW = true;
                    showPrivacyPolicyDialog(privacyPolicySetting);
                }
            }
        }
    }

    /**
     * Listens for account deletion, which this class receives as a sticky event with the id from
     * getStickyListenerId; on success it shows a dismissable positive banner and records the
     * success state.
     */
    @Subscribe
    public void onAccountDeleted(ProfileManager.DeleteAccountEvent deleteAccountEvent) {
        if (deleteAccountEvent.isSuccess()) {
            Banner.Builder bannerBuilder = Banner.from(
                    getString(com.evtetec.pelretia.profile_ui.R.string.banner_delete_account_success),
                    "ACCOUNT_SUCCESSFULLY_UPDATED",
                    this);
            bannerBuilder.setHierarchy(Banner.Hierarchy.POSITIVE_ALERT);
            bannerBuilder.cancelable();
            bannerBuilder.show();
            analyticsHelper.trackStateWithSTEM("tools/account/profile/deleteaccount/success",
                    getClass().getSimpleName(), analyticsHelper.getDefaultContext());

        }
    }

    /**
     * On success the count is applied only when it is zero or more. On failure a warning banner
     * with a retry button calls fetchShoppingCartNums again, and dismissing it does nothing.
     */
    @Subscribe
    public void onGetShoppingCartNum(ShoppingCartManager.ShoppingCartNumEvent event) {
        if (event.isSuccess()) {
            shoppingCartQuantity = event.getPayload().getQuantity();
            if (shoppingCartQuantity >= 0) {
                setShoppingCartQuantity(shoppingCartQuantity);
            }
        } else {
            Banner.Builder bannerBuilder = Banner.from(getString(R.string.dashboard_service_error_title), this);
            bannerBuilder.withTitle(getString(R.string.dashboard_generic_error));
            bannerBuilder.setBannerType(Banner.BannerType.WARNING);
            bannerBuilder.withRetry();
            bannerBuilder.addListener(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String fragmentTag) {
                    fetchShoppingCartNums();
                }

                @Override
                public void onErrorBannerDismiss(String fragmentTag) {}
            });
            bannerBuilder.cancelable();
            bannerBuilder.setHierarchy(Banner.Hierarchy.SERVICE_ERROR);
            bannerBuilder.withNetworkError();
            bannerBuilder.show();
        }
    }

    /**
     * Reads the cart flag from the current configuration on every resume and every configuration
     * event, then either requests the count or hides both cart views.
     */
    private void handleShoppingCart() {
        isEnableShoppingCart = vendomatic.isEnableShoppingCart();
        if (isEnableShoppingCart) {
            fetchShoppingCartNums();
        } else {
            hideShoppingCartView();
        }
    }

    /**
     * Guarded again here because onLoginSuccessful and the error banner's retry call it directly.
     */
    private void fetchShoppingCartNums() {
        if (!isEnableShoppingCart) {
            return;
        }
        shoppingCartManager.fetchShoppingCartNums(authenticationManager.getUserSwid(), "FIXED_DEVICE_ID");
    }

    private void resumeGeofencingService() {
        if (shouldGeofencingEnabled()) {
            GeofencingTask.start(getApplicationContext());
        }
    }

    /**
     * Evaluates as (test mode on, or the remote flag on with the battery not low) and
     * notifications enabled and location permission granted. Test mode on with a low battery still
     * passes if notifications and permission are present.
     */
    private boolean shouldGeofencingEnabled() {
        return (geoLocationConfiguration != null && geoLocationConfiguration.isInParkTestModeEnabled()
                || vendomatic.isGeofencingEnabled() && !BatteryLevelMonitor.isBatteryLowLevel(getApplicationContext())) &&
                NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled() &&
                hasLoacationPermission();
    }

    /**
     * Above API 28 background location is also checked, since geofences have to fire while the app
     * is not in front.
     */
    private boolean hasLoacationPermission() {
        return Build.VERSION.SDK_INT > 28 ? permissionChecker.hasPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION) : permissionChecker.hasPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * With geofencing allowed, entering a region reports it to the POI service on a new thread, so
     * the network call stays off the main thread, unless test mode is on. With only location
     * permission, just the in-park bounds are followed. Both listeners update the in-park
     * dashboard sections.
     */
    private void initGeolocationService() {
        if (shouldGeofencingEnabled()) {
            geoLocationUtil.initGeolocationService(getApplicationContext(), new GeofenceEventsListener() {
                public void onStayGeofence(String regionId) {

                }

                @Override
                public void onEnterGeofence(String regionId) {
                    if (geoLocationConfiguration == null || !geoLocationConfiguration.isInParkTestModeEnabled()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    poiApiClient.enterPOIGeoFence(geoLocationServiceEnvironment.getGeoLocationServiceUrl(), regionId,
                                            JPushInterface.getRegistrationID(getApplicationContext()));
                                } catch (Exception exception) {
                                    ExceptionHandler.normal(exception).handleException();
                                }
                            }
                        }).start();
                    }
                }

                public void onLeaveGeofence(String regionId) {

                }

                @Override
                public void onInParkBounds(boolean inPark) {
                    updateInParkEntrySection(inPark);
                }
            });
        } else if (hasLoacationPermission()) {
            geoLocationUtil.initGeolocationService(getApplicationContext(), new GeofenceEventsListener() {
                public void onStayGeofence(String regionId) {

                }

                @Override
                public void onEnterGeofence(String regionId) {

                }

                public void onLeaveGeofence(String regionId) {

                }

                @Override
                public void onInParkBounds(boolean inPark) {
                    updateInParkEntrySection(inPark);
                }
            });
        }
    }

    /**
     * In test mode the sections show even outside the park. When the dashboard fragment does not
     * exist yet, the update waits 500 ms so the fragment can be created first; a fragment of
     * neither known type is left unchanged.
     */
    private void updateInParkEntrySection(final boolean inPark) {
        boolean show = inPark ? true : geoLocationConfiguration.isInParkTestModeEnabled();
        // wait a bit longer while the dashboard fragment is not created yet
        int delay = (dashboardFragment == null ? 500 : 0);
        new Handler().postDelayed(() -> {
                    if (dashboardFragment != null && dashboardFragment instanceof DashboardAuthenticatedFragment) {
                        ((DashboardAuthenticatedFragment) dashboardFragment).showVideoSection(show);
                        ((DashboardAuthenticatedFragment) dashboardFragment).showHarmonySection(show);
                    } else if (dashboardFragment != null && dashboardFragment instanceof DashboardAnonymousFragment) {
                        ((DashboardAnonymousFragment) dashboardFragment).showVideoSection(show);
                        ((DashboardAnonymousFragment) dashboardFragment).showHarmonySection(show);
                    }
        }, delay);
    }

    /**
     * Shows a dialog that cannot be cancelled and offers only the update button, so the user
     * cannot dismiss it and keep using this version.
     */
    private void showForceUpgradeDialog() {
        BaseActivity activity = this;

        showAlert(activity,
                R.string.force_upgrade_title,
                getString(R.string.force_upgrade),
                R.string.update_now, new UpdateAppAction(activity));
    }

    /**
     * setCancelable(false) keeps back presses and outside taps from closing the dialog; it returns
     * the shown dialog.
     */
    private AlertDialog showAlert(
            final BaseActivity activity,
            int titleRes,
            String message,
            int positiveBtnMsg,
            DialogInterface.OnClickListener onPositiveClick) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setTitle(titleRes)
                .setPositiveButton(positiveBtnMsg, onPositiveClick)
                .setCancelable(false)
                .show();
    }

    private void forwardToAppUpgrade(Activity activity) {
        Utils.forwardToAppUpgrade(activity, acpUtils.getForceUpgradeUrl());
    }

    /**
     * Claims the fetch flag first, then fetches only when no stored configuration with values
     * exists. The flag is claimed even when a stored configuration is found, and only
     * onRemoteConfig releases it.
     */
    private void fetchConfiguration() {
        RemoteConfig config =
                SharedPreferenceUtility.getObject(this, RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
        if (isFetchingConfiguration.compareAndSet(false, true) && (config == null || config.getValues() == null)) {
            remoteConfigManager.noCache().fetchConfiguration();
        }
    }

    /**
     * setIntent keeps the newest intent, so later getIntent() calls see it rather than the launch
     * intent.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent != null ) {
            setIntent(intent);
        }
    }

    /**
     * Deep links, the conditional fetch, time tracking and the tutorial run here, after onResume
     * and its fragment work have finished.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        deepLinkDelegate.handle(this);
        fetchConfiguration();

        analyticsTimeTracker.trackTime();

        showTutorial();

    }

    /**
     * A signed-in user with either pass feature enabled gets plan updates. A user no longer
     * authenticated while the authenticated dashboard still shows is logged out and has local data
     * cleared.
     */
    private void handleRefreshMyPlan() {
        boolean isUserAuthenticated = authenticationManager.isUserAuthenticated();
        if (isUserAuthenticated && (vendomatic.isFastPassEnabled() || vendomatic.isStandbyPassEnabled())) {
            myPlanSelectionUpdateTask.startUpdates();
        } else if (!isUserAuthenticated && dashboardFragment != null && dashboardFragment instanceof DashboardAuthenticatedFragment) {
            authenticationManager.logout();
            clearLocalData();
        }
    }

    /**
     * Stopping wait-time polling here pairs with its restart from onRemoteConfig, which onResume
     * triggers through its configuration fetch.
     */
    @Override
    protected void onPause() {
        super.onPause();
        waitTimesUpdateTaskLazy.get().stopUpdates();
        isPausing = true;
    }

    /**
     * The keys written here mirror those read back in onCreate and onRestoreInstanceState.
     * Fragments are saved as references through putFragment so the manager can return the same
     * instances.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_SIGN_IN_MODE, isSignInMode);
        outState.putString(KEY_ANALYTICS_LAST_SEARCH_QUERY, analyticsLastSearchQuery);
        outState.putString(KEY_ANALYTICS_LAST_SEARCH_FINDER_VIEW, analyticsLastSearchFinderView);
        outState.putLong(KEY_ANALYTICS_LAST_SEARCH_START_TIME, analyticsLastSearchStartTime);
        outState.putBoolean(KEY_IS_SEARCH_MODE, isSearchMode);
        outState.putBoolean(KEY_IS_SHOWING_ANONYMOUS_DASHBOARD, isShowingAnonymousDashboard);
        outState.putSerializable(KEY_IS_DEEPLINK_APPLIED, isDeepLinkApplied);
        outState.putSerializable(KEY_ANIMATION_STATE, animationState);
        outState.putFloat(KEY_ANCHOR_POINT, slidingUpDashboard.getAnchorPoint());

        deepLinkDelegate.onSaveInstanceState(outState);
        finderPresenter.saveInstanceState(outState);

        if (dashboardFragment != null) {
            getSupportFragmentManager().putFragment(outState, DASHBOARD_FRAGMENT_KEY, dashboardFragment);
        }

        if (isSearchMode && searchFragment != null) {
            getSupportFragmentManager().putFragment(outState, SearchBarFragment.class.getName(), searchFragment);
        }
        if (carouselFragment != null) {
            getSupportFragmentManager().putFragment(outState, CarouselFragment.class.getName(), carouselFragment);
        }
    }

    /**
     * Runs after onCreate, which already read some of these keys; this adds the sign-in, analytics
     * and dashboard-kind fields, applies the anchor again, and hides the intro mask and tap
     * overlay so a restored screen does not replay the intro.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        isSignInMode = savedInstanceState.getBoolean(KEY_IS_SIGN_IN_MODE);
        analyticsLastSearchQuery = savedInstanceState.getString(KEY_ANALYTICS_LAST_SEARCH_QUERY);
        analyticsLastSearchFinderView = savedInstanceState.getString(KEY_ANALYTICS_LAST_SEARCH_FINDER_VIEW);
        analyticsLastSearchStartTime = savedInstanceState.getLong(KEY_ANALYTICS_LAST_SEARCH_START_TIME);
        isSearchMode = savedInstanceState.getBoolean(KEY_IS_SEARCH_MODE);
        isShowingAnonymousDashboard = savedInstanceState.getBoolean(KEY_IS_SHOWING_ANONYMOUS_DASHBOARD);
        slidingUpDashboard.setAnchorPoint(savedInstanceState.getFloat(KEY_ANCHOR_POINT));

        finderPresenter.restoreInstanceState(savedInstanceState);
        dashboardIntroAnimMediator.hideMask();
        dashboardIntroAnimMediator.hideTransparentTap();
    }


    /**
     * A running preload is cancelled with interruption, local data is cleared and plan polling
     * stops before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (preloadTask != null && preloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            preloadTask.cancel(true);
        }
        clearLocalData();
        myPlanSelectionUpdateTask.stopUpdates();
        super.onDestroy();
    }
    
    /**
     * For request codes 1001 and 1003 a banner appears only when the stored
     * isForceUpgradeWhenCallMyPlan flag is true. Afterwards a signed-in user gets the
     * authenticated dashboard, and that dashboard receives the request and result codes without
     * the data intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == CREATE_ACCOUNT_REQ) {
            if(resultCode == Activity.RESULT_CANCELED && data != null) {
                userUnderMinAge = data.getBooleanExtra("userUnderAge", false);
            }
        } else if (requestCode == 1001) {
            if (SharedPreferenceUtility.getBoolean(this, "isForceUpgradeWhenCallMyPlan", false)) {
                Banner.Builder builder = Banner
                        .from(getString(R.string.my_plan_banner_annual_pass_facial_valid_message), this);
                builder.withTitle(getString(R.string.my_plan_banner_annual_pass_facial_valid_title));
                builder.show();
            }
        } else if (requestCode == 1003) {
            if (SharedPreferenceUtility.getBoolean(this, "isForceUpgradeWhenCallMyPlan", false)) {
                Banner.Builder builder = Banner
                        .from(getString(R.string.my_plan_banner_facial_opt_out_success_message), this);
                builder.withTitle(getString(R.string.my_plan_banner_facial_opt_out_success_title));
                builder.show();
            }
        }

        if (isUserLoggedIn()) {
            showAuthDashboard();
        }

        if(dashboardFragment != null && dashboardFragment instanceof DashboardAuthenticatedFragment) {
            dashboardFragment.onActivityResult(requestCode, resultCode, null);
        }
    }

    /**
     * Fetches unread messages, plays the sign-in animation that swaps in the authenticated
     * dashboard at its end, resets the dashboard scroll, then refreshes the plan and the cart
     * count.
     */
    @Override
    public void onLoginSuccessful() {
        fetchUnreadMessagesStatus();
        final UserMinimumProfile profile = (UserMinimumProfile) authenticationManager.getUserData();

        dashboardIntroAnimMediator.startSigningInAnimation(profile, showAuthenticatedDashboardCallback);
        slidingUpDashboard.resetDashboardScroll();

        handleRefreshMyPlan();
        fetchShoppingCartNums();
    }

    @Override
    public void onLoginRequisitesMissing(final Fragment sourceFragment, final LoginRequisites loginReqs, final String email) {
        // Opens the second-level registration from the given fragment with request code 2000, so
        // that fragment receives the result.
        IntentNavigationEntry.Builder builder = navigator.to(RegistrationSecondLevelActivity.createIntent(this, loginReqs, email));
        builder.startFromFragment(sourceFragment);
        builder.withRequestCode(2000);
        builder.withAnimations(new SlidingUpAnimation()).navigate();
    }

    @Override
    public void onSignInClicked() {
        // Recorded as sign-in mode and saved across recreation; the dashboard slides up to show
        // the sign-in form.
        isSignInMode = true;
        this.slidingUpDashboard.showDashboard();
        analyticsHelper.trackAction("TapSignIn", linkCategoryProvider.getLinkCategory());
    }

    @Override
    public void harmonySectionClicked(NavigationEntry navigationEntry, String clickType) {
        if (navigationEntry == null) {
            return;
        }
        navigator.navigateTo(navigationEntry);
    }

    /**
     * Shows a warning banner for the error; its retry and dismiss listeners do nothing, so retry
     * only closes the banner.
     */
    @Override
    public void harmonySectionError(final String errorMessage) {
        Banner.Builder bannerBuilder = Banner.from(getString(R.string.dashboard_service_error_title), this);
        bannerBuilder.withTitle(getString(R.string.dashboard_generic_error));
        bannerBuilder.setBannerType(Banner.BannerType.WARNING);
        bannerBuilder.addListener(new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerDismiss(final String fragmentTag) { }

            @Override
            public void onErrorBannerRetry(final String fragmentTag) { }
        });
        bannerBuilder.cancelable();
        bannerBuilder.setHierarchy(Banner.Hierarchy.SERVICE_ERROR);
        bannerBuilder.withNetworkError();
        bannerBuilder.show();
    }

    /**
     * An empty action is tracked under the NULL constant so every tap produces an analytics event;
     * navigation happens only when an entry is given.
     */
    @Override
    public void reminderClicked(NavigationEntry navigationEntry, String action) {
        if (TextUtils.isEmpty(action)) {
            analyticsHelper.trackAction(KEY_ANALYTICS_REMINDER_NULL_ACTION, linkCategoryProvider.getLinkCategory());
        } else {
            analyticsHelper.trackAction(action, linkCategoryProvider.getLinkCategory());
        }

        if (navigationEntry != null) {
            navigator.navigateTo(navigationEntry);
        }
    }

    /**
     * A user already found under age gets the age dialog instead of registration. Otherwise
     * CLEAR_TOP with SINGLE_TOP reuses a registration activity already on the stack, and
     * CREATE_ACCOUNT_REQ routes its result to onActivityResult.
     */
    @Override
    public void onCreateAccountClick() {
        analyticsHelper.trackAction("CreateAnAccount", linkCategoryProvider.getLinkCategory());
        if(isUserUnderMinAge()) {
            onUserUnderMinAgeLogin();
        } else {
            Intent intent = RegistrationSecondLevelActivity.createIntent(this);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            IntentNavigationEntry.Builder builder = navigator.to(intent).withAnimations(new SlidingUpAnimation());
            builder.withRequestCode(CREATE_ACCOUNT_REQ);
            builder.navigate();
        }
    }

    /**
     * The forgot-password fragment entry is built without a back-stack push and carried inside the
     * ForgotPasswordActivity intent, which hosts it.
     */
    @Override
    public void onForgotPasswordClick(final String email) {
        FragmentNavigationEntry.Builder frgNavigationEntry = navigator.to(ForgotPasswordFragment.newInstance(email));
        frgNavigationEntry.noPush();
        Intent intent = ForgotPasswordActivity.createIntent(this, frgNavigationEntry.build());
        IntentNavigationEntry.Builder activityNavigationEntry = navigator.to(intent).withAnimations(new SlidingUpAnimation());
        activityNavigationEntry.navigate();
    }

    /**
     * Applies only for the first deep link, as getAndSet shows. List style (2) switches to the
     * list before the filter is set; the filter holds one location, is marked applied, and its
     * results come back through onFacilityQuery.
     */
    public void filterByAttraction(String attractionTitle, final int resultStyle, FacilityType facilityType){
        if (!isDeepLinkApplied.getAndSet(true)) {
            if (resultStyle == DEEP_LINK_FILTER_LIST_STYLE) {
                finderPresenter.showList();
            }

            finderPresenter.setSelectedFacilityType(facilityType);
            FacilityFilter facilityFilter = new FacilityFilter.Builder()
                    .inLocations(Arrays.asList(attractionTitle))
                    .build();
            finderPresenter.setFilter(facilityFilter);
            finderPresenter.setFilterApplied(true);
            facilityManagerLazy.get().lookupFacilities(facilityType.getDatabaseType(), facilityFilter);

        }
    }

    /**
     * First deep link only. With a venue id the filter is set to that one location, the
     * attractions carousel item is found (which also selects the attractions type), and the lookup
     * uses that type. isFilterHandledByDeepLinking keeps the carousel selection that follows from
     * overwriting the filter.
     */
    @Override
    public void showAttractionInLocation(String selectedEntertainementVenueId, final int resultStyle) {
        if (!isDeepLinkApplied.getAndSet(true)) {
            carouselContainer.setVisibility(View.VISIBLE);
            if (!Strings.isNullOrEmpty(selectedEntertainementVenueId)) {
                isFilterHandledByDeepLinking = true;
                finderPresenter.setFilter(new FacilityFilter.Builder().inLocations(Lists.newArrayList(selectedEntertainementVenueId)).build());
                int attractionsSelectedPosition = getAttractionPosition();
                facilityManagerLazy.get().lookupFacilities(finderPresenter.getSelectedFacilityType().getDatabaseType(),
                        finderPresenter.getFilter());
                // -1 means no attractions item exists in the carousel; the lookup has already run,
                // and only the carousel highlight is skipped.
                if (attractionsSelectedPosition != -1) {
                    carouselFragment.selectItem(attractionsSelectedPosition);
                }
            }
            if (resultStyle == DEEP_LINK_FILTER_LIST_STYLE) {
                finderPresenter.showList();
            }
        }
    }

    /**
     * Returns the index of the first carousel item of type ATTRACTIONS and selects that type in
     * the presenter as a side effect. For items [Dining, Attractions, Shops] it returns 1; with no
     * match it returns -1 and leaves the selection alone. Every item is cast to
     * FacilityCarouselItem.
     */
    private int getAttractionPosition() {
        int attractionsSelectedPosition = -1;
        List<CarouselFragment.CarouselItem> carouselItems =
                ((ParkLibComponentProvider) getApplication()).getParkLibComponent().getCarouselItems();
        for (int i = 0; i < carouselItems.size(); i++) {
            final FacilityCarouselItem facilityCarousel = (FacilityCarouselItem) carouselItems.get(i);
            if (facilityCarousel != null && FacilityType.FacilityTypes.ATTRACTIONS == facilityCarousel.getFacilityType().getType()) {
                finderPresenter.setSelectedFacilityType(facilityCarousel.getFacilityType());
                return i;
            }

        }
        return attractionsSelectedPosition;
    }

    @Override
    public void updateMyPlan() {
        handleRefreshMyPlan();
    }

    /**
     * Runs at most once per instance: the flag is cleared before navigating, so later onPostResume
     * calls skip it.
     */
    private void showTutorial(){
        if(shouldShowTutorial){
            shouldShowTutorial = false;
            navigator.to(TutorialSecondLevelActivity.createIntent(this)).navigate();
        }
    }

    /**
     * The swap is posted through DelayLoad and happens only when the welcome dashboard or no
     * dashboard is present, so repeated calls from onResume and onActivityResult do not rebuild
     * it. The fragment is placed in the dashboard container without a back-stack entry.
     */
    private void showAuthDashboard() {
        DelayLoad(new Runnable() {
            @Override
            public void run() {
                if (isShowingAnonymousDashboard || dashboardFragment == null) {
                    isShowingAnonymousDashboard = false;
                    dashboardFragment = finderConfiguration.getAuthenticatedDashboard();
                    FragmentNavigationEntry.Builder builder = navigator.to(dashboardFragment);
                    builder.withContainerId(slidingUpDashboard.getDashboardContainerId());
                    builder.noPush();
                    builder.navigate();
                }
            }
        });
    }

    /**
     * Posts the runnable on a new handler while the tutorial is pending, otherwise on the decor view.
     *
     * @param runnable
     */
    private void DelayLoad(Runnable runnable) {
        // While the tutorial is pending the runnable goes through a new Handler; otherwise it
        // waits on the decor view's queue until the window is attached.
        if (shouldShowTutorial) {
            new Handler().post(runnable);
        } else {
            getWindow().getDecorView().post(runnable);
        }
    }

    /**
     * The default avatar is set on every call; the welcome fragment is installed only when the
     * authenticated one, or none, is present.
     */
    private void showAnonymousDashboard() {
        DelayLoad(new Runnable() {
            @Override
            public void run() {
                slidingUpDashboard.setAvatarDrawable(R.drawable.mickeydefault);
                if (!isShowingAnonymousDashboard || dashboardFragment == null) {
                    isShowingAnonymousDashboard = true;
                    dashboardFragment = finderConfiguration.getWelcomeDashboard();
                    FragmentNavigationEntry.Builder builder = navigator.to(dashboardFragment);
                    builder.withContainerId(slidingUpDashboard.getDashboardContainerId());
                    builder.noPush();
                    builder.navigate();
                }
            }
        });
    }

    /**
     * Any other item type throws, because the presenter needs a facility type from every
     * selection.
     */
    @Override
    public void onCarouselItemSelected(CarouselFragment.CarouselItem item) {
        // carousel item has to be a facility carousel item for every carousel item selected.
        if (item instanceof FacilityCarouselItem) {
            FacilityType selectedFacilityType = ((FacilityCarouselItem) item).getFacilityType();
            FacilityPreferences.ToggleType storedType = facilityPreferences.getToggleType(selectedFacilityType);

            // toggle the view back to what they set previously set before they tapped another carousel item.
            if (FacilityPreferences.ToggleType.List.equals(storedType) != finderPresenter.isListMode()) {
                finderPresenter.toggleFinderFragment(true);
            }
            onFacilityTypeSelected(selectedFacilityType);
            // any time the carousel changes view types, we need to make sure we mark it as a15y read.
            finderPresenter.sendMapToggleViewAccessibilityEvent();
        } else  {
            throw new IllegalStateException("Must provide FacilityCarouselItems for the FinderActivity");
        }
    }

    /**
     * this is when the carousel changes items and we need to adjust the selected facility type.
     *
     * @param facilityType
     */
    private void onFacilityTypeSelected(FacilityType facilityType) {
        // While a deep-link filter is pending the selection is ignored entirely. In welcome mode
        // only the selected type is recorded; data loads later, when finishWelcomeScreenMode calls
        // this method again.
        if (facilityType == null) {
            return;
        }

        if (!isFilterHandledByDeepLinking) {
            finderPresenter.setSelectedFacilityType(facilityType);
            // only do the following if we are not in a state of welcome mode.
            if (animationState.isWelcomeScreen()) {
                return;
            }

            finderPresenter.setFacilityType(facilityType, isDeepLinkApplied.get());
            String analyticsAction = "Carousel Selected " + getResources().getString(facilityType.getTitle());
        }
    }

    /**
     * Chooses the lookup from the selected type. Guest services leaves out photo pass and
     * restrooms, which have their own cases; characters also need properties; wait times use the
     * configured facility types. Results arrive as bus events.
     */
    @Override
    public void applyNewFilter(FacilityFilter newFilter) {
        FacilityType facilityType = finderPresenter.getSelectedFacilityType();
        switch (facilityType.getType()) {
            case GUEST_SERVICES:
                FacilityType.FacilityTypes[] keys =
                        new FacilityType.FacilityTypes[]{FacilityType.FacilityTypes.PHOTO_PASS, FacilityType.FacilityTypes.RESTROOMS};
                facilityManagerLazy.get().lookupGuestServicePOIsExcept(Arrays.asList(keys), newFilter);
                break;
            case RESTROOMS:
                facilityManagerLazy.get().lookupRestrooms(newFilter);
                break;
            case PHOTO_PASS:
                facilityManagerLazy.get().lookupPhotoPasses(newFilter);
                break;
            case CHARACTERS:
                facilityManagerLazy.get().lookupCharacters(newFilter, properties, facilityType);
                break;
            case WAIT_TIMES:
                facilityManagerLazy.get()
                        .lookupFacilitiesWithWaitTimes(facilityConfig.getFacilityTypesWithWaitTime(), newFilter);
                break;
            case RECREATION:
                facilityManagerLazy.get().lookupRecreationAndRecreationActivities(newFilter);
                break;
            default:
                facilityManagerLazy.get().lookupFacilities(facilityType.getDatabaseType(), newFilter);
                break;

        }
    }

    @Override
    public void onRevealFilter() {
        // Hides the avatar while the filter panel slides in.
        slidingUpDashboard.toggleAvatarVisibility(false);
    }

    /**
     *
     * @return int currently reference container that houses the dashboard.
     */
    @Override
    public int getContainerHeight() {
        return slidingUpDashboard.getHeight();
    }

    /**
     * On the first search a SearchBarFragment is added over the carousel area; later searches
     * reattach it, since onSearchDismiss detaches it. The carousel is hidden, not removed, so its
     * state survives.
     */
    @Override
    public void onSearchClicked() {
        if (!isSearchMode) {
            analyticsHelper.trackAction("search", AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY);

            isSearchMode = true;

            // Hide control buttons (such as filter)
            finderPresenter.changeControlsVisibility(false);

            // Switch between Carousel and Search fragments
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right, R.anim.slide_in_from_right, R.anim.slide_out_to_left);

            if (searchFragment == null) {    // first time
                searchFragment = new SearchBarFragment();
                ft.add(R.id.fragment_carousel, searchFragment);
            } else {
                ft.attach(searchFragment);
            }
            // Commit allowing state loss when the carousel is not added or the activity is finishing.
            if (carouselFragment.isAdded() && !isFinishing()) {
                ft.hide(carouselFragment);
                ft.commit();
            } else {
                ft.hide(carouselFragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onShoppingCartClicked() {
        navigator.navigateTo(navigationEntriesProvider.getShoppingCartNavigationEntry());
        analyticsHelper.trackAction("ShoppingCart", linkCategoryProvider.getLinkCategory());
    }

    /**
     * Saves the mode the presenter now reports for the selected type, which onCarouselItemSelected
     * restores when the user comes back to that type.
     */
    @Override
    public void onMapToggleClick() {
        FacilityType facilityType = finderPresenter.getSelectedFacilityType();
        FacilityPreferences.ToggleType toggleType = finderPresenter.isListMode() ?
                                                        FacilityPreferences.ToggleType.List : FacilityPreferences.ToggleType.Map;
        facilityPreferences.updateToggleType(facilityType, toggleType);
    }

    /**
     * Given to dashboard lists so that dragging a list turns off dashboard touch, as
     * DashboardCTAsScrollListener does.
     */
    @Override
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return dashboardCTAsScrollListener;
    }

    @Override
    public void onNavigateToDetails(FinderItem facility) {
        onNavigateToDetails(facility, 0);
    }

    /**
     * A null item is logged as a handled exception and nothing opens. A search-mode list tap on a
     * non-character item with a known type is tracked with its result position; all other taps are
     * tracked by the presenter. The details screen then opens.
     */
    @Override
    public void onNavigateToDetails(FinderItem facility, int selectedResultNumber) {
        if (null == facility) {
            crashHelper.logHandledException(new IllegalStateException("Called FinderActivty.onNavigateToDetails with null facility"));
        } else {
            String facilityName = facility.getName();
            // Search list results are tracked with the search details, everything else through the presenter.
            if (isSearchMode && finderPresenter.isListMode()
                    && !(facility.getFacilityType().getTitle() == R.string.facility_type_characters) &&
                    facility.getFacilityType().getType() != null) {
                trackChooseWithExtra(facility,
                        AnalyticsConstants.getFinderViewTypeAsString(finderPresenter.isListMode()),
                        selectedResultNumber);
            } else {
                finderPresenter.trackNavigateToDetails(facility);
            }
            navigator.navigateTo(navigationEntriesProvider.getFacilityDetailsNavigationEntry( facility));
        }
    }

    @Override
    public void onHideControls() {
        setControlsVisibility(false);
    }

    @Override
    public void onShowControls() {
        setControlsVisibility(true);
    }

    private void setControlsVisibility(boolean visible) {
        dashboardIntroAnimMediator.setControlsVisibility(visible);
    }

    /**
     * The push tag updates unless the guest stays on property (true after true), so for example
     * false then false still updates. The device id is tagged only when the guest becomes on
     * property. The zoom for the user's location always goes to the presenter, and the status is
     * then recorded.
     */
    @Override
    public void onGuestOnProperty(boolean onProperty) {
        if (!onProperty || !lastOnPropertyStatus) {
            TagAliasOperatorHelper.updateJPushTag(getApplicationContext(), onProperty);
            if (onProperty) {
                String id = android.provider.Settings.Secure.getString(getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
                messageCenterManager.addNotificationTag(id, ON_PROPERTY_TAG);
            }
        }
        finderPresenter.setGuestOnProperty(mapConfiguration.getUserLocationInitialZoom(), onProperty);
        lastOnPropertyStatus = onProperty;
    }

    /**
     * Nothing is sent while the presenter has no facility list yet; the child fragment asks again
     * later.
     */
    @Override
    public void onFacilitiesRequested(FinderChildFragment finderChildFragment) {
        if (finderPresenter.getSelectedFacilities() == null) {
            return;
        }

        finderPresenter.facilitiesRequested(finderChildFragment, isSearchMode);
    }

    /**
     * True only for the WAIT_TIMES type, whose lists are sorted with wait times applied.
     */
    private boolean isSelectedFacilityTypeOfInterest() {
        FacilityType selectedFacilityType = finderPresenter.getSelectedFacilityType();
        return selectedFacilityType != null && selectedFacilityType.getType() == FacilityType.FacilityTypes.WAIT_TIMES;
    }

    /**
     * Attractions and entertainment are the types whose finder items show wait times.
     */
    private boolean hasWaitTimes() {
        FacilityType selectedType = finderPresenter.getSelectedFacilityType();
        return selectedType != null && (
                selectedType.getType() == FacilityType.FacilityTypes.ATTRACTIONS
                        || selectedType.getType() == FacilityType.FacilityTypes.ENTERTAINMENT
        );
    }

    @Override
    public void onShowAvatarProgressIndicator() {
        slidingUpDashboard.toggleAvatarProgressIndicator(true);
    }

    @Override
    public void onHideAvatarProgressIndicator() {
        slidingUpDashboard.toggleAvatarProgressIndicator(false);
    }

    /**
     * Both branches send the same base fields; search mode adds the query and result counts.
     * oneSourceId keeps the id part before the first ';', so "a;b" becomes "a". location is the
     * first non-null of theme park, resort and venue, or null when all three are null.
     */
    @Override
    public void onInfoWindowClickTrackAction(final String action, final FinderClusterItem finderClusterItem) {
        if (isSearchMode) {
            analyticsHelper.trackAction(
                    action,
                    AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry("page.detailName", finderClusterItem.getFacility().getName()),
                    Maps.immutableEntry("entity.type", finderClusterItem.getFacility().getFacilityType().name()),
                    Maps.immutableEntry("oneSourceId", finderClusterItem.getFacility().getId().split(";")[0]),
                    Maps.immutableEntry("location",
                            Iterables.find(Lists.newArrayList(finderClusterItem.getFacility().getAncestorThemePark(),
                                            finderClusterItem.getFacility().getAncestorResort(),
                                            finderClusterItem.getFacility().getAncestorEntertainmentVenue()),
                                    Predicates.notNull(), null)),
                    Maps.immutableEntry("view.type", FinderActivity.ANALYTICS_FINDER_VIEW_TYPE),
                    Maps.immutableEntry("search.results.clicked.text", finderClusterItem.getFacility().getName()),
                    Maps.immutableEntry("search.clicked.keyword", analyticsLastSearchQuery),
                    Maps.immutableEntry("search.results.clicked", "1"),
                    Maps.immutableEntry("search.results.number", Integer.toString(finderClusterItem.getFacilities().size()))
            );
        } else {
            analyticsHelper.trackAction(
                    action,
                    AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry("page.detailName", finderClusterItem.getFacility().getName()),
                    Maps.immutableEntry("entity.type", finderClusterItem.getFacility().getFacilityType().name()),
                    Maps.immutableEntry("oneSourceId", finderClusterItem.getFacility().getId().split(";")[0]),
                    Maps.immutableEntry("location",
                            Iterables.find(Lists.newArrayList(finderClusterItem.getFacility().getAncestorThemePark(),
                                            finderClusterItem.getFacility().getAncestorResort(),
                                            finderClusterItem.getFacility().getAncestorEntertainmentVenue()),
                                    Predicates.notNull(), null)),
                    Maps.immutableEntry("view.type", FinderActivity.ANALYTICS_FINDER_VIEW_TYPE)
            );
        }
    }

    /**
     * Tracked under the fixed pin-stack action name. In search mode the result fields are fixed at
     * one clicked out of one result, since a pin-stack detail shows a single item.
     */
    @Override
    public void onPinStackDetailTrackAction(final String getAction, final FinderItem finderClusterItem) {
        if (isSearchMode) {
            analyticsHelper.trackAction(
                    ANALYTICS_OPEN_PIN_STACK_DETAIL,
                    AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry("page.detailName", finderClusterItem.getName()),
                    Maps.immutableEntry("entity.type", finderClusterItem.getFacilityType().name()),
                    Maps.immutableEntry("oneSourceId", finderClusterItem.getId().split(";")[0]),
                    Maps.immutableEntry("view.type", ANALYTICS_FINDER_VIEW_TYPE),
                    Maps.immutableEntry("search.results.clicked.text", finderClusterItem.getName()),
                    Maps.immutableEntry("search.clicked.keyword", analyticsLastSearchQuery),
                    Maps.immutableEntry("search.results.clicked", "1"),
                    Maps.immutableEntry("search.results.number", "1")
            );
        } else {
            analyticsHelper.trackAction(
                    ANALYTICS_OPEN_PIN_STACK_DETAIL,
                    AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry("page.detailName", finderClusterItem.getName()),
                    Maps.immutableEntry("entity.type", finderClusterItem.getFacilityType().name()),
                    Maps.immutableEntry("oneSourceId", finderClusterItem.getId().split(";")[0]),
                    Maps.immutableEntry("view.type", ANALYTICS_FINDER_VIEW_TYPE)
            );
        }
    }

    @Override
    public void setMapVisibility(boolean mapModeEnabled) {
        finderPresenter.setMapVisibility(mapModeEnabled);
    }

    @Override
    public boolean isOnGuestProperty() {
        return lastOnPropertyStatus;
    }

    @Override
    public boolean isMaskViewVisible() {
        return dashboardIntroAnimMediator.isMaskVisible();
    }

    /**
     * For a signed-in user the static map placeholder is hidden DELAY_MILLIS after the live map
     * loads; a null stub means it was never inflated.
     */
    @Override
    public void onMapLoaded() {
        // hide the static map after a short delay.
        if (isUserLoggedIn()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (staticMapStub != null) {
                        staticMapStub.setVisibility(View.GONE);
                    }
                }
            }, DELAY_MILLIS);
        }
    }

    /**
     * This is to be called to finish up the welcome mode of the home screen.
     */
    private void finishWelcomeScreenMode() {
        // Ends welcome mode only once and never while paused, then reapplies the selected type so
        // the data that onFacilityTypeSelected skipped during welcome mode is loaded.
        if (animationState.isWelcomeScreen() && !isPausing) {
            animationState.setWelcomeScreen(false);
            onFacilityTypeSelected(finderPresenter.getSelectedFacilityType());
        }
    }

    @Override
    public boolean isOnWelcomeScreen() {
        return animationState.isWelcomeScreen();
    }

    @Override
    public void showAvatar(String url) {
        slidingUpDashboard.setAvatarDrawable(url);
    }

    @Override
    public boolean isDashboardVisible() {
        return slidingUpDashboard.isDashboardVisible();
    }

    /**
     * Opens the ticket sales entry from navigationEntriesProvider.
     */
    public void onBuyTicketClick() {
        final IntentNavigationEntry ticketSalesEntry =
                navigationEntriesProvider.getTicketSalesNavigationEntry();
        navigator.navigateTo(ticketSalesEntry);
    }

    /**
     * Posted through DelayLoad so the facets reach the presenter after the current view setup.
     */
    @Subscribe
    public void onGroupedFacilityFacet(final FacilityUIManager.GroupedFacilityFacetQueryEvent groupedFacilityFacet) {
        DelayLoad(new Runnable() {
            @Override
            public void run() {
                finderPresenter.setFacilityFacets(groupedFacilityFacet);
            }
        });
    }

    /**
     * The list is built on the thread that delivers the event, before posting. The posted work
     * reapplies the type, pushes the wait times with the list, and then updates the popular
     * attractions card on the dashboard.
     */
    @Subscribe
    public void onWaitTimesEvent(final WaitTimesEvent waitTimesEvent) {
        final List<FinderItem> finderItemList = facilityManagerLazy.get()
                                                    .getFacilitiesForList(finderPresenter.getSelectedFacilities(), true);
        DelayLoad(new Runnable() {
            @Override
            public void run() {
                finderPresenter.setFacilityType(finderPresenter.getSelectedFacilityType(), isDeepLinkApplied.get());
                finderPresenter.setWaitTimes(waitTimesEvent, finderItemList,
                        hasWaitTimes(), isSearchMode);
                updatePopularAttractionWaitTime();
            }
        });
    }

    /**
     * The presenter receives the event first; a success then reloads the list with the sorted
     * facilities, and a failure clears it.
     */
    @Subscribe
    public void onWaitTimesWithFacilitiesSorted(FacilityUIManager.SortedFacilitiesWithWaitTimesEvent facilitesEvent) {
        finderPresenter.setWaitTimes(facilitesEvent, isSelectedFacilityTypeOfInterest());

        if (facilitesEvent.isSuccess()) {
            reloadFacilityList(facilitesEvent.getPayload(), isSearchMode);
        } else {
            clearFacilityList();
        }
    }

    /**
     * Marks that a query has answered, which keeps the next onResume from ending welcome mode,
     * then reloads or clears the list.
     */
    @Subscribe
    public void onFacilityQuery(FacilityUIManager.FacilityQueryEvent facilitiesEvent) {
        isFacilityQuerySuccess.set(true);
        if (facilitiesEvent.isSuccess()) {
            reloadFacilityList(facilitiesEvent.getPayload(), isSearchMode);
        } else {
            clearFacilityList();
        }
    }

    /**
     * In search mode the spinner also stops and the map toggle comes back, so a failed search does
     * not leave the search UI waiting.
     */
    private void clearFacilityList() {
        finderPresenter.clearFacilityList(isSearchMode);

        if (isSearchMode) {
            searchFragment.hideSearchSpinner();
            finderPresenter.showMapToggleView();
        }
    }

    /**
     * Outside search the raw results go through getFacilitiesForList, sorted with wait times only
     * for WAIT_TIMES; search results pass through unchanged. The deep-link flag is given once and
     * then cleared. Search results also stop the spinner and send the search analytics.
     */
    private void reloadFacilityList(List<FinderItem> facilities, boolean isSearchMode) {
        if (!isSearchMode) {
            facilities = facilityManagerLazy.get()
                    .getFacilitiesForList(facilities, isSelectedFacilityTypeOfInterest());
        }

        finderPresenter.reloadFacilityList(facilities, isSearchMode,
                isFilterHandledByDeepLinking);
        isFilterHandledByDeepLinking = false;

        if (isSearchMode) {
            searchFragment.hideSearchSpinner();
            sendSearchTrackingAnalytics(facilities);
        }
    }

    /* individual entity chosen */
    private void trackChooseWithExtra(FinderItem item, String pageView, int order) {
        analyticsHelper.trackAction("Choose_" + item.getFacilityType().getType().name(),
                AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                Maps.immutableEntry("page.detailName", item.getName()),
                Maps.immutableEntry("entity.type", finderPresenter.getSelectedFacilityType().name()),
                Maps.immutableEntry("oneSourceId", item.getId().split(";")[0]),
                Maps.immutableEntry("location",
                        Iterables.find(Lists.newArrayList(item.getAncestorThemePark(),
                                        item.getAncestorResort(),
                                        item.getAncestorEntertainmentVenue()),
                                Predicates.notNull(), null)),
                Maps.immutableEntry("view.type", pageView), // list or map
                Maps.immutableEntry("search.results.clicked.text", item.getName()),
                Maps.immutableEntry("search.clicked.keyword", analyticsLastSearchQuery),
                Maps.immutableEntry("search.results.clicked", String.valueOf(order)),
                Maps.immutableEntry("search.results.number", Integer.toString(finderPresenter.getSelectedFacilities().size()))
        );
    }

    /**
     * Load time counts from the start time set in onSearchSubmit. For example 1234 ms gives
     * "1.234"; Locale.US keeps the dot as decimal separator. A null list counts as zero results.
     */
    private void sendSearchTrackingAnalytics(final List<FinderItem> items) {
        final long searchLoadTime = System.currentTimeMillis() - analyticsLastSearchStartTime;
        final String searchTime = String.format(Locale.US, "%.3f", searchLoadTime / 1000f);
        final int searchResultsNumber = (items == null ? 0 : items.size());
        analyticsHelper.trackStateWithSTEM("content/finder",
                getClass().getSimpleName(),
                Maps.immutableEntry("search.keyword", analyticsLastSearchQuery),
                Maps.immutableEntry("search.results.number", Integer.toString(searchResultsNumber)),
                Maps.immutableEntry("search.type", "Regular"),
                Maps.immutableEntry("search.results.time", searchTime),
                Maps.immutableEntry("view.type", analyticsLastSearchFinderView),
                Maps.immutableEntry("entity.type", finderPresenter.getSelectedFacilityType().name()));
    }

    @Subscribe
    public void onGuestServicePOIQuery(final FacilityUIManager.GuestServicePOIQueryEvent guestServicePOIQueryEvent) {
        finderPresenter.setGuestServices(guestServicePOIQueryEvent);
    }

    @Subscribe
    public void onCharacterQuery(final FacilityUIManager.CharacterEvent characterEvent) {
        finderPresenter.setCharacters(characterEvent);
    }

    /**
     * The confirm button has a null listener, so it only closes the dialog.
     */
    @Override
    public void showUserUnderMinAgeDialog(String errorMsg) {
        DisneyAlertDialog.Builder builder = new DisneyAlertDialog.Builder(this);
        builder.setTitle(R.string.reg_birthday_invalid);
        builder.setMessage(errorMsg);
        builder.setPositiveButton(R.string.reg_birthday_invalid_confirm, null);
        builder.show();
    }

    /**
     * Back closes the first open layer in turn: the dashboard, then search, then the filter (which
     * is applied), then the list (back to the map), then an info window. Only when none is open
     * does the activity handle back normally.
     */
    @Override
    public void onBackPressed() {
        if (slidingUpDashboard != null && slidingUpDashboard.isDashboardVisible()) {
            slidingUpDashboard.hideDashboard();
        }else if (isSearchMode) {
            onSearchDismiss();
        } else if (finderPresenter.isFilterMode()) {
            finderPresenter.applyFilter();
        } else if (finderPresenter.isListMode()) {
            setControlsVisibility(true);
            finderPresenter.toggleFinderFragment(true);
        } else if (finderPresenter.isInfoWindowShown()) {
            setControlsVisibility(true);
            finderPresenter.hideInfoWindow();
        } else {
            super.onBackPressed();
        }
    }

    public boolean isShowingAnonymousDashboard() {
        return isShowingAnonymousDashboard;
    }

    /**
     * Same flow as onForgotPasswordClick, except the fragment is created with the locked flag set.
     */
    @Override
    public void onAccountLocked(String username) {
        FragmentNavigationEntry.Builder frgNavigationEntry = navigator.to(ForgotPasswordFragment.newInstance(username, true));
        frgNavigationEntry.noPush();
        Intent intent = ForgotPasswordActivity.createIntent(this, frgNavigationEntry.build());
        IntentNavigationEntry.Builder activityNavigationEntry = navigator.to(intent).withAnimations(new SlidingUpAnimation());
        activityNavigationEntry.navigate();
    }

    @Override
    public void onUserUnderMinAgeLogin() {
        // The message is filled with the minimum age from ProfileUtils, which onRemoteConfig keeps
        // in preferences.
        showUserUnderMinAgeDialog(getString(R.string.reg_birthday_invalid_message, ProfileUtils.getMinimumRegistrationAge(this)));
    }

    @Override
    public boolean isUserUnderMinAge() {
        return userUnderMinAge;
    }

    /**
     * The query is stored in lower case for analytics. With no network event recorded yet, the
     * device counts as offline and only an error shows; otherwise the spinner starts and the
     * remote search answers through onFacilityQuery.
     */
    @Override
    public void onSearchSubmit(String query) {
        analyticsLastSearchQuery = query.toLowerCase();
        analyticsLastSearchFinderView = AnalyticsConstants.getFinderViewTypeAsString(finderPresenter.isListMode());
        analyticsLastSearchStartTime = System.currentTimeMillis();
        if (reachabilityMonitor.getLastNetworkChangedEvent() == null
                || !reachabilityMonitor.getLastNetworkChangedEvent().hasConnection()) {
            finderPresenter.showNetworkError();
        } else {
            searchFragment.showSearchSpinner();
            facilityManagerLazy.get().remoteFacilitySearch(query);
        }
    }

    /**
     * Reverses onSearchClicked: clears the text, shows the controls and carousel, detaches the
     * search fragment so the next search can reattach it, and reapplies the selected type to
     * reload the normal results.
     */
    @Override
    public void onSearchDismiss() {
        if (isSearchMode) {
            analyticsHelper.trackAction("Cancel", AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY);

            isSearchMode = false;

            searchFragment.clearSearchTextView();

            // Show control buttons (such as filter)
            finderPresenter.changeControlsVisibility(true);

            // Switch between Carousel and Search fragments
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);

            ft.show(carouselFragment);

            // Commit allowing state loss when the search fragment is not added or the activity is finishing.
            if (searchFragment.isAdded() && !isFinishing()) {
                ft.detach(searchFragment);
                ft.commit();
            } else {
                ft.detach(searchFragment);
                ft.commitAllowingStateLoss();
            }
            onFacilityTypeSelected(finderPresenter.getSelectedFacilityType());
        }
    }

    @Override
    public void onApplyFilter(final FacilityFilter facilityFilter) {
        finderPresenter.applyFilter(facilityFilter);
    }

    @Override
    public void onApplyLiveFilter(final FacilityFilter facilityFilter) {
    }

    @Override
    public void onShouldDismissFilter() {
        finderPresenter.shouldDismissFilter();
    }

    @Override
    public void onClearFilter() {
    }

    /**
     * Opening the dashboard ends welcome mode first, so isOnWelcomeScreen below is false unless
     * the activity is paused. Then the welcome state is tracked, or the swipe with the matching
     * dashboard analytics; the cart is shown last.
     */
    @Override
    public void onDashboardOpen() {
        finishWelcomeScreenMode();
        dashboardIntroAnimMediator.hideTapToExplore();
        dashboardIntroAnimMediator.setSlidingPanelBackgroundColor();
        if( !isUserLoggedIn() && dashboardFragment instanceof DashboardAnonymousFragment) {
            ((DashboardAnonymousFragment) dashboardFragment).disableSignInText();
        }
        if (isOnWelcomeScreen()) {
            analyticsHelper.trackStateWithSTEM("content/welcome",
                    getClass().getSimpleName(), analyticsHelper.getDefaultContext());
        } else {
            analyticsHelper.trackAction("SwipeUp", linkCategoryProvider.getLinkCategory());
            if (dashboardFragment instanceof DashboardAnonymousFragment) {
                analyticsHelper.trackStateWithSTEM("tools/signin", getClass().getSimpleName());
                ((DashboardAnonymousFragment) dashboardFragment).sendDashboardAnalytics(facilityDAO);

            } else if (dashboardFragment instanceof DashboardAuthenticatedFragment) {
                ((DashboardAuthenticatedFragment) dashboardFragment).sendDashboardAnalytics(authenticatedAnalyticsStateSet);
            }
        }
        showShoppingCart();
    }

    /**
     * Closing restores the map controls, hides the static map image, shows the carousel and ends
     * welcome mode if still in it, hides the intro mask and hides the cart.
     */
    @Override
    public void onDashboardClose() {
        dashboardIntroAnimMediator.setSlidingPanelBackgroundColor();
        dashboardIntroAnimMediator.showTapToExploreViews(false);
        setControlsVisibility(true);
        if( staticMapImageView != null ) {
            staticMapImageView.setVisibility(View.GONE);
        }
        if(isOnWelcomeScreen()) {
            carouselFragment.show(true);
        }
        analyticsHelper.trackAction("SwipeDown", linkCategoryProvider.getLinkCategory());
        if(isOnWelcomeScreen()) {
            finishWelcomeScreenMode();
        }
        dashboardIntroAnimMediator.hideMask();
        hideShoppingCart();
    }

    /**
     * Adds the analytics id of every configured authenticated section; the set ignores repeats, so
     * calling it from several callbacks is harmless.
     */
    private void setAuthenticatedAnalyticsState() {
        if (dashboardConfig.getAuthenticatedDashboard() != null) {
            for (RecyclerViewType section : dashboardConfig.getAuthenticatedDashboard().getDashboardSections()) {
                if (section instanceof DashboardSectionConfiguration) {
                    authenticatedAnalyticsStateSet.add(((DashboardSectionConfiguration)section).getAnalyticsId());
                }
            }
        }
    }

    /**
     * While still on the welcome screen, moving the dashboard after a tap resets the panel
     * background.
     */
    public void onDashboardMovingAfterClick() {
        // reset the background while still on the welcome screen.
        if (animationState.isWelcomeScreen()) {
            dashboardIntroAnimMediator.setSlidingPanelBackgroundColor();
        }
    }

    /**
     * Always tracked; with the toggle off, a LearnMore action also opens its hybrid notice page.
     */
    @Override
    public void fireAnalyticsTrack(DashboardAnalyticsModel dashboardAnalyticsModel) {
        analyticsHelper.trackAction(dashboardAnalyticsModel.getAction(), dashboardAnalyticsModel.getAnalyticsContext());
        if (isAdobeToggleOff && TRACK_ACTION_LEARN_MORE.equals(dashboardAnalyticsModel.getAction())) {
            String hybridUrl = settings.getEnvironment().getInAppMsgMakePlanLearnMoreNoticeUrl();
            final IntentNavigationEntry navigationEntry = navigationEntriesProvider.getHybridWebViewNavigationEntry(hybridUrl);
            navigator.navigateTo(navigationEntry);
        }
    }

    /**
     * Only intent targets with an action are checked for the two special actions; anything else,
     * including entries with other target types, goes straight to the navigator.
     */
    @Override
    public void onItemClicked(NavigationEntry navigationEntry) {
        if (navigationEntry != null && navigationEntry.getTarget() instanceof Intent
                && ((Intent) navigationEntry.getTarget()).getAction() != null) {
            if (((Intent) navigationEntry.getTarget()).getAction().equals(KEY_DO_NOTHING)) {
                if (reachabilityMonitor.getLastNetworkChangedEvent() == null
                        || !reachabilityMonitor.getLastNetworkChangedEvent().hasConnection()) {
                    Banner.Builder builder = Banner.fromNetworkError(this);
                    builder.setBannerType(Banner.BannerType.WARNING);
                    builder.cancelable();
                    builder.show();
                }
            }else if(((Intent) navigationEntry.getTarget()).getAction().equals(KEY_SEE_YOUR_PLAN_SUB_TITLE)){
                navigator.navigateTo(navigationEntriesProvider.getMyPlanNavigationEntry(
                        navigationEntriesProvider.getMyPlanNavigationActivityType(), false,
                        new SlideInOutFromRightAnimation()));
            }else {
                navigator.navigateTo(navigationEntry);
            }
        } else {
            navigator.navigateTo(navigationEntry);
        }

    }

    /**
     * Tracks the swipe under PlansArrow before navigating.
     */
    @Override
    public void onItemSwiped(NavigationEntry navigationEntry) {
        analyticsHelper.trackAction("PlansArrow", linkCategoryProvider.getLinkCategory());

        navigator.navigateTo(navigationEntry);
    }

    public void onAvatarClicked() {
    }

    /**
     * The base class navigates first; with the finish key this activity then closes, leaving the
     * new screen in front.
     */
    @Override
    public void navigate(String key, NavigationEntry navigationEntry) {
        super.navigate(key, navigationEntry);
        if (SHOULD_FINISH_ACTIVITY.equals(key)) {
            this.finish();
        }
    }

    /**
     * Collects every card's analytics value, and fires a card's track action only while the
     * dashboard is visible and the activity is not paused, so hidden cards produce no impressions.
     */
    @Override
    public void onAnalyticsCardsLoaded(List<RecyclerViewType> analyticsItemCards) {
        setAuthenticatedAnalyticsState();
        AnalyticsCardItem cardItem;
        for (RecyclerViewType recyclerViewType : analyticsItemCards) {
            if (!(recyclerViewType instanceof AnalyticsCardItem)) {
                continue;
            }
            cardItem = (AnalyticsCardItem)recyclerViewType;
            authenticatedAnalyticsStateSet.add(cardItem.getAnalyticsValue());
            if (isDashboardVisible() && cardItem.getAnalyticsTrackModel() != null && !isPausing) {
                analyticsHelper.trackAction(cardItem.getAnalyticsTrackModel().getAction(), cardItem.getAnalyticsTrackModel().getAnalyticsContext());
            }
        }
    }

    @Override
    public void showErrorBanner(String title, String message) {
        Banner.Builder builder = Banner.from(message, this);
        builder.withTitle(title);
        builder.show();
    }

    public void showRoundedCornerDialog(String title, String message, String positiveMsg ,String negativeMsg, DisneyRoundedCornerAlertDialog.ClickButtonListener clickButtonListener) {
        DisneyRoundedCornerAlertDialog.Builder builder = new DisneyRoundedCornerAlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveMsg);
        builder.setNegativeButton(negativeMsg);
        builder.setButtonClickListener(clickButtonListener);
        builder.show();
    }

    @Override
    public void onLicenseClicked(LegalEntry legalEntry) {
        licenseNavigation.goToLegalDetail(navigator, legalEntry);
    }

    /**
     * Only an attached dashboard that implements DashboardConfigListener refreshes; a detached
     * fragment is skipped so it is not updated without a view.
     */
    @Subscribe
    public void refreshConfigUI(RemoteConfigManager.RemoteConfigEvent remoteConfigEvent) {
        if (dashboardFragment instanceof DashboardSectionConfiguration.DashboardConfigListener
                && dashboardFragment.isAdded()) {
            ((DashboardSectionConfiguration.DashboardConfigListener) dashboardFragment).refreshConfigUI();
        }
    }

    /**
     * On success the minimum country-list version is stored under the language-specific key, the
     * list is saved, and an attached dashboard refreshes its login UI. Failures are ignored.
     */
    @Subscribe
    public void onDynamicCountry(DynamicCountryManager.DynamicCountryEvent dynamicCountryEvent) {
        if (dynamicCountryEvent.isSuccess()) {
            SharedPreferenceUtility.putInt(this, getCountryListMinVersionKey(), vendomatic.getMinVersionCountryList());
            ProfileUtils.saveCountryList(this, dynamicCountryEvent.getPayload());
            if (dashboardFragment instanceof DashboardSectionConfiguration.DashboardConfigListener
                    && dashboardFragment.isAdded()) {
                ((DashboardSectionConfiguration.DashboardConfigListener) dashboardFragment).refreshLoginUI();
            }
        }
    }

    /**
     * A missing stored version counts as 1. The country list is fetched when the remote config
     * asks for an upgrade from that version, or when no list is saved locally yet.
     */
    private void preloadCheckDynamicVersion(RemoteConfig remoteConfig) {
        int version = SharedPreferenceUtility.getInt(this, getCountryListMinVersionKey(), 1);
        if (vendomatic.isUpgradeDynamicCountry(remoteConfig, version) || !ProfileUtils.isSaveCountryListToLocal(this)) {
            dynamicCountryManager.getDynamicCountry();
        }
    }

    /**
     * The key includes the environment language, so each language keeps its own version; an "en"
     * resource gives "KEY_MIN_VERSION_FOR_COUNTRY_LIST_en".
     */
    private String getCountryListMinVersionKey() {
        final String lan = getString(R.string.environment_language);
        return "KEY_MIN_VERSION_FOR_COUNTRY_LIST_" + lan;
    }

    /**
     * Identifier under which sticky events, such as the account deletion result, are delivered to
     * this listener.
     */
    @Override
    public String getStickyListenerId() {
        return "DELETE_ACCOUNT_STICKY_EVENT";
    }


    /**
     * Seeds the payment types only when the key is missing, so later changes stored under that key
     * are not overwritten.
     */
    private void initSharedPreference() {
        if (!SharedPreferenceUtility.contains(this, "SUPPORTED_PAYMENT_TYPES")) {
            SharedPreferenceUtility.putObject(this, "SUPPORTED_PAYMENT_TYPES", paymentConfiguration.getPaymentTypes(), ArrayList.class);
        }
    }

    /**
     * Missing timestamps default to "0"; the result arrives in onUnreadMessageResult.
     */
    private void fetchUnreadMessagesStatus() {
        String historicTimestamp = SharedPreferenceUtility.getString(this, "BROADCAST_TIMESTAMP_KEY", "0");
        String dynamicTimestamp = SharedPreferenceUtility.getString(this, "PERSONAL_TIMESTAMP_KEY", "0");
        messageCenterManager.fetchUnreadMessageResult(authenticationManager.getUserSwid(), historicTimestamp, dynamicTimestamp);
    }

    /**
     * On success the result goes to whichever dashboard fragment is installed; failures and a null
     * dashboard are ignored.
     */
    @Subscribe
    public void onUnreadMessageResult(MessageCenterManager.UnreadMessageResultEvent unreadMessageResultEvent) {
        if (unreadMessageResultEvent.isSuccess()) {
            final UnreadMessageResult unreadMessageResult = unreadMessageResultEvent.getPayload();
            if (dashboardFragment instanceof DashboardAnonymousFragment) {
                ((DashboardAnonymousFragment) dashboardFragment).notifyProfileChanged(unreadMessageResult);
            } else if (dashboardFragment instanceof DashboardAuthenticatedFragment) {
                ((DashboardAuthenticatedFragment) dashboardFragment).notifyProfileChanged(unreadMessageResult);
            }
        }
    }

    /**
     * Writes null for the early-entry model stored under the user's id joined with the class name,
     * and removes the cached RemoteConfig, so the next fetchConfiguration finds none and fetches
     * again.
     */
    private void clearLocalData() {
        persistenceManager.writeModelToDisk(authenticationManager.getUserSwid() + SHDREarlyEntryListResponse.class.getSimpleName(), null);
        SharedPreferenceUtility.remove(this, RemoteConfig.class.getSimpleName());
    }

    /**
     * Unlike hideShoppingCart, this also hides the carousel's own cart.
     */
    private void hideShoppingCartView() {
        carouselFragment.setShoppingCartVisibility(View.GONE);
        shoppingCartView.setVisibility(View.GONE);
    }

    /**
     * Builds a finder item from the stored facility and its looked-up type. An unknown id or a
     * null id leaves the item null, which fails the instanceof check and shows the configuration
     * error banner.
     */
    @Override
    public void experienceClicked(final String id) {
        FinderItem finderItem = null;
        if (id != null) {
            Facility facility = facilityDAO.findWithId(id);
            if (facility != null) {
                finderItem = new FacilityFinderItem(facility, facilityTypeContainer.lookupByFacility(facility));
            }
        }
        if (finderItem instanceof FinderItem) {
            onNavigateToDetails(finderItem);
        } else {
            onConfigurationError();
        }
    }

    /**
     * When the spotlight needs sign-in and the user is not authenticated, a banner appears whose
     * confirm navigates to the entry, with an auto-cancel time of 3000 and a scroll listener that
     * dismisses it by tag. Otherwise the entry opens directly when present.
     */
    @Override
    public void spoltlightClicked(boolean login, final IntentNavigationEntry navigationEntry) {
        if (login && !authenticationManager.isUserAuthenticated()) {
            Banner.Builder builder = Banner.from(getResources().getString(R.string.dpa_up_sell_without_login_binner_message), LOGIN_BINNER_TAG, this);
            builder.setHierarchy(Banner.Hierarchy.POSITIVE_ALERT);
            builder.withConfirmContent(getResources().getString(R.string.dpa_up_sell_without_login_binner_dismiss_text));
            builder.setAutoCancelTime(3000);
            builder.addConfirmListener(new ErrorBannerFragment.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (navigationEntry != null) {
                        navigator.navigateTo(navigationEntry);
                    }
                }
            });
            builder.show();

            analyticsHelper.trackAction("User Alert", Maps.immutableEntry("alert.message", getResources().getString(R.string.dpa_up_sell_without_login_binner_message)),
                    Maps.immutableEntry("alert.title", getResources().getString(R.string.dpa_up_sell_without_login_binner_dismiss_text)));

            if (slidingUpDashboard != null) {
                slidingUpDashboard.setCoordinatedScrollViewScrollListener(new CoordinatedScrollView.CoordinatedScrollViewScrollListener() {
                    @Override
                    public void onScroll() {
                        Banner.dismissBanner(LOGIN_BINNER_TAG);
                    }
                });
            }
        } else {
            if (navigationEntry != null) {
                navigator.navigateTo(navigationEntry);
            }
        }

    }

    /**
     * Positive action of the force-upgrade dialog: opens the upgrade page, finishes every activity
     * in this task and ends the process.
     */
    private class UpdateAppAction implements DialogInterface.OnClickListener {
        private BaseActivity activity;

        public UpdateAppAction(final BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            forwardToAppUpgrade(activity);
            ActivityCompat.finishAffinity(FinderActivity.this);
            // need to actually close app
            System.exit(0);
        }
    }

    /**
     * While a dashboard list is being dragged the sliding panel ignores touch, so scrolling the
     * list does not drag the panel too; idle turns touch back on, and settling leaves it as it is.
     */
    private static class DashboardCTAsScrollListener extends RecyclerView.OnScrollListener {

        private SlidingUpDashboard slidingUpDashboard;

        public DashboardCTAsScrollListener(final SlidingUpDashboard slidingUpDashboard) {
            this.slidingUpDashboard = slidingUpDashboard;
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {

            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                slidingUpDashboard.setTouchEnabled(false);
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                slidingUpDashboard.setTouchEnabled(true);
            }
        }
    }

    /**
     * Runs once per activity instance, off the main thread. It downloads resources when the
     * visibility flag is set, preloads hybrid pages when either hybrid feature is on, optionally
     * uploads device info, and syncs push device info. Cancellation is checked only at the start.
     */
    private class PreloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(final Void... voids) {
            if (isCancelled()) {
                return null;
            }
            if (acpUtils.isHarmonyVisible()) {
                resourceDownloader.downloadResource(FinderActivity.this.getApplicationContext());
            }
            // Each URL comes from settings.getHybridURL with a soft-launch resource and a default;
            // only the ticketing and book-hotel URLs are handed to the preload service.
            if (vendomatic.isTicketSalesHybridEnable() || vendomatic.isEnableHybridBookHotel()) {
                final String hybridEndPoint =
                        settings.getHybridURL(getApplicationContext(),
                                R.string.ticketing_hybrid_soft_launch_url,
                                settings.getEnvironment().getTicketHybridEntryUrl());
                final String bookHotelEndpoint =
                        settings.getHybridURL(getApplicationContext(),
                                R.string.book_hotel_hybrid_soft_launch_url,
                                vendomatic.getBookHotelLink() + PRELOAD_PARAM);
                final String shoppingCartEndpoint =
                        settings.getHybridURL(getApplicationContext(),
                                R.string.shoppingcart_hybrid_soft_launch_url,
                                vendomatic.getShoppingCartLink());
                preloadHybridWebView(Lists.newArrayList(hybridEndPoint, bookHotelEndpoint));
            }
            if (vendomatic.isCollectDeviceIdEnabled()) {
                uploadDeviceInfoToKuangService();
            }
            pushManager.syncDeviceInfo();
            return null;
        }

        /**
         * Passes the URLs to HybridPreloadService as a string list extra named hybrid_url.
         */
        private void preloadHybridWebView(final ArrayList<String> result) {
            Intent intent = new Intent(FinderActivity.this, HybridPreloadService.class);
            intent.putStringArrayListExtra("hybrid_url", result);
            FinderActivity.this.startService(intent);
        }

        /**
         * Sends a KuangDeviceInfo stamped with the current time in milliseconds.
         */
        private void uploadDeviceInfoToKuangService() {
            final KuangDeviceInfo kuangDeviceInfo = new KuangDeviceInfo();
            kuangDeviceInfo.setTimestamp(System.currentTimeMillis());
            kuangServiceApiClient.uploadDeviceInfo(kuangDeviceInfo);
        }
    }

    /**
     * Source-only marker restricting an int to the two deep-link styles, map (1) or list (2).
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DEEP_LINK_FILTER_MAP_STYLE, DEEP_LINK_FILTER_LIST_STYLE})
    public @interface FinderStyle{}

    /**
     * Resource strings are the defaults, and each non-null remote field replaces its own. The
     * right button is the positive one and stores the remote version, so handlerPrivacyPolicy
     * stops offering the dialog; the left button leaves the dialog open and opens the deny URL in
     * a browser.
     */
    private void showPrivacyPolicyDialog(PrivacyPolicySetting privacyPolicySettingContent) {
        String privacyPolicyTitle = getResources().getString(R.string.privacy_policy_title);
        String privacyPolicyContent = getResources().getString(R.string.privacy_policy_content);
        String privacyPolicyLeftButton = getResources().getString(R.string.privacy_policy_left_button);
        String privacyPolicyrightButton = getResources().getString(R.string.privacy_policy_right_button);

        if (privacyPolicySettingContent != null) {
            if (privacyPolicySettingContent.getPrivacyPolicyTitle() != null) {
                privacyPolicyTitle = privacyPolicySettingContent.getPrivacyPolicyTitle();
            }
            if (privacyPolicySettingContent.getPrivacyPolicyContent() != null) {
                privacyPolicyContent = privacyPolicySettingContent.getPrivacyPolicyContent();
            }
            if (privacyPolicySettingContent.getPrivacyPolicyLeftButton() != null) {
                privacyPolicyLeftButton = privacyPolicySettingContent.getPrivacyPolicyLeftButton();
            }
            if (privacyPolicySettingContent.getPrivacyPolicyRightButton() != null) {
                privacyPolicyrightButton = privacyPolicySettingContent.getPrivacyPolicyRightButton();
            }
        }

        DisneyRoundedCornerAlertDialog.Builder privacyPolicyDialogBuilder = new DisneyRoundedCornerAlertDialog.Builder(this);

        privacyPolicyDialogBuilder.setTitle(privacyPolicyTitle);
        privacyPolicyDialogBuilder.setMessage(privacyPolicyContent);
        privacyPolicyDialogBuilder.setPositiveButton(privacyPolicyrightButton);
        privacyPolicyDialogBuilder.setNegativeButton(privacyPolicyLeftButton);
        privacyPolicyDialogBuilder.setIsNotDismissDialogForNegativeButton(true);
        privacyPolicyDialogBuilder.setButtonClickListener(new DisneyRoundedCornerAlertDialog.ClickButtonListener() {
            @Override
            public void onPositiveButtonClick() {
                if (privacyPolicySettingContent != null && !TextUtils.isEmpty(privacyPolicySettingContent.getPrivacyPolicyVersion())) {
                    SharedPreferenceUtility.putInt(FinderActivity.this, PRIVATE_POLICY_ACP_VERSION,
                            Integer.parseInt(privacyPolicySettingContent.getPrivacyPolicyVersion()));
                }
            }

            @Override
            public void onNegativeButtonClick() {
                if (privacyPolicySettingContent != null) {
                    Utils.openBrowser(FinderActivity.this, privacyPolicySettingContent.getPrivacyPolicyDenyUrl());
                }
            }
        });
        privacyPolicyDialogBuilder.show();
    }

    /**
     * Wraps the base context with ViewPump so view inflation in this activity goes through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Shows a dismissable warning banner; its retry and dismiss listeners do nothing.
     */
    @Override
    public void onConfigurationError() {
        Banner.Builder bannerBuilder = Banner.from(getString(com.evtetec.pelretia.facilityui.R.string.general_service_error_binner_content), this);
        bannerBuilder.withTitle(getString(com.evtetec.pelretia.facilityui.R.string.general_service_error_binner_title));
        bannerBuilder.setBannerType(Banner.BannerType.WARNING);
        bannerBuilder.addListener(new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerDismiss(final String fragmentTag) {

            }

            @Override
            public void onErrorBannerRetry(final String fragmentTag) {

            }
        });
        bannerBuilder.cancelable();
        bannerBuilder.setHierarchy(Banner.Hierarchy.SERVICE_ERROR);
        bannerBuilder.show();
    }

    /**
     * Injected; supplies the welcome and authenticated dashboard fragments and an optional static
     * map resource, where null skips the placeholder in loadStaticMap.
     */
    public interface FinderConfiguration {
        Fragment getWelcomeDashboard();
        Fragment getAuthenticatedDashboard();
        Integer getStaticMapResource();
    }

    /**
     * Runs on the UI thread, since the wait-time event that triggers it may not; fragments of
     * other types and a null dashboard are left alone.
     */
    private void updatePopularAttractionWaitTime() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dashboardFragment != null && dashboardFragment instanceof DashboardAuthenticatedFragment) {
                    ((DashboardAuthenticatedFragment) dashboardFragment).updatePopularAttractionWaitTime();
                } else if (dashboardFragment != null && dashboardFragment instanceof DashboardAnonymousFragment) {
                    ((DashboardAnonymousFragment) dashboardFragment).updatePopularAttractionWaitTime();
                }
            }
        });
    }

    /**
     * Shows the reminder page at most once per calendar day. Today's date is saved only after
     * navigating, so a later launch on the same day finds the dates equal and skips it.
     */
    private void showDailyParkReminder() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        String today = simpleDateFormat.format(new Date());
        final String dailyParkReminderDate = SharedPreferenceUtility.getString(this, "showDailyParkReminderKey", DEFAULT_DATE);
        if (!dailyParkReminderDate.equals(today)) {
            String hybridUrl = settings.getEnvironment().getInAppMsgDailyParkReminderUrl();
            final IntentNavigationEntry navigationEntry = navigationEntriesProvider.getHybridWebViewNavigationEntry(hybridUrl);
            navigator.navigateTo(navigationEntry);
            SharedPreferenceUtility.putString(this, "showDailyParkReminderKey", today);
        }
    }
}
