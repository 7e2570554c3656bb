package com.evtetec.pelretia.base_sales_ui_lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Preferences of the ticket sales flow. Numbers go into the app's default preferences; objects are
 * kept with Java serialization (Base64 text) in the preferences file the caller gives.
 */
public final class SharedPreferenceUtility {

    private SharedPreferenceUtility() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Stores the object under the key, replacing what was there; the write is done before this
     * returns. The object and everything it holds must be Serializable.
     */
    public static void putObject(SharedPreferences preferences, String key, Object value, Class<?> type)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        try {
            out.writeObject((Serializable) type.cast(value));
        } finally {
            out.close();
        }
        preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
    }

    /**
     * Returns defaultValue when nothing is stored under the key. Stored data that cannot be read
     * back as the type throws.
     */
    public static <T> T getObject(SharedPreferences preferences, String key, T defaultValue, Class<T> type)
            throws IOException, ClassNotFoundException {
        String encoded = preferences.getString(key, null);
        if (encoded == null) {
            return defaultValue;
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
        try {
            return type.cast(in.readObject());
        } finally {
            in.close();
        }
    }
}
