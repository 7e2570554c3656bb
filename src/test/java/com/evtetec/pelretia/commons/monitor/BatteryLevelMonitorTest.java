/*
 * Checks BatteryLevelMonitor.isBatteryLowLevel against battery states that batteryAt publishes as
 * sticky ACTION_BATTERY_CHANGED broadcasts on the application context. The test expects a low
 * reading only when level divided by scale is at most fifteen percent and the status is not
 * charging, and no low reading before any broadcast exists.
 */
package com.evtetec.pelretia.commons.monitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatteryLevelMonitorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sending it sticky keeps the intent available to later readers, and each send replaces the
     * previous one, so every assertion sees only the last state set.
     */
    private void batteryAt(int level, int scale, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, scale);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        context.sendStickyBroadcast(intent);
    }

    @Test
    public void lowOnlyAtFifteenPercentOrLessWhileNotCharging() {
        // No battery broadcast has been sent yet, and the monitor must then report not low.
        assertFalse(BatteryLevelMonitor.isBatteryLowLevel(context));

        // 30 of 200 is exactly 15 percent, the boundary, and counts as low.
        batteryAt(30, 200, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertTrue(BatteryLevelMonitor.isBatteryLowLevel(context));

        // 32 of 200 is 16 percent, just above the boundary.
        batteryAt(32, 200, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertFalse(BatteryLevelMonitor.isBatteryLowLevel(context));

        // 5 percent is well under the limit, but a charging status keeps it from counting as low.
        batteryAt(5, 100, BatteryManager.BATTERY_STATUS_CHARGING);
        assertFalse(BatteryLevelMonitor.isBatteryLowLevel(context));
    }
}
