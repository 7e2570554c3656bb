/*
 * Reads the push registration id, device id and locale from the "default" private preferences and
 * passes them, with a fixed "Android" platform, to the push API client.
 */
package com.evtetec.pelretia.shdr.push_lib.manager;

import android.content.Context;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.shdr.push_services.business.PushApiClient;

import java.io.IOException;

import javax.inject.Inject;

public class PushManagerImpl implements PushManager {

    private Context context;
    private PushApiClient pushApiClient;

    @Inject
    public PushManagerImpl(Context context, PushApiClient pushApiClient) {
        this.context = context;
        this.pushApiClient = pushApiClient;
    }

    @Override
    public void syncDeviceInfo() {
        try {
            // A key that was never written yields an empty string, not null.
            String registrationId = context.getSharedPreferences("default", Context.MODE_PRIVATE).getString("reg_id", "");
            String platform = "Android";
            String deviceId =  context.getSharedPreferences("default", Context.MODE_PRIVATE).getString("device_id", "");
            String locale =  context.getSharedPreferences("default", Context.MODE_PRIVATE).getString("locale", "");
            pushApiClient.syncDeviceInfo(registrationId, platform, deviceId, locale);
        } catch (IOException e) {
            DLog.e(e, "Error syncDeviceInfo");
        }
    }
}
