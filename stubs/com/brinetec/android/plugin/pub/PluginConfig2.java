/*
 * Stand-in for com.brinetec.android.plugin.pub.PluginConfig2 of the Brinetec payment plugin core, which no
 * file holds. Config values (setConfig from the plugin pages) and keys (setKey) live as JSON in the plugin's
 * preferences. No plugin session is ever opened here (the vendor's servers cannot be had), so the
 * session id is null and the domain index 0; the vendor's RSA key is not held, so getRsaKey gives null.
 */
package com.brinetec.android.plugin.pub;

import android.content.Context;

import com.brinetec.android.plugin.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class PluginConfig2 {
    static final String CONFIG_KEY = "config";
    static final String KEYS_KEY = "keys";

    private PluginConfig2() {
    }

    public static String getPreferenceName() {
        return "brinetec_plugin";
    }

    static JSONObject read(Context context, String storeKey) {
        if (context != null) {
            String json = PreferenceStore.get(context, getPreferenceName(), storeKey, null);
            if (json != null) {
                try {
                    return new JSONObject(json);
                } catch (JSONException e) {
                    // unreadable: start again
                }
            }
        }
        return new JSONObject();
    }

    static void write(Context context, String storeKey, JSONObject value) {
        PreferenceStore.put(context, getPreferenceName(), storeKey, value.toString());
    }

    /** A config value, null when not set. */
    public static String getConfig(Context context, String key) {
        JSONObject config = read(context, CONFIG_KEY);
        return config.has(key) ? config.optString(key) : null;
    }

    /** A key value, null when not set. */
    public static String getConfigValue(Context context, String key) {
        JSONObject keys = read(context, KEYS_KEY);
        return keys.has(key) ? keys.optString(key) : null;
    }

    public static String getSessionId() {
        return null;
    }

    public static String getRsaKey() {
        return null;
    }

    public static int getDomainIndex() {
        return 0;
    }
}
