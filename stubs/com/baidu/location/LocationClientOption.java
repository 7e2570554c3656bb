// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClientOption (not served by any
// registry): coordinate system, accuracy mode and interval of a LocationClient.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    String coorType = "gcj02";
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    int scanSpan;
    boolean isNeedAddress;
    boolean needDeviceDirect;
    boolean enableSimulateGps;

    /**
     * "bd09ll" (Baidu), "gcj02" (national standard) or "wgs84" (GPS).
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /**
     * 0 asks for one fix per start; 1000 ms or more repeats at that interval. Values in between
     * count as 0, as in the SDK.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan >= 1000 ? scanSpan : 0;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }
}
