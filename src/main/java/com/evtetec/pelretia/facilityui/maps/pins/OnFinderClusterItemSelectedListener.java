package com.evtetec.pelretia.facilityui.maps.pins;

/**
 * Told when a facility pin (or pin stack) is tapped on the map.
 */
public interface OnFinderClusterItemSelectedListener {

    void onFinderClusterItemSelected(FinderClusterItem finderClusterItem);
}
