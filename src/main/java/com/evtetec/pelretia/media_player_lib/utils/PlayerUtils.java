/*
 * Static helpers for a media player: finding the Activity behind a Context, sorting the active
 * network into the NO_NETWORK and NETWORK_ codes, formatting a millisecond position as clock text,
 * and reading the screen size in pixels with or without the navigation bar. Nothing is kept
 * between calls; the network and screen helpers query the given context each time.
 */
package com.evtetec.pelretia.media_player_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

public final class PlayerUtils {

    /**
     * Returned for a connected network whose type is none of ethernet, Wi-Fi or mobile.
     */
    public static final int NETWORK_UNKNOWN = -1;
    public static final int NO_NETWORK = 0;
    public static final int NETWORK_CLOSED = 1;
    public static final int NETWORK_ETHERNET = 2;
    public static final int NETWORK_WIFI = 3;
    public static final int NETWORK_MOBILE = 4;

    private PlayerUtils() {
    }

    /**
     * The activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A context that is not a wrapper has no base to unwrap, so the search ends here.
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself would loop forever, so it is treated as having no
            // activity.
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    /**
     * One of NO_NETWORK, NETWORK_CLOSED, NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_MOBILE or
     * NETWORK_UNKNOWN.
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the answer is the same as when no network is active.
        if (manager == null) {
            return NO_NETWORK;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return NO_NETWORK;
        }
        // An active network that is not connected yet, or not any more, gives NETWORK_CLOSED
        // before its type is looked at.
        if (!info.isConnected()) {
            return NETWORK_CLOSED;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_UNKNOWN;
        }
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour up.
     */
    public static String stringForTime(int timeMs) {
        // Negative times count as zero and milliseconds are cut off: 3,725,400 gives 3725 seconds,
        // so 1 hour, 2 minutes and 5 seconds, "1:02:05"; 65,000 gives "01:05".
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            // Hours are not padded, so 100 hours reads "100:00:00".
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public static int getScreenWidth(Context context, boolean isIncludeNav) {
        return getDisplayMetrics(context, isIncludeNav).widthPixels;
    }

    public static int getScreenHeight(Context context, boolean isIncludeNav) {
        return getDisplayMetrics(context, isIncludeNav).heightPixels;
    }

    /**
     * With the navigation bar the real display size is read; without it, the app's area.
     */
    @SuppressWarnings("deprecation")
    private static DisplayMetrics getDisplayMetrics(Context context, boolean isIncludeNav) {
        if (isIncludeNav) {
            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                // getRealMetrics reports the whole display, system bars included.
                windowManager.getDefaultDisplay().getRealMetrics(metrics);
                return metrics;
            }
        }
        // Also reached with isIncludeNav set when no window manager is available, so the size may
        // then leave out the navigation bar.
        return context.getResources().getDisplayMetrics();
    }
}
