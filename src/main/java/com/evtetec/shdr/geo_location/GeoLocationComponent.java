/*
 * Injection component for geo location: injects an Activity and exposes configuration, service
 * environment and the POI API client.
 */
package com.evtetec.shdr.geo_location;

import android.app.Activity;

import com.evtetec.shdr.geo_location.service.POIApiClient;

public interface GeoLocationComponent {

    void inject(Activity activity);

    GeoLocationConfiguration getGeoLocationConfiguration();

    GeoLocationServiceEnvironment getGeoLocationServiceEnvironment();

    POIApiClient getPOIApiClient();
}
