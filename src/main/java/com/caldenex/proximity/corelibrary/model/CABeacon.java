/*
 * Holds one beacon's ids plus its last RSSI and distance, built from explicit ids (RSSI and
 * distance stay 0) or from an AltBeacon Beacon; getKey joins the ids into one uppercase string.
 */
package com.caldenex.proximity.corelibrary.model;

import org.altbeacon.beacon.Beacon;

public class CABeacon {
    private String uuid;
    private int major;
    private int minor;
    private int rssi = 0;
    private double distance = 0;

    public CABeacon(String uuid, int major, int minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public CABeacon(Beacon beacon) {
        this.uuid = beacon.getId1().toUuid().toString();
        this.major = beacon.getId2().toInt();
        this.minor = beacon.getId3().toInt();
        this.rssi = beacon.getRssi();
        this.distance = beacon.getDistance();
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Major and minor become four hex digits each, so major 1 and minor 255 give "…|0001|00FF"
     * after the uppercased uuid.
     */
    public String getKey() {
        return String.format("%s|%04x|%04x", uuid, major, minor).toUpperCase();
    }

    /**
     * True only for a non-empty uuid with both major and minor 0.
     */
    public boolean onlyContainUUID() {
        return (!uuid.isEmpty() && major == 0 && minor == 0);
    }

    public double getDistance() {
        return distance;
    }
}
