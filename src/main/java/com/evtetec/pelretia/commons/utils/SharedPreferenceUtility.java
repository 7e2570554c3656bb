package com.evtetec.pelretia.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Reads and writes the app's "default" preferences file, which code elsewhere also opens by that
 * name (device_id, reg_id, locale). Objects are stored as JSON text.
 */
public final class SharedPreferenceUtility {

    private static final Gson GSON = new Gson();

    private SharedPreferenceUtility() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("default", Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return getSharedPreferences(context).contains(key);
    }

    public static void remove(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Stores value as JSON, serialised as type. A null value stores JSON null, which reads back as
     * null.
     */
    public static void putObject(Context context, String key, Object value, Class<?> type) {
        putString(context, key, GSON.toJson(value, type));
    }

    /**
     * defaultJson is JSON text used when nothing is stored, e.g. "[]" for an empty set; a null
     * default with nothing stored gives null.
     */
    public static <T> T getObject(Context context, String key, String defaultJson, Class<T> type) {
        String json = getString(context, key, defaultJson);
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, type);
    }
}
