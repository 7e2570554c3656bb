package com.evtetec.pelretia.shdr.proximity_lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

import java.util.List;

/**
 * Identifiers sent with beacon data, and the app state at the time.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * The signed-in guest's swid, or an empty string for a guest who has not signed in.
     */
    public static String getSwId(AuthenticationManager authenticationManager) {
        String swid = authenticationManager == null ? null : authenticationManager.getUserSwid();
        return swid == null ? "" : swid;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True while one of this app's processes runs in the foreground.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                activityManager == null ? null : activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName != null && process.processName.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }
}
