/*
 * Holds the shared-preference keys for the tip-dialog flags and helpers that ask a
 * PermissionChecker whether the location, storage, camera or phone-state permissions are held.
 */
package com.evtetec.pelretia.support.permission;

import android.content.Context;
import android.os.Build;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.support.permission.checker.PermissionChecker;

public class PermissionUtils {

    public static String FIRST_DISPLAY_PERMISSION = "firstDisplayPermission";

    public static String FIRST_DISPLAY_TIP_DIALOG = "firstDisplayTipDialog";

    public static String FIRST_DISPLAY_LOCATION_TIP_DIALOG = "firstDisplayLocationDialog";

    public static String HAS_DISPLAY_CAMERA_TIP_DIALOG = "hasDisplayCameraTipDialog";

    public static String HAS_DISPLAY_ALBUM_TIP_DIALOG = "hasDisplayAlbumTipDialog";

    /**
     * Stores false, after which isDisplayTipDialogFirstTime reports false for the preferences
     * reached through this context.
     */
    public static void setDisplayTipDialogFirstTime(Context context) {
        SharedPreferenceUtility.putBoolean(context, FIRST_DISPLAY_TIP_DIALOG, false);
    }

    /**
     * Defaults to true until setDisplayTipDialogFirstTime has written the flag.
     */
    public static boolean isDisplayTipDialogFirstTime(Context context) {
        return SharedPreferenceUtility.getBoolean(context, FIRST_DISPLAY_TIP_DIALOG, true);
    }

    public static boolean locationGranted(Context context, PermissionChecker checker) {
        // From API 30 only fine and coarse location are checked; on API 29 background location is
        // checked too, and below 29 fine and coarse again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return checker.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return checker.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        return checker.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    public static boolean storageGranted(Context context, PermissionChecker checker) {
        // Checks the whole storage group defined in Permission.Group.
        return checker.hasPermission(context, Permission.Group.STORAGE);
    }

    public static boolean cameraGranted(Context context, PermissionChecker checker) {
        return checker.hasPermission(context, "android.permission.CAMERA");
    }

    public static boolean readPhoneStateGranted(Context context, PermissionChecker checker) {
        return checker.hasPermission(context, "android.permission.READ_PHONE_STATE");
    }


}
