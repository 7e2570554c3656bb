package com.evtetec.pelretia.dine.ui.reservation.common;

public interface DineModsMapActionListener {

    /**
     * If last known user location is available centers the map so it shows both the facility's marker and the
     * user's position. Otherwise it centers the map on the facility's marker.
     */
    void centerOnFacilityAndLastKnownPosition();

}
