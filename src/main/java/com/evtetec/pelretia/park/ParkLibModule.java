/*
 * Supplies the park library's bindings: system services, API clients and managers, navigation
 * entries and listeners, analytics wiring, and the More screen's row delegates. Many bindings wrap
 * an Impl in ProxyFactory.createProxy, and that proxy chain is built here too.
 * provideInvocationCache sets expiry per client and per region. provideInvocationCallableFactory
 * pairs that cache with an event poster that publishes on the main thread. provideProxyFactory
 * joins the callable factory with a UIThreadEnforcer. Most bindings are @Singleton, while the four
 * More-screen delegates are unscoped. The only state the module holds is the locale passed to its
 * constructor.
 */
package com.evtetec.pelretia.park;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;
import androidx.lifecycle.ViewModel;

import com.evtetec.shdr.support_lib.acp.ACPAPIClient;
import com.evtetec.shdr.support_lib.acp.ACPAPIClientImpl;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.aligator.Navigator;
import com.evtetec.pelretia.analytics.AdobeAnalyticsHelper;
import com.evtetec.pelretia.analytics.AnalyticsEnvironment;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.AnalyticsListener;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.commons.monitor.EventLocationMonitor;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.facility.business.FacilitySearchApiClient;
import com.evtetec.pelretia.facility.business.FacilitySearchApiClientImpl;
import com.evtetec.pelretia.facility.business.WaitTimesApiClient;
import com.evtetec.pelretia.facility.business.WaitTimesApiClientImpl;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facilityui.analytics.FinderNaviAnalyticsTracker;
import com.evtetec.pelretia.facilityui.manager.FacilityNavigationManager;
import com.evtetec.pelretia.facilityui.manager.FacilityNavigationManagerImpl;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManagerImpl;
import com.evtetec.pelretia.httpclient.BulkHttpApiClient;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.DefaultModelValidator;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;
import com.evtetec.pelretia.message_center.ui.activities.MessageListActivity;
import com.evtetec.pelretia.midichlorian.CacheSpec;
import com.evtetec.pelretia.midichlorian.InvocationCache;
import com.evtetec.pelretia.midichlorian.InvocationCallableFactory;
import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.midichlorian.SimpleInvocationCacheLoader;
import com.evtetec.pelretia.midichlorian.StickyEventPoster;
import com.evtetec.pelretia.midichlorian.UIThreadEnforcer;
import com.evtetec.pelretia.myplanlib.manager.ShoppingCartManager;
import com.evtetec.pelretia.myplanlib.manager.ShoppingCartManagerImpl;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.morescreen.ConstantsKt;
import com.evtetec.pelretia.park.morescreen.MoreScreenViewTypes;
import com.evtetec.pelretia.park.morescreen.adapters.delegates.FeatureMenuItemDelegateAdapter;
import com.evtetec.pelretia.park.morescreen.adapters.delegates.LogoutDelegateAdapter;
import com.evtetec.pelretia.park.morescreen.adapters.delegates.MoreMenuHeaderDelegateAdapter;
import com.evtetec.pelretia.park.morescreen.adapters.delegates.MoreMenuItemDelegateAdapter;
import com.evtetec.pelretia.profile_ui.manager.ProfileManager;
import com.evtetec.pelretia.park.activities.SplashActivity;
import com.evtetec.pelretia.park.activities.TutorialSecondLevelActivity;
import com.evtetec.pelretia.park.analytics.FeedbackConfig;
import com.evtetec.pelretia.park.analytics.FeedbackHandler;
import com.evtetec.pelretia.park.analytics.ParkAppsAnalyticsListener;
import com.evtetec.pelretia.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;
import com.evtetec.pelretia.park.dashboard.utils.CountryRestriction;
import com.evtetec.pelretia.park.helpers.LegalNavigation;
import com.evtetec.pelretia.park.helpers.LegalNavigationHelper;
import com.evtetec.pelretia.park.httpclient.authentication.ParkAuthenticationManager;
import com.evtetec.pelretia.park.finder.BaymaxTabViewModel;
import com.evtetec.pelretia.park.manager.HarmonyResourceDownloaderImpl;
import com.evtetec.pelretia.park.manager.MyCenterUserInfoManager;
import com.evtetec.pelretia.park.manager.MyCenterUserInfoManagerImpl;
import com.evtetec.pelretia.park.manager.MyFavoriteManager;
import com.evtetec.pelretia.park.manager.MyFavoriteManagerImpl;
import com.evtetec.pelretia.park.model.TokenModel;
import com.evtetec.pelretia.park.model.UserInfoData;
import com.evtetec.pelretia.park.tangram.support.TangramClickEventsSupport;
import com.evtetec.pelretia.park.tangram.support.TangramTrackEventsSupport;
import com.evtetec.pelretia.park.manager.ResourceDownloader;
import com.evtetec.pelretia.park.manager.SplashAnimationManager;
import com.evtetec.pelretia.park.manager.SplashAnimationManagerlmpl;
import com.evtetec.pelretia.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.profile_ui.ui.activities.ProfileViewActivity;
import com.evtetec.pelretia.support.anim.SnowballNextFlowAnimation;
import com.evtetec.pelretia.tangram.support.ClickEventsSupport;
import com.evtetec.pelretia.tangram.support.TrackEventsSupport;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.squareup.otto.StickyEventBus;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntKey;
import dagger.multibindings.IntoMap;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

@SuppressWarnings("unused")
@Module
public class ParkLibModule {
    /**
     * Set once by the constructor; only provideTicketSalesAvailability reads it.
     */
    private final Locale originalDeviceLocale;

    public ParkLibModule(Locale originalDeviceLocale) {
        this.originalDeviceLocale = originalDeviceLocale;
    }

    @Provides
    @Singleton
    LocationManager providesLocationManager(Context context) {
        // A cast of the system service; being a singleton, the instance looked up from the
        // injected context is kept.
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    @Singleton
    WaitTimesApiClient provideWaitTimesApiClient(ProxyFactory proxyFactory, WaitTimesApiClientImpl waitTimesApiClientImpl) {
        // Calls go through the shared proxy, and provideInvocationCache gives this client type its
        // own expire and refresh spec.
        return proxyFactory.createProxy(waitTimesApiClientImpl);
    }

    @Provides
    @Singleton
    FacilityUIManager providesFacilityManager(ProxyFactory proxy, FacilityUIManagerImpl impl) {
        return proxy.createProxy(impl);
    }

    @Provides
    @Singleton ProxyFactory provideProxyFactory(InvocationCallableFactory invocationCallableFactory){
        // Every createProxy binding in this module shares this one factory, and with it one
        // invocation cache and one event poster.
        return new ProxyFactory(invocationCallableFactory, new UIThreadEnforcer());
    }

    @Provides
    @Singleton
    InvocationCallableFactory provideInvocationCallableFactory(final StickyEventBus bus, InvocationCache cache){
        // Callers may post from any thread. The handler reposts onto the main looper, so
        // bus.postSticky always runs on the main thread, after postEvent has returned.
        StickyEventPoster poster = new StickyEventPoster() {
            // Created once per poster and bound to the main looper, whichever thread builds it.
            Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void postEvent(final Object event, final Set<String> setOfAwaiterIds) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        bus.postSticky(event, setOfAwaiterIds);
                    }
                });
            }

            @Override
            public Set<String> getStickyListenerIds(Class clazz) {
                // Answered at once on the caller's thread, unlike postEvent.
                return bus.getInstanceEventListerIds(clazz);
            }
        };
        return new InvocationCallableFactory(cache, poster);
    }

    @Provides
    @Singleton
    BulkHttpApiClient provideBulkHttpClientAdapter(OAuthApiClient oauthApiClient, HttpApiClient httpClient, CommonsEnvironment commonsEnvironment) {
        // The base URL string is read when the singleton is first built, and that value is what
        // the client keeps.
        return new BulkHttpApiClient(oauthApiClient, httpClient, commonsEnvironment.getServiceBaseUrl());
    }

    @Provides
    @Singleton
    Decoder provideDecoder() {
        // A Gson-based decoder paired with DefaultModelValidator.
        return new Decoder.GsonDecoder(new DefaultModelValidator());
    }

    @Provides
    @Singleton
    SplashAnimationManager provideSplashAnimationManager(ProxyFactory proxy, SplashAnimationManagerlmpl impl) {
        return proxy.createProxy(impl);
    }

    @Provides
    @Singleton
    ResourceDownloader provideHarmonyResourceDownloader(ProxyFactory proxy, HarmonyResourceDownloaderImpl impl) {
        return proxy.createProxy(impl);
    }

    @Provides
    @Singleton
    ACPAPIClient provideACPAPIClient(ProxyFactory proxy, ACPAPIClientImpl impl) {
        return proxy.createProxy(impl);
    }

	@Provides
	@Singleton
	ShoppingCartManager provideShoppingCartManager(ProxyFactory proxy, ShoppingCartManagerImpl impl){
		return proxy.createProxy(impl);
	}

    @Provides
    @Singleton
    Navigator.NavigationListener providesNavigationListener(final Context context, final AuthenticationManager authenticationManager) {
        return new Navigator.NavigationListener() {
            @Override public boolean onNavigate(Navigator navigator, NavigationEntry<?> navigationEntry) {
                // Example: an entry with isLoginRequired true while signed out is stored as
                // pending under REQUEST_SIGNIN's string key. The login screen then opens clear-top
                // and single-top with request code REQUEST_SIGNIN, and true is returned. In every
                // other case the listener returns false and changes nothing.
                if (navigationEntry.isLoginRequired() && !authenticationManager.isUserAuthenticated()) {
                    navigator.addPendingNavigation(BaseActivity.REQUEST_SIGNIN.toString(), navigationEntry);
                    navigator.to(LoginActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP))
                            .withRequestCode(BaseActivity.REQUEST_SIGNIN).navigate();
                    return true;
                }
                return false;
            }
        };
    }
    /**
     * Reads the same environment_language and environment_region strings that
     * ParkApplication.initDatabase passes to DisneySqliteOpenHelper, so both use one default
     * locale.
     */
    @Provides @Singleton DisneyLocale providesLocale(Context context){
        // get default language and region
        String language = context.getString(R.string.environment_language);
        String region = context.getString(R.string.environment_region);
        return new DisneyLocale(language, region);
    }

    @Provides @Singleton
    protected Set<Class<? extends BaseActivity>> providesExcludedClasses() {
        // A HashSet holding exactly the splash activity and the second-level tutorial activity.
        return Sets.newHashSet(
                SplashActivity.class,
                TutorialSecondLevelActivity.class);
    }

    @Provides @Singleton AccessibilityManager providesAccessibilityManager(Context context) {
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Provides @Singleton
    protected LegalNavigation provideLegalNavigation(Context context, AnalyticsHelper analyticsHelper) {
        return new LegalNavigationHelper(context, analyticsHelper);
    }

    @Provides @Singleton
    protected CountryRestriction provideTicketSalesAvailability(Context context,
                                                                      TicketSalesGeolocationConfiguration geolocationConfiguration) {
        // Builds CountryRestriction from the context, the geolocation configuration and the locale
        // given to this module's constructor.
        return new CountryRestriction(context, geolocationConfiguration, originalDeviceLocale);
    }

    @Provides @Singleton
    protected ProfilePluginProvider provideProfilePluginProvider() {
        return new ProfilePluginProvider() {
            // Cancelling sign-in goes to the profile view with clearTop applied.
            @Override public NavigationEntry getSignInCancelNavigationEntry(Context context) {
                Intent intent = ProfileViewActivity.createIntent(context);
                return new IntentNavigationEntry.Builder(intent)
                        .clearTop()
                        .build();
            }

            // This method and the next two return null, so callers asking for these intents must
            // cope with getting no Intent.
            @Override public Intent getMagicBandsIntent(Context context) {
                return null;
            }

            @Override public Intent getResetPinIntent(Context context) {
                return null;
            }

            @Override public Intent getLinkMainEntrancePassIntent(Context context) {
                return null;
            }
        };
    }

    @Provides @Singleton
    protected ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry provideProfileInfoNavigationEntry() {
        return new ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry() {
            @Override
            public NavigationEntry getProfileInfoNavigationEntry(Context context) {
                // A new entry is built on each call; it requires sign-in and uses the snowball
                // animation.
                return new IntentNavigationEntry.Builder(ProfileViewActivity.createIntent(context))
                        .withLoginCheck()
                        .withAnimations(new SnowballNextFlowAnimation())
                        .build();
            }
        };
    }

    @Provides @Singleton
    protected ProfileInfoDelegateAdapter.UserInboxNavigationEntry provideUserInboxNavigationEntry() {
        return new ProfileInfoDelegateAdapter.UserInboxNavigationEntry() {
            @Override
            public NavigationEntry getInboxNavigationEntry(Context context, UnreadMessageResult unreadMessageResult) {
                // The unread-message result travels in the intent, and sign-in is checked before
                // the list opens.
                return new IntentNavigationEntry.Builder(MessageListActivity.createIntent(context, unreadMessageResult))
                        .withLoginCheck()
                        .build();
            }
        };
    }

    @Provides @Singleton
    protected ProfileInfoDelegateAdapter.OrderHistoryNavigationEntry provideOrderHistoryNavigationEntry(final NavigationEntriesProvider navigationEntriesProvider) {
        return new ProfileInfoDelegateAdapter.OrderHistoryNavigationEntry() {
            @Override
            public NavigationEntry getOrderHistoryNavigationEntry() {
                // Delegates to NavigationEntriesProvider on each call, always passing true.
                return navigationEntriesProvider.getOrderHistoryHybridEntry(true);
            }
        };
    }

    @Provides @Singleton
    protected InvocationCache provideInvocationCache() {
        SimpleInvocationCacheLoader defualtCacheLoader = new SimpleInvocationCacheLoader();
        // Defaults are at most 10000 entries, each expiring 5 minutes after write.
        // RemoteConfigApiClient and WaitTimesApiClient get expireAfterWrite=5m plus
        // refreshAfterWrite=3m. The named regions all cap at 10000 entries: dlr_fastpass expires
        // after 3 minutes, the three other dlr_fastpass_* regions after 2, guest_image after 10,
        // and the two my_plan regions after 30 seconds.
        CacheSpec spec = new CacheSpec("maximumSize=10000,expireAfterWrite=5m");
        spec.addDefaultSpec(RemoteConfigApiClient.class,
                "expireAfterWrite=5m,refreshAfterWrite=3m");
        spec.addDefaultSpec(WaitTimesApiClient.class,
                "expireAfterWrite=5m,refreshAfterWrite=3m");
        spec.addCustomRegionSpec("dlr_fastpass",
                "maximumSize=10000,expireAfterWrite=3m");
        spec.addCustomRegionSpec("dlr_fastpass_party",
                "maximumSize=10000,expireAfterWrite=2m");
        spec.addCustomRegionSpec("dlr_fastpass_park_date",
                "maximumSize=10000,expireAfterWrite=2m");
        spec.addCustomRegionSpec("dlr_fastpass_eligible_date",
                "maximumSize=10000,expireAfterWrite=2m");
        spec.addCustomRegionSpec("guest_image",
                "maximumSize=10000,expireAfterWrite=10m");
        spec.addCustomRegionSpec("my_plan_refresh",
                "maximumSize=10000,expireAfterWrite=30s");
        spec.addCustomRegionSpec("my_plan_get_my_plan",
                "maximumSize=10000,expireAfterWrite=30s");
        // Built once, and every proxied call shares it through InvocationCallableFactory.
        return new InvocationCache(defualtCacheLoader, spec);
    }

    @Provides @Singleton
    protected FeedbackConfig provideFeedbackConfiguration(Context context, Gson gson) {
        FeedbackConfig feedbackConfig = new FeedbackConfig();
        // Events are loaded from local resources when the singleton is built, before it is handed
        // out.
        feedbackConfig.addEventsFromLocalResources(context, gson);
        return feedbackConfig;
    }

    @Provides @Singleton
    FeedbackHandler provideFeedbackHandler(Context context) {
        // Both methods have empty bodies, so anything the analytics listener forwards here is
        // dropped.
        return new FeedbackHandler() {
            @Override
            public void sendCustomPersonData(String s, String s1) {
                //no-op
            }
            @Override
            public void sendEvent(String s, Map<String, ?> stringMap) {
                //no-op
            }
        };
    }

    @Provides @Singleton AnalyticsListener provideAnalyticsListener(
            FeedbackHandler feedbackHandler,
            FeedbackConfig feedbackConfig,
            Lazy<AuthenticationManager> authenticationManagerLazy) {
        // The trailing braces make an anonymous subclass. AuthenticationManager arrives as
        // dagger.Lazy, so it is created on the first get() rather than when this listener is
        // built.
        return new ParkAppsAnalyticsListener(feedbackHandler, feedbackConfig, authenticationManagerLazy) {};
    }

    @Provides @Singleton AnalyticsHelper provideAnalyticsHelper(AnalyticsEnvironment analyticsEnvironment, CrashHelper crashHelper, AnalyticsListener analyticsListener) {
        // Analytics events pass through this helper to the listener bound above.
        return new AdobeAnalyticsHelper(analyticsEnvironment, crashHelper, analyticsListener);
    }

    /**
     * Binds the interface straight to ParkAuthenticationManager, with no proxy, unlike the
     * managers above.
     */
    @Provides @Singleton AuthenticationManager provideAuthenticationManager(ParkAuthenticationManager parkAuthenticationManager){
        return parkAuthenticationManager;
    }

    @Provides @Singleton LocationMonitor provideLocationMonitor(EventLocationMonitor eventLocationMonitor){
        // Binds LocationMonitor, the type ParkLibComponent.getLocationMonitor returns, to
        // EventLocationMonitor, again without a proxy.
        return eventLocationMonitor;
    }

    @Provides @Singleton
    FacilitySearchApiClient providesFacilitySearch(FacilitySearchApiClientImpl facilitySearchApiClient) {
        return facilitySearchApiClient;
    }
    @Provides @Singleton
    ClickEventsSupport provideClickEventsSupport() {
        return new TangramClickEventsSupport();
    }

    @Provides @Singleton
    TrackEventsSupport provideTrackEventsSupport(AnalyticsHelper analyticsHelper) {
        // Shares the singleton AnalyticsHelper with the legal navigation binding, the finder
        // tracker and the logout delegate.
        return new TangramTrackEventsSupport(analyticsHelper);
    }

    @Provides @Singleton
    FinderNaviAnalyticsTracker provideFinderNaviAnalyticsTracker(AnalyticsHelper analyticsHelper) {
        return new FinderNaviAnalyticsTracker(analyticsHelper);
    }

    /**
     * Named for the hybrid pages' manager it was first written for; it hands out the My Center
     * user-info manager.
     */
    @Provides @Singleton
    MyCenterUserInfoManager provideHybridWebViewManager(ProxyFactory proxyFactory, MyCenterUserInfoManagerImpl myCenterUserInfoManager) {
        // Goes through the shared ProxyFactory, so it uses the same cache and poster as the other
        // proxied managers.
        return proxyFactory.createProxy(myCenterUserInfoManager);
    }

    @Provides @Singleton
    MyFavoriteManager provideMyFavoriteManager(ProxyFactory proxyFactory, MyFavoriteManagerImpl myFavoriteManagerImpl) {
        return proxyFactory.createProxy(myFavoriteManagerImpl);
    }

    @Provides @Singleton
    FacilityNavigationManager providesFacilityNavigationManager(ProxyFactory factory, FacilityNavigationManagerImpl manager) {
        return factory.createProxy(manager);
    }

    @Provides @Singleton
    TokenModel provideTokenModel() {
        // Both constructor arguments are null, and as a singleton this one object reaches every
        // injection site.
        return new TokenModel(null, null);
    }

    @Provides @Singleton
    UserInfoData provideUserInfoData() {
        // Like TokenModel: one shared instance built from a null argument.
        return new UserInfoData(null);
    }

    /**
     * The tab host's view model; the tabs and the host read one instance.
     */
    @Provides
    ViewModel provideTabFragmentViewModel() {
        return new BaymaxTabViewModel();
    }

    /**
     * The More screen's row delegates, keyed by the view type each one draws.
     */
    @Provides
    @IntoMap
    @IntKey(MoreScreenViewTypes.FEATURE_MENU_ITEM)
    @Named(ConstantsKt.MORE_ADAPTERS)
    DelegateAdapter<?, ?> provideItemFeatureDelegateAdapter() {
        // Each of these four providers adds one entry to the Map<Integer, DelegateAdapter>
        // qualified by MORE_ADAPTERS. Reusing an IntKey would make Dagger reject the graph with a
        // duplicate-key error. None is scoped, so each map that is built gets new adapters.
        return new FeatureMenuItemDelegateAdapter();
    }

    @Provides
    @IntoMap
    @IntKey(MoreScreenViewTypes.MORE_MENU_HEADER)
    @Named(ConstantsKt.MORE_ADAPTERS)
    DelegateAdapter<?, ?> provideSecondaryMenuHeaderDelegateAdapter() {
        return new MoreMenuHeaderDelegateAdapter();
    }

    @Provides
    @IntoMap
    @IntKey(MoreScreenViewTypes.MORE_MENU_ITEM)
    @Named(ConstantsKt.MORE_ADAPTERS)
    DelegateAdapter<?, ?> provideSecondaryMenuItemDelegateAdapter() {
        return new MoreMenuItemDelegateAdapter();
    }

    @Provides
    @IntoMap
    @IntKey(MoreScreenViewTypes.LOGOUT)
    @Named(ConstantsKt.MORE_ADAPTERS)
    DelegateAdapter<?, ?> provideLogoutDelegateAdapter(ProfileManager profileManager, AnalyticsHelper analyticsHelper) {
        // The only delegate here with dependencies: it takes ProfileManager and AnalyticsHelper
        // from the graph.
        return new LogoutDelegateAdapter(profileManager, analyticsHelper);
    }

    /**
     * The finder tab bar's entry for a tab: reopens FinderActivity on that tab, clear-top and
     * single-top, with no visible transition.
     */
    public static Provider<NavigationEntry<?>> entryForTab(final Context context, final int position) {
        // A static helper, not a binding. Each get() builds a new entry; for example, position 2
        // gives an intent whose TAB_POSITION extra is 2.
        return new Provider<NavigationEntry<?>>() {
            @Override
            public NavigationEntry<?> get() {
                return new IntentNavigationEntry.Builder(new Intent(context, FinderActivity.class)
                        .putExtra("TAB_POSITION", position))
                        .clearTop()
                        .singleTop()
                        .withAnimations(new NavigationEntry.CustomAnimations(R.anim.do_nothing, R.anim.do_nothing))
                        .build();
            }
        };
    }
}
