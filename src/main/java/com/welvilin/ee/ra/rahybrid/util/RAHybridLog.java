/*
 * Writes error messages to the Android log, printing a null message as "null".
 */
package com.welvilin.ee.ra.rahybrid.util;

import android.util.Log;

public final class RAHybridLog {
    private RAHybridLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
