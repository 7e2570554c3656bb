/*
 * Stand-in for com.brinetec.android.plugin.util.ExceptionUtils of the Brinetec payment plugin core, which no
 * file holds. A dialog can only be shown from the main thread.
 */
package com.brinetec.android.plugin.util;

public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static boolean canShowDialog() {
        return CommonUtil.isMainThread();
    }

    public static String getStackTraceString(Throwable throwable) {
        return DeviceUtils.getExceptionInfo(throwable);
    }
}
