/*
 * Returns SystemClock.elapsedRealtime(), the milliseconds since boot including sleep, through an
 * overridable instance method.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.landing;

import android.os.SystemClock;

public class SystemClockWrapper {

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
