/*
 * Reports whether the guest photo feature is switched on by reading the RemoteConfig object cached
 * in shared preferences under its class's simple name; with no stored object or no values it
 * answers false.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo.util;

import android.content.Context;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;

/**
 * Utility to fetch the different remote configurations used in the Guest Photo flow
 */
public class RemoteConfigUtil {

    public static boolean getEnableGuestPhoto(Context context) {

        RemoteConfig remoteConfig = SharedPreferenceUtility.getObject(context, RemoteConfig.class.getSimpleName(),
                null, RemoteConfig.class);
        if (remoteConfig != null && remoteConfig.getValues() != null) {
            return remoteConfig.getValues().getEnableGuestPhoto();
        }

        return false;
    }

}
