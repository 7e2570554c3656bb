/*
 * Serializable POI record that Gson fills when parsing park bounds, so field names double as JSON
 * keys and there are no setters. It carries three coordinate pairs: the geofence check reads the
 * gps pair and the park-bounds check reads the plain pair.
 */
package com.evtetec.shdr.geo_location.model;

import java.io.Serializable;

public class POIInfo implements Serializable {
    private String aid;
    private String name;
    /**
     * Compared with strict less-than against distances in meters.
     */
    private int radius;       // geo-fencing range radius
    private double longitude;
    private double latitude;
    private double gps_longitude; // gps longitude
    private double gps_latitude;
    private double bd_longitude;  // baidu longitude
    private double bd_latitude;

    public String getAid() {
        return aid;
    }

    public int getRadius() {
        return radius;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getGPSLongitude() {
        return gps_longitude;
    }

    public double getGPSLatitude() {
        return gps_latitude;
    }

    public double getBDLongitude() {
        return bd_longitude;
    }

    public double getBDLatitude() {
        return bd_latitude;
    }

    @Override
    public String toString() {
        // Ends with a newline, which puts each POI on its own line when a list is printed.
        return "POIInfo : aid = " + aid + ", name = " + name + ", radius = " + radius + ", longitude = " + longitude + ", latitude = " + latitude +
                ", gps_longitude = " + gps_longitude + ", gps_latitude = " + gps_latitude + ", bd_longitude = " + bd_longitude
                + ", bd_latitude = " + bd_latitude + "\n";
    }
}
