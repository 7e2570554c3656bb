/*
 * Holds a building's id, name and coordinate list, and reports the first coordinate in that list
 * as the building's latitude and longitude.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

public class BuildingsDTO {

    private String id;
    private String name;
    private List<LocationDTO.Coordinate> coordinates;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A null or empty coordinate list yields 0.0 rather than an exception, and getLongitude
     * follows the same rule.
     */
    public double getLatitude() {
        return coordinates != null && !coordinates.isEmpty() ? coordinates.get(0).getLatitude() : 0.0;
    }

    public double getLongitude() {
        return coordinates != null && !coordinates.isEmpty() ? coordinates.get(0).getLongitude() : 0.0;
    }

    public List<LocationDTO.Coordinate> getCoordinates() {
        return coordinates;
    }

}
