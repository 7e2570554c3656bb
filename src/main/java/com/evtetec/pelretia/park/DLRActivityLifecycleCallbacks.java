/*
 * Hooks into every activity's lifecycle. On creation it initializes the analytics, A/B testing and
 * crash helpers. When the first activity starts, it records network, location and accessibility
 * status. While an activity is resumed, it requests an expedited sync and listens on the event
 * bus. On resume it registers a reachability listener, skipped for excluded activities, that shows
 * a warning banner when the connection is lost, and a listener that opens the login screen. On
 * pause it unregisters those same listeners and dismisses any banner.
 */
package com.evtetec.pelretia.park;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.widget.Toast;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.analytics.ABTestingHelper;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.monitor.AnalyticsReachabilityTracker;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.park.activities.FinderActivity;
import com.evtetec.pelretia.park.httpclient.authentication.AuthenticatorHandler;
import com.evtetec.pelretia.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.pelretia.profile_ui.ui.activities.LoginActivity;
import com.evtetec.pelretia.sticky.StickyEventListener;
import com.evtetec.pelretia.support.dialog.Banner;
import com.evtetec.pelretia.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DLRActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final AnalyticsHelper analyticsHelper;
    private final ABTestingHelper abTestingHelper;
    private final AnalyticsReachabilityTracker reachabilityTracker;
    private final AnalyticsAccessibilityTracker accessibilityTracker;
    private final CrashHelper crashHelper;
    private final Set<Class<? extends BaseActivity>> excludedClassSet;
    /**
     * Counts activities that have started but not yet stopped. The change from 0 to 1 marks the
     * app coming to the foreground.
     */
    private AtomicInteger activityCounter = new AtomicInteger();
    private AppConfiguration appConfiguration;
    private Bus bus;
    /**
     * Both listener fields hold the exact instance registered in onActivityResumed, so
     * onActivityPaused can unregister it. Each resume overwrites them, so registration stays
     * balanced only through the resume/pause pairing.
     */
    private Object networkReachabilityListener;
    private Object authenticatorListener;

    @Inject
    public DLRActivityLifecycleCallbacks(AnalyticsHelper analyticsHelper,
                                         AnalyticsReachabilityTracker reachabilityTracker,
                                         Bus bus,
                                         CrashHelper crashHelper, AppConfiguration appConfiguration,
                                         ABTestingHelper abTestingHelper,
                                         AnalyticsAccessibilityTracker accessibilityTracker,
                                         Set<Class<? extends BaseActivity>> excludedActivities) {
        this.analyticsHelper = analyticsHelper;
        this.reachabilityTracker = reachabilityTracker;
        this.bus = bus;
        this.crashHelper = crashHelper;
        this.appConfiguration = appConfiguration;
        this.abTestingHelper = abTestingHelper;
        this.excludedClassSet = excludedActivities;
        this.accessibilityTracker = accessibilityTracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs for every created activity, each time passing the application rather than the
        // activity.
        analyticsHelper.init(activity.getApplication());
        abTestingHelper.init(activity.getApplication());
        crashHelper.init();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start after all activities have stopped triggers tracking. Example: A
        // starts (1) and tracks; B starts while A is still started (2) and does not; after both
        // stop (0), the next start tracks again.
        if (activityCounter.incrementAndGet() == 1) {
            reachabilityTracker.trackNetworkAndLocationInfo();
            accessibilityTracker.trackStatus();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Adobe lifecycle collection runs while an activity is resumed and is paused again in
        // onActivityPaused.
        Config.collectLifecycleData(activity);
        requestSync(activity);

        // Set.contains compares exact classes, so a subclass of an excluded activity is not
        // excluded.
        if (!excludedClassSet.contains(activity.getClass())) {
            reachabilityTracker.startTracking();
            networkReachabilityListener = new Object() {
                // Each listener has its own flag, and a new listener is created on every resume,
                // so a new screen starts with no banner recorded.
                boolean bannerIsVisible;

                @Subscribe
                public void onNetworkReachabilityEvent(ReachabilityMonitor.NetworkReachabilityEvent event) {
                    // A banner is shown only when the connection is lost and none is showing yet,
                    // so repeated events do not stack banners.
                    if (!event.isReachable() && !bannerIsVisible) {
                        try {
                            // Banner needs a FragmentActivity. For any other activity the cast
                            // fails and the catch shows a Toast instead.
                            FragmentActivity fragmentActivity = (FragmentActivity) activity;
                                Banner.from(
                                        activity.getString(R.string.common_no_internet_connection),
                                        "NO_INTERNET_CONNECTION",
                                        fragmentActivity)
                                        .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                                            @Override
                                            public void onErrorBannerRetry(String s) {
                                            }

                                            @Override
                                            public void onErrorBannerDismiss(String s) {
                                                // Clearing the flag when the banner is dismissed
                                                // lets a later loss of connection show a new banner.
                                                bannerIsVisible = false;
                                            }
                                        }).setBannerType(Banner.BannerType.WARNING).cancelable().show();
                            bannerIsVisible = true;
                        } catch (ClassCastException e) {
                            DLog.e("Activity must extend FragmentActivity");
                            Toast.makeText(activity, activity.getString(R.string.common_no_internet_connection), Toast.LENGTH_LONG).show();
                        }
                    } else if (event.isReachable() && bannerIsVisible) {
                        // When the connection returns while this listener's banner is showing,
                        // that banner is dismissed.
                        Banner.dismissCurrentBanner();
                    }
                }

            };
            bus.register(networkReachabilityListener);
        }

        // The sign-in listener is registered for every activity, including excluded ones, and is
        // unregistered unconditionally on pause.
        authenticatorListener = new StickyEventListener() {
            @Override
            public String getStickyListenerId() {
                return "com.evtetec.pelretia.httpclient.authentication.signInEvent";
            }

            @Subscribe
            public void displaySignIn(AuthenticatorHandler.DisplaySignInScreenEvent displaySignInScreenEvent) {


                // The login intent carries a navigation entry that targets FinderActivity with
                // clear-top.
                IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(
                        new Intent(activity, FinderActivity.class)).
                        clearTop();

                Intent intent = LoginActivity.createIntent(activity,
                        builder.build());

                activity.startActivity(intent);
            }
        };
        bus.register(authenticatorListener);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Config.pauseCollectingLifecycleData();

        // This repeats the resume check, so only a reachability listener that was actually
        // registered gets unregistered.
        if (!excludedClassSet.contains(activity.getClass())) {
            reachabilityTracker.stopTracking();
            bus.unregister(networkReachabilityListener);
        }

        bus.unregister(authenticatorListener);
        // Dismissing here keeps a banner from outliving the paused activity.
        Banner.dismissCurrentBanner();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Balances the increment in onActivityStarted.
        activityCounter.decrementAndGet();
        // Sends queued Adobe Analytics hits whenever any activity stops and the queue is not
        // empty.
        if (Analytics.getQueueSize() > 0) {
            Analytics.sendQueuedHits();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Uses the first account whose type equals the app's package name and does nothing if there is
     * none. The manual and expedited extras ask for an immediate sync of the configured content
     * authority.
     */
    private void requestSync(Activity activity) {
        AccountManager accountManager = AccountManager.get(activity.getApplicationContext());
        Account[] accounts = accountManager.getAccountsByType(activity.getPackageName());

        if (accounts.length > 0) {
            Bundle onDemand = new Bundle();
            onDemand.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            onDemand.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            ContentResolver.requestSync(accounts[0], appConfiguration.getContentAuthority(), onDemand);
        }
    }
}
