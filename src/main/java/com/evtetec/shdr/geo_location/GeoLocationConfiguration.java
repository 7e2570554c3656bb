/*
 * Settings read by initGeolocationService: in-park test mode, geofencing interval in seconds, and
 * repeat geofencing.
 */
package com.evtetec.shdr.geo_location;

public interface GeoLocationConfiguration {
  boolean isInParkTestModeEnabled();
  int geofencingInterval();
  boolean repeatGeofencingEnabled();
}
