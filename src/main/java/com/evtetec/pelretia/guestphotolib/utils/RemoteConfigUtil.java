/*
 * Reports whether guest photos are enabled by reading the RemoteConfig object stored in shared
 * preferences under the class's simple name. It answers false when no config or no values are
 * stored.
 */
package com.evtetec.pelretia.guestphotolib.utils;

import android.content.Context;

import com.evtetec.pelretia.commons.config.model.RemoteConfig;
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;

public class RemoteConfigUtil {

    public static boolean getEnableGuestPhoto(Context context) {
        RemoteConfig remoteConfig = (RemoteConfig) SharedPreferenceUtility.getObject(context, RemoteConfig.class.getSimpleName(), null, RemoteConfig.class);
        return remoteConfig != null && remoteConfig.getValues() != null && remoteConfig.getValues().getEnableGuestPhoto();
    }
}
