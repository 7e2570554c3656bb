package com.evtetec.pelretia.shdr.proximity_lib.model;

import java.io.Serializable;

/**
 * model object that represents the settings related to a beacon (enable or not and its minor)
 */
public class BeaconInfoModel implements Serializable {
    /**
     * Both fields keep Java defaults until populated, so a missing enable reads as false and a
     * missing minor as 0.
     */
    private static final long serialVersionUID = 1L;

    private boolean enable;

    private int minor;

    public boolean isEnable() {
        return enable;
    }

    public int getMinor() {
        return minor;
    }

    @Override
    public String toString() {
        return "BeaconInfoModel {" + "enable=" + enable +
                ", minor=" + minor +
                '}';
    }
}
