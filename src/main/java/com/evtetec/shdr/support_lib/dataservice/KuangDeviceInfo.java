/*
 * Serializable payload for a device upload, holding the Android id and a timestamp that also form
 * the upload file name.
 */
package com.evtetec.shdr.support_lib.dataservice;

import java.io.Serializable;

public final class KuangDeviceInfo implements Serializable {
    private String androidId;
    private long timestamp;

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
