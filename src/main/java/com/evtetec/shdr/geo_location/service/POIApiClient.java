/*
 * Contract for the POI backend: fetch a user's POI list and report that the user entered a POI
 * geofence.
 */
package com.evtetec.shdr.geo_location.service;

import com.evtetec.shdr.geo_location.model.POIList;
import com.google.gson.JsonParseException;

import java.io.IOException;

public interface POIApiClient {
    POIList downloadPOIList(String userId) throws IOException, JsonParseException;

    void enterPOIGeoFence(String userId, String aid, String jpushRegistId) throws IOException, JsonParseException;
}
