/*
 * Holds a location's id, name and type, its typed coordinates and its ancestors. FacilityDTO finds
 * its primary location among these objects by type, then asks getCoordinateForKey for one named
 * point.
 */
package com.evtetec.pelretia.facility.dto;

import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class LocationDTO {

    /**
     * The type field is read directly by getCoordinateForKey, and this class has no getter for it.
     */
    public static class Coordinate {

        private String type;
        private double longitude;
        private double latitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    /**
     * Each key's name is the exact string a Coordinate's type must equal to match.
     */
    public enum CoordinateKey {
        GUEST_ENTRANCE("Guest Entrance"),
        NORTH_EAST_BOUND("North East Bounds"),
        SOUTH_WEST_BOUND("South West Bounds");

        private static final Map<String, CoordinateKey> LOOKUP = Maps.newHashMap();
        static {
            for (CoordinateKey key : EnumSet.allOf(CoordinateKey.class))
                LOOKUP.put(key.getName(), key);
        }

        private String name;

        CoordinateKey(final String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private String id;
    private String name;
    private String type;
    private List<Coordinate> coordinates;
    private List<AncestorDTO> ancestors;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * Works the same way as FacilityDTO.getAncestor: the first ancestor with a matching type wins,
     * and null is returned when either input is null.
     */
    public String getAncestor(final FacilityDTO.DataFacilityType ancestorType) {
        String ancestorId = null;
        if (ancestorType != null && ancestors != null) {
            for (final AncestorDTO parent : ancestors) {
                if (ancestorType.equals(parent.getType())) {
                    ancestorId = parent.getId();
                    break;
                }
            }
        }
        return ancestorId;
    }

    /**
     * Example: NORTH_EAST_BOUND matches the first coordinate whose type is "North East Bounds".
     * Returns null when coordinates is null or nothing matches, and a null key throws
     * NullPointerException.
     */
    public Coordinate getCoordinateForKey(final CoordinateKey coordinateKey) {
        Coordinate coordinate = null;
        if (coordinates != null) {
            for (final Coordinate coo : coordinates) {
                if (coordinateKey.getName().equals(coo.type)) {
                    coordinate = coo;
                    break;
                }
            }
        }

        return coordinate;
    }
}
