/*
 * Keeps a few values in one SharedPreferences file: a wifi timestamp, a previous SSID, a latitude
 * and longitude held as strings, and a location timestamp. Every accessor goes through
 * getSdkPreferences, so all keys share the same file. Writes use apply(), which updates the
 * in-memory copy at once and writes to disk in the background. Each getter returns its caller's
 * default when the key has never been written.
 */
package com.caldenex.proximity.magic.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtil {

        public static void setWifiTime(Context context, long time) {
            getSdkPreferences(context).edit().putLong("wifi_time", time).apply();
        }

        public static long getWifiTime(Context context, long defaultValue) {
            return getSdkPreferences(context).getLong("wifi_time", defaultValue);
        }

        public static void putOldSsid(Context context, String ssid) {
            getSdkPreferences(context).edit().putString("old_ssid", ssid).apply();
        }

        public static String getOldSsid(Context context, String defaultValue) {
            return getSdkPreferences(context).getString("old_ssid", defaultValue);
        }

        /**
         * Coordinates are stored as text, so callers must parse them back into numbers themselves.
         */
        public static void putLat(Context context, String lat) {
            getSdkPreferences(context).edit().putString("loc_lat", lat).apply();
        }

        public static String getLat(Context context, String defaultValue) {
            return getSdkPreferences(context).getString("loc_lat", defaultValue);
        }

        public static void putLng(Context context, String lng) {
            getSdkPreferences(context).edit().putString("loc_lng", lng).apply();
        }

        public static String getLng(Context context, String defaultValue) {
            return getSdkPreferences(context).getString("loc_lng", defaultValue);
        }

        public static void setLocTime(Context context, long time) {
            getSdkPreferences(context).edit().putLong("loc_time", time).apply();
        }


        /**
         * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
         */
        private static SharedPreferences getSdkPreferences(Context context) {
            return context.getSharedPreferences("magic_sdk_preference", 0);
        }
    }
