/*
 * Holds the settings used for beacon detection (a time value, a threshold, a UUID string, a list
 * of BeaconInfoModel entries and a mask) and exposes them through getters only.
 */
package com.evtetec.pelretia.shdr.proximity_lib.model;

import java.io.Serializable;
import java.util.List;

/**
 * model object that has the configuration info we need to deal with the beacon detection.
 */
public class BeaconConfigsModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private long currentTime;
    private long threshold;
    private String uuid;
    private List<BeaconInfoModel> ibeacons;

    /**
     * Starts at 0x00FF00, which keeps only bits 8 to 15 of an int: 0x12AB34 & 0x00FF00 gives
     * 0x00AB00.
     */
    private int facilityIdMask = 0x00FF00;

    public long getCurrentTime() {
        return currentTime;
    }

    public long getThreshold() {
        return threshold;
    }

    public String getUuid() {
        return uuid;
    }

    public List<BeaconInfoModel> getiBeacons() {
        return ibeacons;
    }

    public int getFacilityIdMask() {
        return facilityIdMask;
    }

    @Override
    public String toString() {
        return "BeaconConfigsModel {" +
                "currentTime=" + currentTime +
                ", threshold=" + threshold +
                ", uuid='" + uuid + '\'' +
                ", iBeacons=" + ibeacons +
                ", facilityIdMask=" + facilityIdMask +
                '}';
    }
}
