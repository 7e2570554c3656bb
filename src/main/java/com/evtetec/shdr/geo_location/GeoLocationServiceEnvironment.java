/*
 * Source of the POI service URL used outside in-park test mode.
 */
package com.evtetec.shdr.geo_location;

public interface GeoLocationServiceEnvironment {
  String getGeoLocationServiceUrl();
}
