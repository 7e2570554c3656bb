package com.evtetec.pelretia.midichlorian;

import android.os.Looper;

/**
 * Tells ProxyFactory whether a call is being made on the UI thread, where @UIEvent work must not
 * run.
 */
public class UIThreadEnforcer {

    public UIThreadEnforcer() {
    }

    boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
