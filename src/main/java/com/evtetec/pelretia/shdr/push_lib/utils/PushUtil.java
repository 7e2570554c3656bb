package com.evtetec.pelretia.shdr.push_lib.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.LanguageChangeManager;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.shdr.push_lib.R;
import com.evtetec.pelretia.shdr.push_services.JPushConstant;

import cn.jpush.android.api.JPushInterface;

public final class PushUtil {

    private PushUtil() {
    }

    /**
     * Null, empty and blank strings are all empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Strips the app's deep link scheme, e.g. "wdpr-shdr://hybrid" gives "hybrid". Links with
     * another scheme are returned unchanged.
     */
    public static String removeDeepLinkScheme(Context context, String deepLink) {
        String prefix = context.getString(R.string.deeplink_shdr_scheme) + "://";
        if (deepLink != null && deepLink.regionMatches(true, 0, prefix, 0, prefix.length())) {
            return deepLink.substring(prefix.length());
        }
        return deepLink;
    }

    /**
     * Stores what PushManager sends to the push service: the device id (kept once set), the push
     * registration id when the SDK already has one, and the app language.
     */
    public static void initDeviceInfo(Context context) {
        String deviceId = SharedPreferenceUtility.getString(context, JPushConstant.DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            SharedPreferenceUtility.putString(context, JPushConstant.DEVICE_ID, deviceId);
        }
        String registrationId = JPushInterface.getRegistrationID(context);
        if (!isEmpty(registrationId)) {
            SharedPreferenceUtility.putString(context, JPushConstant.REG_ID, registrationId);
        }
        SharedPreferenceUtility.putString(context, JPushConstant.LOCALE,
                LanguageChangeManager.INSTANCE.getAppLanguage(context));
    }
}
