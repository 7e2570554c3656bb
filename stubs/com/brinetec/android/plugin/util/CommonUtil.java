/*
 * Stand-in for com.brinetec.android.plugin.util.CommonUtil of the Brinetec payment plugin core, which no file
 * holds.
 */
package com.brinetec.android.plugin.util;

import android.content.Context;
import android.os.Looper;

public final class CommonUtil {
    private CommonUtil() {
    }

    public static String getStackTrace(Throwable throwable) {
        return DeviceUtils.getExceptionInfo(throwable);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getMacAddress(Context context) {
        return DeviceUtils.getMacAddress(context);
    }

    public static boolean isRoot() {
        return DeviceUtils.isRooted();
    }
}
