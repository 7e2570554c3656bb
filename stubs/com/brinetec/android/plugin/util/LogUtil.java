/*
 * Stand-in for com.brinetec.android.plugin.util.LogUtil of the Brinetec payment plugin core, which no file
 * holds.
 */
package com.brinetec.android.plugin.util;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String message) {
        Logger.error(message);
    }
}
