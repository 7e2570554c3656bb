package com.evtetec.pelretia.tangram.util;

import android.util.Log;

import com.evtetec.pelretia.tangram.TangramBuilder;

/**
 * Logs only while Tangram logging is switched on.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void w(String tag, String message) {
        if (TangramBuilder.isPrintLog()) {
            Log.w(tag, message);
        }
    }
}
