package com.evtetec.shdr.geo_location;

/**
 * Listener for geofencing transitions.
 */
public interface GeofenceEventsListener {

  /**
   * Called with the outcome of a park-bounds check.
   */
  void onInParkBounds(boolean result);

  /**
   * Fired whenever the user enters a Geofence.
   */
  void onEnterGeofence(String geofenceId);

}
