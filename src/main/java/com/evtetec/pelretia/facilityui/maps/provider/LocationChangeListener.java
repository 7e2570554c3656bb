package com.evtetec.pelretia.facilityui.maps.provider;

import android.location.Location;

/**
 * Receives the location fixes of a map provider.
 */
public interface LocationChangeListener {

    void onLocationChange(Location location);
}
