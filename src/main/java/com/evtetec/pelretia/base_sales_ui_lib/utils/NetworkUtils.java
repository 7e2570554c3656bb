/*
 * Reports whether the device's active network is connected, by querying the ConnectivityManager
 * system service through the injected context.
 */
package com.evtetec.pelretia.base_sales_ui_lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

/**
 * All things network related.
 */
public final class NetworkUtils {
    private final Context appContext;

    @Inject
    public NetworkUtils(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Checks whether the active network is connected.
     */
    @Deprecated
    public boolean isAnyNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false when there is no active network or its state is null; any state other than
        // CONNECTED, such as CONNECTING, also returns false.
        return activeNetwork != null && activeNetwork.getState() != null &&
                activeNetwork.getState().equals(NetworkInfo.State.CONNECTED);
    }
}
