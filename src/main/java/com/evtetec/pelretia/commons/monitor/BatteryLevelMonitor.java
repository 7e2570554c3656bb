package com.evtetec.pelretia.commons.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the battery state from the sticky battery broadcast.
 */
public final class BatteryLevelMonitor {

    /**
     * Percentage at or below which the battery counts as low, the level Android warns at.
     */
    static final int LOW_BATTERY_PERCENTAGE = 15;

    private BatteryLevelMonitor() {
    }

    /**
     * True when the charge is at or below 15% and the device is not charging. Without a battery
     * broadcast the battery is not low.
     */
    public static boolean isBatteryLowLevel(Context context) {
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) {
            return false;
        }
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        if (level < 0 || scale <= 0 || charging) {
            return false;
        }
        return level * 100 / scale <= LOW_BATTERY_PERCENTAGE;
    }
}
