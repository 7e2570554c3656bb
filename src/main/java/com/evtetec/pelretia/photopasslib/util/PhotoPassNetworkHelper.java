/*
 * Static-only check of whether the device's active network is connected, read from the system
 * connectivity service.
 */
package com.evtetec.pelretia.photopasslib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class PhotoPassNetworkHelper {

    /**
     * Private, so no instances exist outside this class.
     */
    private PhotoPassNetworkHelper() {
    }

    /**
     * True when the active network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network instead of throwing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network (null info) also gives false.
        return info != null && info.isConnected();
    }
}
