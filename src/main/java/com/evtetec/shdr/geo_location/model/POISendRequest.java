/*
 * Request body for a geofence entry, pairing a POI aid with a push registration id.
 */
package com.evtetec.shdr.geo_location.model;

public class POISendRequest {
    private String aid;
    private String jpushRegistId;

    public POISendRequest(String aid, String jpushRegistId) {
        this.aid = aid;
        this.jpushRegistId = jpushRegistId;
    }
}
