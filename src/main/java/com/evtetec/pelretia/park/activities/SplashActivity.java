/*
 * Gates app start-up on a stored privacy-policy consent, requests location permission on the first
 * run only, then starts the start-up fetches and shows the splash for a minimum time before
 * handing off to FinderActivity. Control runs from onCreate through the consent check or the
 * consent dialog, then setPermissionAndNextTask, executeNextTask and SplashTask. onSplashFinished
 * and the lifecycle callbacks share the splashFinished and stopped flags, so navigation happens
 * only while the activity is started. The event bus is registered only in onPause, so the finish
 * event is received only after the screen has been paused, for example by the next activity.
 */
package com.evtetec.pelretia.park.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.PlacesMonitor;
import com.evtetec.shdr.support_lib.acp.ACPAPIClient;
import com.evtetec.shdr.support_lib.acp.ACPUtils;
import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.permission.Analytics.PermissionAnalyticsHelper;
import com.evtetec.shdr.support_lib.permission.AndPermission;
import com.evtetec.shdr.support_lib.permission.Permission;
import com.evtetec.shdr.support_lib.permission.PermissionUtils;
import com.evtetec.shdr.support_lib.permission.action.Action;
import com.evtetec.shdr.support_lib.permission.checker.DoubleChecker;
import com.evtetec.shdr.support_lib.permission.model.PermissionModel;
import com.evtetec.shdr.support_lib.utils.LogcatHelper;
import com.evtetec.shdr.support_lib.utils.Utils;
import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.commons.BaseActivity;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.config.manager.RemoteConfigManager;
import com.evtetec.pelretia.commons.monitor.AnalyticsReachabilityTracker;
import com.evtetec.pelretia.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.pelretia.commons.monitor.GeoCoderTask;
import com.evtetec.pelretia.commons.monitor.LocationMonitor;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.park.AppConfiguration;
import com.evtetec.pelretia.park.ParkLibComponentProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.dashboard.manager.DashboardManager;
import com.evtetec.pelretia.park.manager.SplashAnimationManager;
import com.evtetec.pelretia.park.settings.Settings;
import com.evtetec.pelretia.park.splash.SplashAnimationHelper;
import com.evtetec.pelretia.park.splash.SplashHelper;
import com.evtetec.pelretia.support.dialog.DisneyRoundedCornerAlertDialog;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity {
    /**
     * Minimum time in milliseconds the background task sleeps before the splash animation helper
     * runs.
     */
    private static final long MIN_DISPLAYING_TIME = 750L;
    @Inject
    protected ACPAPIClient acpapiClient;

    @Inject
    protected RemoteConfigManager remoteConfigManager;

    @Inject
    protected AppConfiguration appConfig;

    @Inject
    protected Time time;

    @Inject
    protected SplashAnimationManager splashAnimationManager;

    @Inject
    protected AnalyticsTimeTracker timeTracker;

    @Inject
    protected LocationMonitor locationMonitor;

    @Inject
    protected SplashAnimationHelper splashAnimationHelper;

    @Inject
    protected ACPUtils acpUtils;

    @Inject
    protected Settings settings;

    @Inject
    protected AnalyticsReachabilityTracker reachabilityTracker;

    /**
     * SharedPreferenceUtility key holding whether the user accepted the privacy policy; a missing
     * value reads as not accepted.
     */
    private static final String PRIVACY_POLICY = "privacyPolicy";
    /**
     * Set once the splash finishes; onResume reads it to navigate if the finish happened while the
     * activity was stopped.
     */
    private boolean splashFinished;
    /**
     * Starts true, so no navigation happens before onStart has run; onPause sets it back to true.
     */
    private boolean stopped = true;
    private boolean acceptPrivacyPolicy;
    private Context context = this;

    /**
     * Key and value passed to MobileCore.updateConfiguration once the Adobe core has started.
     */
    private static final String MOBILE_CORE_CONFIG_KEY = "places.membershipttl";
    private static final int MOBILE_CORE_CONFIG_VALUE = 30;

    /**
     * Injection runs before super.onCreate, so the injected fields and the reachability tracker on
     * the lifecycle callbacks are set before BaseActivity's onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ParkLibComponentProvider) getApplication()).getParkLibComponent().inject(this);
        ((ParkLibComponentProvider) getApplication()).getParkLibComponent().getActivityLifecycleCallbacks().setReachabilityTracker(reachabilityTracker);
        super.onCreate(savedInstanceState);

        // Launched again from the launcher while the task already exists: just close
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            // Returning here skips the layout, the logcat helper and the consent flow; the bus was
            // never registered, which onDestroy tolerates.
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        checkLogcatPermission();

        // Everything after this point runs only once consent exists, either already stored or
        // given in the dialog.
        handlerPrivacyPolicyAndPermission();
    }

    private void handlerPrivacyPolicyAndPermission() {
        // Example: on a fresh install the key is absent, so the default false leads to the dialog.
        acceptPrivacyPolicy = SharedPreferenceUtility.getBoolean(context, PRIVACY_POLICY, false);
        if(acceptPrivacyPolicy) {
            setPermissionAndNextTask();
        } else {
            showPrivacyPolicyDialog();
        }
    }

    private void registerPlacesMonitorForAdobe() {
        boolean isAdobeToggleOff = acpUtils.isAdobeToggleOff();
        // Starts the Adobe core only when the "acpRetrievedKey" default preference is true and the
        // Adobe toggle is not off; otherwise nothing is started.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("acpRetrievedKey", false) && !isAdobeToggleOff) {
            try {
                MobileCore.start(new AdobeCallback() {
                    @Override
                    public void call(Object o) {
                        // Runs in the start callback, so the app ID, the membership TTL and
                        // lifecycleStart are applied after MobileCore has started.
                        MobileCore.configureWithAppID(getString(R.string.analytics_app_id));
                        //update places membership ttl config
                        Map<String, Object> config_05min = new HashMap<>();
                        config_05min.put(MOBILE_CORE_CONFIG_KEY, MOBILE_CORE_CONFIG_VALUE);
                        MobileCore.updateConfiguration(config_05min);
                        MobileCore.lifecycleStart(null);
                    }
                });

                // Any exception from starting or registering is passed to ExceptionHandler, so a
                // failure here does not stop the permission flow.
                PlacesMonitor.registerExtension();
                PlacesMonitor.start();
            } catch (Exception e) {
                ExceptionHandler.normal(e).handleException();
            }
        }
    }

    private void showPrivacyPolicyDialog() {
        DisneyRoundedCornerAlertDialog.Builder privacyPolicyDialog = new DisneyRoundedCornerAlertDialog.Builder(this);
        privacyPolicyDialog.setTitle(getResources().getString(R.string.privacy_policy_title));
        privacyPolicyDialog.setMessage(getResources().getString(R.string.privacy_policy_content));
        privacyPolicyDialog.setPositiveButton(getResources().getString(R.string.privacy_policy_right_button));
        privacyPolicyDialog.setIsNotDismissDialogForNegativeButton(true);
        privacyPolicyDialog.setNegativeButton(getResources().getString(R.string.privacy_policy_left_button));
        // Accepting stores true and continues the flow. Denying stores false and opens the deny
        // link in a browser, but never calls setPermissionAndNextTask, so start-up stays on this
        // screen.
        privacyPolicyDialog.setButtonClickListener(new DisneyRoundedCornerAlertDialog.ClickButtonListener() {
            @Override
            public void onPositiveButtonClick() {
                //accept privacy policy
                SharedPreferenceUtility.putBoolean(context, PRIVACY_POLICY, true);
                setPermissionAndNextTask();
            }

            @Override
            public void onNegativeButtonClick() {
                //deny privacy policy
                SharedPreferenceUtility.putBoolean(context, PRIVACY_POLICY, false);
                Utils.openBrowser(SplashActivity.this, getResources().getString(R.string.privacy_policy_deny_link));
            }
        });
        privacyPolicyDialog.show();
    }

    private void setPermissionAndNextTask() {
        registerPlacesMonitorForAdobe();
        // show dialog
        PermissionModel permissionModel = new PermissionModel(R.string.push_notifications, R.string.push_notifications_msg);
        // The push-notification tip dialog is chained to a location tip dialog; the chain is shown
        // only on the first-run request below.
        permissionModel.setNextModel(new PermissionModel(PermissionModel.PermissionType.Location));

        // request Android SDK runtime permission for first time
        if (!SharedPreferenceUtility.getBoolean(context, PermissionUtils.FIRST_DISPLAY_PERMISSION, false)) {
            // The flag is stored before the request starts, so every later launch takes the else
            // branch and skips the request, whatever its outcome.
            SharedPreferenceUtility.putBoolean(context, PermissionUtils.FIRST_DISPLAY_PERMISSION, true);

            String[][] permissionGroups;
            // API 30 (R) and above request the RUNTIMELOCATION group; older versions request
            // LOCATION.
            boolean isAndroid11OrHigher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
            if (isAndroid11OrHigher) {
                permissionGroups = new String[][]{ Permission.Group.RUNTIMELOCATION };
            } else {
                permissionGroups = new String[][]{ Permission.Group.LOCATION };
            }

            AndPermission.with(context)
                    .permission(permissionGroups)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Granting and denying both continue start-up; denial additionally
                            // records the tip-dialog state through PermissionUtils.
                            executeNextTask();
                            trackLocationPermissionAction();
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            PermissionUtils.setDisplayTipDialogFirstTime(context);
                            executeNextTask();
                            trackLocationPermissionAction();
                        }
                    })
                    .displayTipDialog(permissionModel)
                    .start();
        } else {
            // Later launches continue without requesting permission and without tracking a
            // permission action.
            executeNextTask();
        }
    }

    private void checkLogcatPermission() {
        LogcatHelper.getInstance(getApplicationContext(), time).start();
    }

    private void trackLocationPermissionAction() {
        // Reads the actual location grant after the request, so the tracked action reflects the
        // real state rather than which callback fired.
        DoubleChecker checker = new DoubleChecker();
        if (PermissionUtils.locationGranted(context, checker)) {
            PermissionAnalyticsHelper.getInstance().trackAction("Permissions_Allow", analyticsHelper, "Location");
        } else {
            PermissionAnalyticsHelper.getInstance().trackAction("Permissions_Deny", analyticsHelper, "Location");
        }
    }

    /**
     * Fires the start-up work: reachability, timing, remote config, splash resources, ACP
     * retrieval and geocoding are started before SplashTask. State tracking and, for a logged-in
     * user, a sign-in action are sent afterwards.
     */
    private void executeNextTask() {
        reachabilityTracker.trackNetworkAndLocationInfo();

        timeTracker.startTracking();
        remoteConfigManager.preload().fetchConfiguration();
        splashAnimationManager.fetchSplashAnimationResources(this);
        acpapiClient.retrieveACP();

        new GeoCoderTask(getApplicationContext(), locationMonitor).execute();

        new SplashTask().execute();
        analyticsHelper.trackStateWithSTEM("content/splash", getClass().getSimpleName(), analyticsHelper.getDefaultContext());
        if (isUserLoggedIn()) {
            analyticsHelper.trackAction("SignInComplete", Maps.immutableEntry("login.count", "1"), Maps.immutableEntry("login.type", "Relaxed"));
        }

    }

    /**
     * Sleeps on a worker thread, then runs SplashHelper on the main thread. The splash helper
     * therefore starts at least MIN_DISPLAYING_TIME (750 ms) after executeNextTask.
     */
    private class SplashTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            SystemClock.sleep(MIN_DISPLAYING_TIME);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // SplashHelper receives this activity and the splash view group found in the layout
            // set in onCreate.
            new SplashHelper(SplashActivity.this, appConfig, splashAnimationHelper).execute(findViewById(R.id.splash_view_group));
        }
    }

    private void navigateToNextActivity() {
        Intent intent = new Intent(SplashActivity.this, FinderActivity.class);
        IntentNavigationEntry.Builder entryBuilder = navigator.to(intent);
        // No activity animation on the hand-off to FinderActivity.
        entryBuilder.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        entryBuilder.navigate();
    }

    @Override
    protected void onPause() {
        stopped = true;
        super.onPause();
        // Registering here means the FinishActivityEvent subscriber below becomes active only once
        // this screen has been paused, for example when FinderActivity opens over it.
        bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering an object that was never registered throws IllegalArgumentException, for
        // example when onCreate finished early and onPause never ran, so it is caught here.
        try {
            bus.unregister(this);
        } catch (IllegalArgumentException e) {
            ExceptionHandler.illegalArgument(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    /**
     * If the splash finished while stopped, navigation happens here on return. It repeats on every
     * later resume, since splashFinished is never cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        stopped = false;
        if (splashFinished) {
            navigateNext();
        }
    }

    /**
     * Public entry point for reporting the end of the splash; navigates at once only when the
     * activity is not stopped, otherwise onResume does it.
     */
    public void onSplashFinished() {
        splashFinished = true;
        if (!stopped) {
            navigateNext();
        }
    }

    private void navigateNext() {
        navigateToNextActivity();
    }
    /**
     * Finishes this splash screen when a FinishActivityEvent is posted on the bus;
     * overridePendingTransition(0,0) removes the closing animation.
     */
    @Subscribe
    public void onFinishActivity(DashboardManager.FinishActivityEvent event) {
        finish();
        overridePendingTransition(0,0);
    }
}
