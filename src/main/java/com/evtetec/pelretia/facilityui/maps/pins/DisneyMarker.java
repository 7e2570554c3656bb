package com.evtetec.pelretia.facilityui.maps.pins;

/**
 * A facility pin as the map screens see it: its info window and camera focus.
 */
public interface DisneyMarker {

    boolean isInfoWindowShown();

    void showInfoWindow();

    void hideInfoWindow();

    void moveToCenterWithAnimation();
}
