/*
 * Lets callers obtain a GeoLocationComponent without knowing how it is built.
 */
package com.evtetec.shdr.geo_location;

public interface GeoLocationComponentProvider {

    GeoLocationComponent getGeoLocationComponent();

}
