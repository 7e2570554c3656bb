/*
 * Contract for turning a device location into a park name.
 */
package com.evtetec.pelretia.commons.monitor;

import android.location.Location;

public interface ParkNameProvider {

  String getParkName(Location currentLocation);

}
