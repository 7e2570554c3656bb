/*
 * Stand-in for com.brinetec.android.plugin.util.DeviceUtils of the Brinetec payment plugin core, which no file
 * holds.
 */
package com.brinetec.android.plugin.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

public final class DeviceUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su",
            "/data/local/bin/su"};

    private DeviceUtils() {
    }

    public static String getExceptionInfo(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /** The Wi-Fi interface's hardware address, or 02:00:00:00:00:00 when the system hides it. */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    break;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    if (mac.length() > 0) {
                        mac.append(':');
                    }
                    mac.append(String.format("%02X", b));
                }
                return mac.toString();
            }
        } catch (Exception e) {
            Logger.error(getExceptionInfo(e));
        }
        return "02:00:00:00:00:00";
    }

    /** True when an su binary is found in one of the usual places. */
    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
