/*
 * Reports the device model, brand and Android version to the page as one JSON object built from
 * Build fields; the incoming message is not read.
 */
package com.evtetec.pelretia.hybrid_framework.hybridactions.utils;

import android.os.Build;

import com.evtetec.pelretia.hybrid_framework.bridge.CallBackFunction;
import com.evtetec.pelretia.hybrid_framework.hybridactions.HybridAction;
import com.evtetec.pelretia.hybrid_framework.model.response.DeviceInfoResponse;
import com.evtetec.pelretia.hybrid_framework.ui.HybridListener;
import com.google.gson.Gson;

public class DeviceInfoHybridAction implements HybridAction {

  @Override
  public void onAction(HybridListener hybridListener, String msg,
      final CallBackFunction function) {
    DeviceInfoResponse deviceInfoResponse = new DeviceInfoResponse();
    deviceInfoResponse.setDeviceModel(Build.MODEL);
    deviceInfoResponse.setBrand(Build.BRAND);
    // RELEASE is the readable version string, while SDK_INT on the next line is the numeric API
    // level, so the page receives both forms of the version.
    deviceInfoResponse.setSdkVersionName(Build.VERSION.RELEASE);
    deviceInfoResponse.setSdkVersionCode(Build.VERSION.SDK_INT);
    function.onCallBack(new Gson().toJson(deviceInfoResponse));
  }

}
