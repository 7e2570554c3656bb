/*
 * Declares the calls the proximity code makes to the beacon service: fetching its configuration,
 * fetching synced data or wait times for one tracking point, and uploading beacon sightings. The
 * three fetches return event objects, and the upload returns nothing.
 */
package com.evtetec.pelretia.shdr.proximity_lib.service;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconConfigsModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconSyncDataModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconUploadListRequest;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconWaitTimeModelEvent;
import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * class for call Services
 */
public interface BeaconApiClient {

    /**
     *  Service for configuration Beacon parameter
     */
    @UIEvent
    BeaconConfigsModelEvent getConfigs() throws IOException;

    /**
     * In the implementation both arguments go in the JSON request body, as "swid" and
     * "trackingId", not as HTTP headers.
     */
    @UIEvent
    BeaconSyncDataModelEvent retrieveData(String hkeyHeader, String pointId) throws IOException;

    @UIEvent
    BeaconWaitTimeModelEvent getWaitTime(String hkeyHeader, String pointId) throws IOException;

    /**
     * No result comes back, so a rejected upload is invisible to the caller; only exceptions can
     * reach it.
     */
    void  didNearBeacon(BeaconUploadListRequest Request) throws IOException, JsonParseException;
}
