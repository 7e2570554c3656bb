/*
 * Adds one device id field to HybridResponse. The field can be set, but no getter is declared
 * here.
 */
package com.evtetec.pelretia.hybrid_framework.model.response;

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;

public class DeviceIdHybridResponse extends HybridResponse {

    private String deviceID;

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
