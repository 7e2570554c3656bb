/*
 * Stand-in for com.brinetec.android.plugin.util.PreferenceStore of the Brinetec payment plugin core, which no
 * file holds: string values in a named SharedPreferences file.
 */
package com.brinetec.android.plugin.util;

import android.content.Context;

public final class PreferenceStore {
    private PreferenceStore() {
    }

    public static String get(Context context, String name, String key, String defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void put(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** onRemoved, when given, runs after the value is removed. */
    public static void remove(Context context, String name, String key, Runnable onRemoved) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().remove(key).apply();
        if (onRemoved != null) {
            onRemoved.run();
        }
    }
}
