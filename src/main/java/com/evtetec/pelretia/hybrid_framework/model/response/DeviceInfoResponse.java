/*
 * Adds four write-only device fields to the inherited result code and message, filled one by one
 * by the code building the reply.
 */
package com.evtetec.pelretia.hybrid_framework.model.response;

import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;

/**
 * Device model, brand and Android version reported to the page.
 */
public class DeviceInfoResponse extends HybridResponse {

    private String deviceModel;
    private String brand;
    private String sdkVersionName;
    /**
     * Stays 0 unless set, since an int cannot be null.
     */
    private int sdkVersionCode;

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }
}
