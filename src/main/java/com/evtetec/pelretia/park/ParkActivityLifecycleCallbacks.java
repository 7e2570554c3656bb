/*
 * Hooks into every activity's lifecycle to run app-wide work: analytics setup and
 * foreground/background tracking, a Bluetooth state receiver, account sync requests, network error
 * banners, a sign-in prompt, and content bundle switching for the hybrid web layer. Two counters
 * of started activities decide when the app enters or leaves the foreground. The Bluetooth
 * receiver is registered on the first start and unregistered when the count drops back to zero.
 * Each resume creates and registers new bus listeners bound to that activity, and the next pause
 * unregisters them, so resume and pause must alternate for registration to stay balanced. Tracked
 * analytics actions on resume depend on a stored privacy-policy flag.
 */
package com.evtetec.pelretia.park;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.shdr.support_lib.acp.ACPAPIClient;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.permission.PermissionActivity;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.aligator.NavigationEntry;
import com.evtetec.pelretia.analytics.ABTestingHelper;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.TakeOverManager;
import com.evtetec.pelretia.commons.monitor.AnalyticsReachabilityTracker;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.hybrid_framework.ui.activity.HybridWebViewActivity;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.activities.SplashActivity;
import com.evtetec.pelretia.park.httpclient.authentication.AuthenticatorHandler;
import com.evtetec.pelretia.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.pelretia.park.monitor.BluetoothMonitor;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.profile_ui.ui.activities.base.SignInCancelListener;
import com.evtetec.pelretia.shdr.fastpass_lib.common.broadcastreceiver.NetworkConnectMonitor;
import com.evtetec.pelretia.sticky.StickyEventListener;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.google.common.collect.Maps;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.welvilin.ee.ra.rahybrid.contentbundle.ContentBundleCoordinator;
import com.welvilin.ee.ra.rahybrid.contentbundle.interfaces.ContentBundleSyncListener;
import com.welvilin.ee.ra.rahybrid.hybridFactory.HybridFactory;

import dagger.Lazy;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton, so one instance keeps the counters across all activities; it receives callbacks only
 * once registered with the Application.
 */
@Singleton
public class ParkActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Lazy<AnalyticsHelper> analyticsHelper;
    private final Lazy<FinderActivity.FinderConfiguration> finderConfiguration;
    /**
     * Number of started and not yet stopped activities: A started (1), B started (2), A stopped
     * (1), B stopped (0) triggers background tracking on the last step.
     */
    private AtomicInteger activityCounter = new AtomicInteger();
    /**
     * Set on the first resume with the policy accepted in a foreground session and cleared when
     * the last activity stops, so Foreground is tracked at most once per session.
     */
    private AtomicBoolean isForegroundTracked = new AtomicBoolean(false);
    /**
     * Null until setReachabilityTracker is called, and every use below checks for null.
     */
    private AnalyticsReachabilityTracker reachabilityTracker;
    private final Lazy<ABTestingHelper> abTestingHelper;

    /**
     * Re-read from shared preferences on each resume before any tracking decision.
     */
    private boolean acceptPrivacyPolicy;
    private final TakeOverManager takeOverManager;

    private BluetoothMonitor bluetoothMonitor = new BluetoothMonitor();
    /**
     * Activities of these classes get no reachability listener or reachability tracking, but still
     * get the sign-in listener.
     */
    private final Set<Class<? extends BaseActivity>> excludedClassSet;
    /**
     * Replaced on every resume and unregistered on the next pause, so it only holds the listener
     * of the most recently resumed activity.
     */
    private Object authenticatorListener;
    private Object networkReachabilityListener;

    private final AnalyticsAccessibilityTracker accessibilityTracker;

    private Bus bus;

    private final NetworkConnectMonitor networkConnectMonitor;

    private final ReachabilityMonitor reachabilityMonitor;

    private final CrashHelper crashHelper;
    private AppConfiguration appConfiguration;

    /**
     * True while a banner from showNetworkErrorBanner is up; checked so a second banner is not
     * stacked, and cleared only by that banner's dismiss callback.
     */
    private boolean bannerIsVisible;
    protected final ACPAPIClient acpapiClient;

    @Inject
    public ParkActivityLifecycleCallbacks(Lazy<AnalyticsHelper> analyticsHelper,
            Bus bus,
            CrashHelper crashHelper,
            AppConfiguration appConfiguration,
            Lazy<ABTestingHelper> abTestingHelper,
            AnalyticsAccessibilityTracker accessibilityTracker,
            Set<Class<? extends BaseActivity>> excludedClassSet,
            ReachabilityMonitor reachabilityMonitor,
            TakeOverManager takeOverManager,
            NetworkConnectMonitor networkConnectMonitor,
            Lazy<FinderActivity.FinderConfiguration> finderConfiguration,
            ACPAPIClient acpapiClient) {
        this.analyticsHelper = analyticsHelper;
        this.bus = bus;
        this.crashHelper = crashHelper;
        this.appConfiguration = appConfiguration;
        this.abTestingHelper = abTestingHelper;
        this.excludedClassSet = excludedClassSet;
        this.accessibilityTracker = accessibilityTracker;
        this.reachabilityMonitor = reachabilityMonitor;
        this.takeOverManager = takeOverManager;
        this.networkConnectMonitor = networkConnectMonitor;
        this.finderConfiguration = finderConfiguration;
        this.acpapiClient = acpapiClient;
    }

    /**
     * Sets the network reachability tracker.
     */
    public void setReachabilityTracker(AnalyticsReachabilityTracker reachabilityTracker) {
        this.reachabilityTracker = reachabilityTracker;
    }

    /**
     * Plain counter that moves with activityCounter; only its value 1 is read, to call retrieveACP
     * at the start of a foreground session.
     */
    private int activityStartCount = 0;
    private String ANALYTICS_FOREGROUND_ACTION = "Foreground";
    private String ANALYTICS_BACKGROUND_ACTION = "Background";
    private String ANALYTICS_LINK_CATEGORY_MAP_VALUE = "Lifetime";
    private String ANALYTICS_PUSH_NOTIFICATIONS_ACTION = "PushNotifications";
    private String ANALYTICS_PUSH_NOTIFICATIONS_MAP_KEY = "optin";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs on each activity creation, so these init calls are made once per created activity
        // rather than once per process.
        analyticsHelper.get().init(activity.getApplication());
        abTestingHelper.get().init(true);
        crashHelper.init();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityStartCount++;
        // On the first start of a foreground session retrieveACP is called, unless that first
        // activity is a SplashActivity.
        if (activityStartCount == 1 && !(activity instanceof SplashActivity)) {
            acpapiClient.retrieveACP();
        }
        // Tied to the 0-to-1 transition so the receiver is registered once per session, matching
        // the single unregister at the 1-to-0 transition in onActivityStopped.
        if (activityCounter.incrementAndGet() == 1) {
            IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            activity.getApplication().registerReceiver(bluetoothMonitor, intentFilter);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Defaults to false when the key is absent, so none of the analytics actions below are
        // tracked until the flag is stored as true.
        acceptPrivacyPolicy = SharedPreferenceUtility
                .getBoolean(activity, "privacyPolicy", false);

        // On the splash screen analytics is initialized again once the flag is true, in addition
        // to the init in onActivityCreated.
        if (acceptPrivacyPolicy && activity instanceof SplashActivity) {
            analyticsHelper.get().init(activity.getApplication());
        }

        analyticsHelper.get().lifecycleStart(activity.getApplication());

        // getAndSet checks and marks in one step, so only the first accepted resume in a session
        // tracks Foreground, accessibility status and network/location info.
        if (acceptPrivacyPolicy && !isForegroundTracked.getAndSet(true)) {
            analyticsHelper.get().trackAction(ANALYTICS_FOREGROUND_ACTION, Maps.immutableEntry("link.category",
                    ANALYTICS_LINK_CATEGORY_MAP_VALUE));
            accessibilityTracker.trackStatus();
            if (reachabilityTracker != null) {
                reachabilityTracker.trackNetworkAndLocationInfo();
            }
        }

        // Track the app push notification
        if (acceptPrivacyPolicy && (activityCounter.get() == 1 ||
                activity instanceof PermissionActivity && activityCounter.get() == 2)) {
            // The condition above holds with exactly one started activity, or two when the resumed
            // one is a PermissionActivity, for example a permission screen shown over the first
            // activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                boolean areNotificationsEnabled = NotificationManagerCompat.from(activity.getApplicationContext())
                        .areNotificationsEnabled();
                analyticsHelper.get().trackAction(
                        ANALYTICS_PUSH_NOTIFICATIONS_ACTION,
                        Maps.immutableEntry(ANALYTICS_PUSH_NOTIFICATIONS_MAP_KEY,
                                AnalyticsConstants.getBooleanAsString(areNotificationsEnabled)));
            }
        }

        // Sync is requested only once the application reports its database as initialized; the
        // cast expects the Application to be a ParkApplication.
        if (((ParkApplication) activity.getApplication()).isDatabaseInitialized()) {
            requestSync(activity);
        }

        // Shows the banner on resume when the last recorded reachability event was unreachable, no
        // banner is marked visible, and exactly one activity is started.
        if (reachabilityMonitor.getPreviousEvent() != null && !reachabilityMonitor.getPreviousEvent()
                .isReachable() && !bannerIsVisible && activityCounter.get() == 1) {
            showNetworkErrorBanner(activity);
        }

        if (!excludedClassSet.contains(activity.getClass())) {
            if (reachabilityTracker != null) {
                reachabilityTracker.startTracking();
            }

            // The anonymous listener captures this activity, so banner changes and
            // HybridWebViewActivity network updates go to the activity that was resumed when it
            // was registered.
            networkReachabilityListener = new Object() {
                @Subscribe
                public void onNetworkReachabilityEvent(ReachabilityMonitor.NetworkReachabilityEvent event) {
                    if (!event.isReachable() && !bannerIsVisible) {
                        showNetworkErrorBanner(activity);
                    } else if (event.isReachable() && bannerIsVisible) {
                        Banner.dismissCurrentBanner();
                    }
                    if (activity instanceof HybridWebViewActivity) {
                        ((HybridWebViewActivity) activity).callUpdateNetwork(event.getChangeEvent().getActiveNetworkInfo(), event.isReachable());
                    }
                }
            };
            bus.register(networkReachabilityListener);
        }
        // Sticky listener so a sign-in request posted to the bus reaches the activity currently in
        // front.
        authenticatorListener = new StickyEventListener() {
            @Subscribe
            public void displaySignIn(AuthenticatorHandler.DisplaySignInScreenEvent event) {
                Intent intent;
                // When verification is needed the user goes to FinderActivity instead of the login
                // screen.
                if (event.isVerifyNeed()) {
                    intent = new Intent(activity, FinderActivity.class);
                } else {
                    NavigationEntry cancelLogInFlow;
                    // The cancel navigation comes from the activity if it implements
                    // SignInCancelListener; otherwise cancelling returns to FinderActivity with
                    // clear-top and single-top flags.
                    if (activity instanceof SignInCancelListener) {
                        cancelLogInFlow = ((SignInCancelListener) activity).getCancelSignInNavigation();
                    } else {
                        cancelLogInFlow = new IntentNavigationEntry
                                .Builder(new Intent(activity, FinderActivity.class))
                                .clearTop()
                                .singleTop()
                                .build();
                    }
                    intent = LoginActivity.createIntent(activity, cancelLogInFlow, true);
                }

                // Started for result with REQUEST_SIGNIN, so the resumed activity receives the
                // sign-in outcome.
                activity.startActivityForResult(intent, LoginActivity.REQUEST_SIGNIN.intValue());
            }

            @Override
            public String getStickyListenerId() {
                return "com.evtetec.pelretia.httpclient.authentication.signInEvent";
            }
        };

        // After the listeners are registered, the take-over display, network monitor and content
        // bundle processing also run on every resume.
        bus.register(authenticatorListener);
        takeOverManager.onShow(activity);
        networkConnectMonitor.startMonitor();
        startContentBundleDownloadProcessForRA(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The whole body is wrapped so any exception, for example from unregistering a listener,
        // goes to ExceptionHandler instead of leaving the pause callback.
        try {
            analyticsHelper.get().lifecyclePause();
            if (!excludedClassSet.contains(activity.getClass())) {
                if (reachabilityTracker != null) {
                    reachabilityTracker.stopTracking();
                }
                // Uses the same exclusion check as onActivityResumed, so only a listener
                // registered for this activity's class is unregistered.
                bus.unregister(networkReachabilityListener);
            }

            bus.unregister(authenticatorListener);
            networkConnectMonitor.stopMonitor();
            // Dismisses any banner on pause; bannerIsVisible changes only through the banner's
            // dismiss callback.
            Banner.dismissCurrentBanner();
            takeOverManager.onHide(activity);
        } catch (Exception e) {
            ExceptionHandler.normal(e).handleException();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Both counters go down; when activityCounter reaches zero Background is tracked, the
        // Bluetooth receiver is removed and the foreground flag is reset for the next session.
        activityStartCount--;
        if (activityCounter.decrementAndGet() == 0) {
            analyticsHelper.get().trackAction(ANALYTICS_BACKGROUND_ACTION, Maps.immutableEntry("link.category",
                    ANALYTICS_LINK_CATEGORY_MAP_VALUE));
            activity.getApplication().unregisterReceiver(bluetoothMonitor);
            isForegroundTracked.set(false);
        }
        // Queued hits are flushed on every stop, not only on the last one.
        sendAnalyticsHits();
    }

    /**
     * Requests a manual, expedited sync under the configured content authority for the first
     * account whose type equals the package name; with no such account nothing happens.
     */
    private void requestSync(Activity activity) {
        Account[] accounts = AccountManager.get(activity.getApplicationContext())
                .getAccountsByType(activity.getPackageName());

        if (accounts.length > 0) {
            Bundle settingsBundle = new Bundle();
            settingsBundle.putBoolean(
                    ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settingsBundle.putBoolean(
                    ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            ContentResolver.requestSync(accounts[0], appConfiguration
                    .getContentAuthority(), settingsBundle);
        }
    }

    /**
     * Needs a FragmentActivity; if the cast fails a long toast with the no-connection message is
     * shown instead and bannerIsVisible is left unchanged.
     */
    private void showNetworkErrorBanner(final Activity activity) {
        try {
            Banner.fromNetworkError((FragmentActivity) activity)
                    .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                        @Override
                        public void onErrorBannerRetry(String tag) {
                        }

                        @Override
                        public void onErrorBannerDismiss(String tag) {
                            // Clearing the flag lets the next unreachable event show a new banner.
                            bannerIsVisible = false;
                        }
                    })
                    .setBannerType(Banner.BannerType.WARNING)
                    .cancelable()
                    .show();
            // Set only after show() returns, so a ClassCastException earlier leaves it false.
            bannerIsVisible = true;
        } catch (ClassCastException e) {
            DLog.e("Activity must extend FragmentActivity");
            Toast.makeText(activity, activity.getString(R.string.common_no_internet_connection),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Each call runs sendQueuedHits on a new thread, so the stop callback on the main thread does
     * not wait for it.
     */
    private void sendAnalyticsHits() {
        // send queued analytics hits
        new Thread(() -> analyticsHelper.get().sendQueuedHits()).start();
    }

    /**
     * Builds a coordinator from the raw config resource, switches to a downloaded bundle if it
     * differs from the active one, then starts a sync; this runs on every resume.
     */
    private void startContentBundleDownloadProcessForRA(Activity activity) {

        final Resources resources = activity.getResources();
        final InputStream inputStream = resources.openRawResource(com.evtetec.pelretia.park.R.raw.hybird_harmony_entry_config);

        // Switch to a newer downloaded content bundle if there is one, then start syncing.
        final ContentBundleCoordinator contentBundleCoordinator = HybridFactory.makeContentBundleCoordinator(
                activity.getBaseContext(),
                inputStream, null);

        // A null coordinator means neither a switch nor a sync happens for this resume.
        if (contentBundleCoordinator == null){
            return;
        }

        final String activeVersion = contentBundleCoordinator.getActiveVersion();
        final String downloadedVersion = contentBundleCoordinator.getDownloadedVersion();

        // Versions compare case-insensitively; if either is null or they match, there is no
        // switch. With active A and downloaded B it switches to B and passes A in the list.
        if (activeVersion != null && downloadedVersion != null &&
                !activeVersion.equalsIgnoreCase(downloadedVersion)) {
            // A failed switch is logged, and the sync below still starts.
            try {
                contentBundleCoordinator.switchContent(downloadedVersion, Collections.singletonList(activeVersion));
            } catch (Exception e) {
                e.printStackTrace();
                DLog.e("startContentBundleDownloadProcessForRA : " + e.getMessage(), e);
            }
        }


        // The sync outcome is only logged; nothing in this class reacts to a new version or a
        // failure.
        contentBundleCoordinator.startSync(new ContentBundleSyncListener() {
            @Override
            public void onSuccess(String newVersion, String oldVersion) {
                DLog.d("startSync New Version: " + newVersion + ", Old Version: " + oldVersion );
            }

            @Override
            public void onNoChange(String oldVersion) {
                DLog.d("startSync(), Old Version: " + oldVersion );
            }

            @Override
            public void onFailure(List<String> contentBundleDownloadErrors) {
                DLog.e("startSync(), Error: " + contentBundleDownloadErrors );
            }
        });


    }
}
