/*
 * Reports the user's accessibility and permission state to analytics as one "User Settings"
 * action. On construction it registers a listener for touch exploration changes, so a report is
 * sent each time that setting flips as well as whenever trackStatus() is called. Each report reads
 * the accessibility manager and four permission checks at the moment it runs, and nothing is kept
 * between reports.
 */
package com.evtetec.pelretia.park.monitor;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.evtetec.shdr.support_lib.permission.PermissionUtils;
import com.evtetec.shdr.support_lib.permission.checker.DoubleChecker;
import com.evtetec.shdr.support_lib.permission.checker.PermissionChecker;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.profile_ui.AnalyticsConstants;
import com.google.common.collect.Maps;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope means the constructor, and with it the listener registration, runs once per
 * component rather than once per injection.
 */
@Singleton
public class AnalyticsAccessibilityTracker {

    private final PermissionChecker permissionChecker = new DoubleChecker();
    private final AccessibilityManager accessibilityManager;
    private final AnalyticsHelper analyticsHelper;
    private Context context;

    @Inject
    public AnalyticsAccessibilityTracker(AccessibilityManager accessibilityManager,
                                   AnalyticsHelper analyticsHelper, Context context) {
        this.accessibilityManager = accessibilityManager;
        this.analyticsHelper = analyticsHelper;
        this.context = context;
        // Registering here means a tracker starts reporting on touch exploration changes as soon
        // as it is built, with no further call needed.
        addTouchExplorationListener();
    }

    public void trackStatus() {
        boolean touchEnable = accessibilityManager.isTouchExplorationEnabled();
        trackStatus(touchEnable);
    }

    public void trackStatus(boolean touchEnable) {
        // Voiceover counts as on only when accessibility as a whole is enabled and touch
        // exploration is on; for example, touchEnable true with accessibility off reports false.
        boolean isTouchExplorationEnabled = accessibilityManager.isEnabled() && touchEnable;
        boolean isLocationGranted = PermissionUtils.locationGranted(context, permissionChecker );
        boolean isStorageEnabled = PermissionUtils.storageGranted(context, permissionChecker );
        boolean isCameraEnabled = PermissionUtils.cameraGranted(context, permissionChecker );
        boolean isReadPhoneStateEnabled = PermissionUtils.readPhoneStateGranted(context, permissionChecker );
        Log.d("ACCESSIBILITY_SERVICE", ""+isTouchExplorationEnabled);

        // Each boolean goes through getBooleanAsString and is sent as one key/value pair of the
        // same action.
        analyticsHelper
                .trackAction("User Settings",
                Maps.immutableEntry("voiceover",  AnalyticsConstants.getBooleanAsString(isTouchExplorationEnabled)),
                Maps.immutableEntry("location",  AnalyticsConstants.getBooleanAsString(isLocationGranted)),
                Maps.immutableEntry("storage",  AnalyticsConstants.getBooleanAsString(isStorageEnabled)),
                Maps.immutableEntry("camera",  AnalyticsConstants.getBooleanAsString(isCameraEnabled)),
                Maps.immutableEntry("deviceinfo",  AnalyticsConstants.getBooleanAsString(isReadPhoneStateEnabled)));
    }

    private void addTouchExplorationListener() {
        // The listener interface exists only from API 19 (KITKAT); on older devices no listener is
        // added, and reports happen only on explicit trackStatus() calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AccessibilityManager.TouchExplorationStateChangeListener state = new AccessibilityManager.TouchExplorationStateChangeListener() {
                @Override
                public void onTouchExplorationStateChanged(boolean isTouchExplorationEnabled) {
                    trackStatus(isTouchExplorationEnabled);
                }
            };
            accessibilityManager.addTouchExplorationStateChangeListener(state);
        }
    }
}
