/*
 * Returns a stable device identifier to the web page. It reads a cached id from the "default"
 * shared preferences. When none is cached it falls back to the system ANDROID_ID and saves that
 * value. The id is then sent in a JSON response through the callback.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.shoppingcart;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.response.DeviceIdHybridResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.gson.Gson;

public class GetDeviceIDHybridAction implements HybridAction {

    @Override
    public void onAction(HybridListener hybridListener, String data, CallBackFunction function) {
        DLog.d("mobile", "GetDeviceIDHybridAction : start");
        // The hosting activity serves as the Context for both the preferences and the content
        // resolver.
        Context context = hybridListener.getHybridActivity();
        SharedPreferences sharedPreferences = context.getSharedPreferences("default", Context.MODE_PRIVATE);
        String device_id = sharedPreferences.getString("device_id", "");
        // isEmpty also covers the "" default, so the system id is read only when no value has been
        // cached yet.
        if (TextUtils.isEmpty(device_id)) {
            device_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            SharedPreferenceUtility.putString(context, "device_id", device_id);
        }

        DeviceIdHybridResponse response = new DeviceIdHybridResponse();
        response.setDeviceID(device_id);
        Gson gson = new Gson();
        function.onCallBack(gson.toJson(response));
    }
}
