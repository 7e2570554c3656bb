/*
 * Groups runtime-permission checks with a first-time flag for the tip dialog. The flag is kept in
 * shared preferences under FIRST_DISPLAY_TIP_DIALOG. It reads as true until
 * setDisplayTipDialogFirstTime writes false, and from then on isDisplayTipDialogFirstTime returns
 * false. Each *Granted method passes a fixed permission set to the given PermissionChecker for the
 * given context.
 */
package com.evtetec.shdr.support_lib.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.evtetec.shdr.support_lib.permission.checker.PermissionChecker;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;

public class PermissionUtils {
    /**
     * Preference key names. Of these, only FIRST_DISPLAY_TIP_DIALOG is read or written in this
     * class.
     */
    public static String FIRST_DISPLAY_PERMISSION = "firstDisplayPermission";
    public static String FIRST_DISPLAY_TIP_DIALOG = "firstDisplayTipDialog";
    public static String DISPLAY_CAMERA_TIP_DIALOG_ONLY_DENY = "displayCameraTipDialogOnlyDeny";
    public static String FIRST_DISPLAY_LOCATION_TIP_DIALOG = "firstDisplayLocationDialog";
    public static String FIRST_LAUNCH_PAYMENT = "firstLaunchPayment";

    public static void setDisplayTipDialogFirstTime(final Context context) {
        SharedPreferenceUtility.putBoolean(context, FIRST_DISPLAY_TIP_DIALOG, false);
    }

    public static boolean isDisplayTipDialogFirstTime(final Context context) {
        return SharedPreferenceUtility.getBoolean(context, FIRST_DISPLAY_TIP_DIALOG, true);
    }

    /**
     * Check if the location permissions are granted.
     * Above Android 9 ACCESS_BACKGROUND_LOCATION is checked as well.
     *
     * @param context context used for the check
     * @param checker checker used to query the permissions
     * @return true if all the location permissions are granted
     */
    public static boolean locationGranted(final Context context,
                                          final PermissionChecker checker) {

        // SDK_INT above P means API 29 or later, where background location is a separate
        // permission. On API 28 and below, only fine and coarse location are checked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return checker.hasPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        } else {
            return checker.hasPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    public static boolean storageGranted(final Context context,
                                         final PermissionChecker checker) {
        // Passes the STORAGE group constant as the permission set instead of naming single
        // permissions.
        return checker.hasPermission(context, Permission.Group.STORAGE);
    }

    public static boolean cameraGranted(final Context context,
                                        final PermissionChecker checker) {
        return checker.hasPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean readPhoneStateGranted(final Context context,
                                                final PermissionChecker checker) {
        return checker.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }
}
