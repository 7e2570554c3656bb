/*
 * Groups a path's distance and duration results, each with display text and an integer value.
 */
package com.evtetec.pelretia.facility.dto;

public class PathResultDTO {

    private DistanceDTO distance;
    private DurationDTO duration;

    public DistanceDTO getDistance() {
        return distance;
    }

    public DurationDTO getDuration() {
        return duration;
    }

}
