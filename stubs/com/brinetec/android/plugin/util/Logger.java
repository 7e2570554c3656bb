/*
 * Stand-in for com.brinetec.android.plugin.util.Logger of the Brinetec payment plugin core, which no file
 * holds: debug lines are written only in a debug build of the plugin (BuildInfo.DEBUG).
 */
package com.brinetec.android.plugin.util;

import android.util.Log;

import com.brinetec.android.plugin.BuildInfo;

public final class Logger {
    private static final String TAG = "BrinetecPlugin";

    private Logger() {
    }

    public static void debug(String message) {
        if (BuildInfo.DEBUG) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
