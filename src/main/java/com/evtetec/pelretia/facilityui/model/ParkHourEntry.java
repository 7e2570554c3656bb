package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;

/**
 * A park whose hours are shown: its facility id and its name and icon resources.
 */
public interface ParkHourEntry extends Serializable {

    String getFacilityId();

    int getNameResourceId();

    int getIconResourceId();
}
