/*
 * Stand-in for com.brinetec.android.plugin.pub.PluginHelper of the Brinetec payment plugin core, which no
 * file holds. The vendor's 3DES and RSA keys are not held: getDesKey gives null and encrypt gives null, so
 * nothing is ever enciphered or deciphered.
 */
package com.brinetec.android.plugin.pub;

import android.app.Activity;
import android.content.Context;

import com.brinetec.android.plugin.crypto.CryptoUtils;

import org.json.JSONObject;

public final class PluginHelper {
    private PluginHelper() {
    }

    public static String getSessionId() {
        return PluginConfig2.getSessionId();
    }

    public static JSONObject getConfig(Context context) {
        return PluginConfig2.read(context, PluginConfig2.CONFIG_KEY);
    }

    public static void saveConfig(Context context, JSONObject config) {
        PluginConfig2.write(context, PluginConfig2.CONFIG_KEY, config);
    }

    public static JSONObject getKeys(Context context) {
        return PluginConfig2.read(context, PluginConfig2.KEYS_KEY);
    }

    public static void saveKeys(JSONObject keys, Context context) {
        PluginConfig2.write(context, PluginConfig2.KEYS_KEY, keys);
    }

    public static byte[] getDesKey() {
        return null;
    }

    public static String encrypt(String data) {
        return CryptoUtils.encrypt(PluginConfig2.getRsaKey(), data);
    }

    public static void exitPlugin(Activity activity) {
        activity.finish();
    }
}
