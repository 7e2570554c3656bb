/*
 * Holds one building with its coordinates, all set once through the constructor in the order id,
 * name, latitude, longitude. The two double arguments sit side by side, so swapping latitude and
 * longitude at a call site still compiles.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

/**
 * A named building of a facility with its location.
 */
public class BuildingLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String name;
    private final double latitude;
    private final double longitude;

    public BuildingLocation(String id, String name, double latitude, double longitude) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
