// Stand-in for the Baidu Location SDK's com.baidu.location.BDLocation (not served by any
// registry): one location fix with its coordinate system, heading and accuracy.
package com.baidu.location;

public class BDLocation {

    /** A GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be had (no provider or no last known position). */
    public static final int TypeCriteriaException = 62;
    /** A network fix. */
    public static final int TypeNetWorkLocation = 161;
    /** No location permission. */
    public static final int TypeServerCheckKeyError = 167;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float direction = -1;
    private float radius;
    private int locType = TypeCriteriaException;
    private String coorType;
    private long time;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
