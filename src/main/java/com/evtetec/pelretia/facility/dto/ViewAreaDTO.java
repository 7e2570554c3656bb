/*
 * Holds a viewing area's id, name and coordinate list. Only the first coordinate is exposed, as
 * latitude and longitude.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

public class ViewAreaDTO {

    public static final class ViewAreaLocationDTO {

        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

    }

    private String id;
    private String name;
    private List<ViewAreaLocationDTO> coordinates;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns 0 when coordinates is null or empty, so a missing point cannot be told apart from a
     * real zero.
     */
    public double getLatitude() {
        return coordinates != null && !coordinates.isEmpty() ? coordinates.get(0).getLatitude() : 0;
    }

    public double getLongitude() {
        return coordinates != null && !coordinates.isEmpty() ? coordinates.get(0).getLongitude() : 0;
    }

}
