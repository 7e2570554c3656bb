/*
 * Implements the beacon service calls by building one request per method on the injected OAuth
 * client, against the base URL that the beacon environment supplies. Each method creates a fresh
 * event, sends the request with public authentication and a JSON content type, and stores the
 * decoded payload in that event. An unsuccessful HTTP status becomes setResult(false) instead of
 * an exception. The three fetches also turn IOException into setResult(false), while the upload
 * path lets it propagate. retrieveData and getWaitTime send the same two-key body and differ only
 * in path and payload type.
 */
package com.evtetec.pelretia.shdr.proximity_lib.service;

import android.util.Log;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.shdr.proximity_lib.IBeaconEnvironment;
import com.evtetec.pelretia.shdr.proximity_lib.model.BaseResponseModel;
import com.evtetec.pelretia.shdr.proximity_lib.model.BaseResponseModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconConfigsModel;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconConfigsModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconSyncDataList;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconSyncDataModelEvent;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconUploadListRequest;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconWaitTimeList;
import com.evtetec.pelretia.shdr.proximity_lib.model.BeaconWaitTimeModelEvent;
import com.google.common.collect.Maps;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

public class BeaconApiClientImp implements BeaconApiClient {
    private static final String TAG = BeaconApiClientImp.class.getName();

    /**
     * Assigned only in the constructor and shared by every request this instance sends.
     */
    private OAuthApiClient oAuthApiClient;

    /**
     * Read on every call for the service base URL, so a change in the environment's value applies
     * to the next request.
     */
    private IBeaconEnvironment environment;


    @Inject
    public BeaconApiClientImp(final OAuthApiClient oAuthApiClient, final IBeaconEnvironment environment) {
        this.oAuthApiClient = oAuthApiClient;
        this.environment = environment;
    }

    @Override
    public BeaconConfigsModelEvent getConfigs() {
        BeaconConfigsModelEvent event = new BeaconConfigsModelEvent();
        try {
            // A new Gson decoder is built per call, so no decoder state is shared between
            // requests.
            Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();
            event.setResult((BeaconConfigsModel) this.oAuthApiClient
                    .get(environment.getIBeaconServiceBaseUrl(), BeaconConfigsModel.class)
                    .withPublicAuthentication()
                    .appendEncodedPath("configs")
                    .setJsonContentType()
                    .withResponseDecoder(gsonDecoder)
                    .acceptsJson()
                    .execute()
                    .getPayload());
        } catch (UnSuccessStatusException e) {
            // A non-success status is logged with its message and marked failed; the IOException
            // branch prints a stack trace instead.
            Log.e(TAG, e.getLocalizedMessage());
            event.setResult(false);
        } catch (IOException e) {
            e.printStackTrace();
            event.setResult(false);
        }
        return event;
    }


    @Override
    public BeaconSyncDataModelEvent retrieveData(String headerKey, String pointId) throws IOException {
        BeaconSyncDataModelEvent event = new BeaconSyncDataModelEvent();
        try {
            Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();
            HashMap<String, String> map = Maps.newHashMap();
            map.put("trackingId", pointId);
            map.put("swid", headerKey);
            event.setResult((BeaconSyncDataList) this.oAuthApiClient
                    .post(environment.getIBeaconServiceBaseUrl(), BeaconSyncDataList.class)
                    .withPublicAuthentication()
                    .appendEncodedPath("syncedData")
                    .setJsonContentType()
                    .withResponseDecoder(gsonDecoder)
                    .withBody(map)
                    .acceptsJson()
                    .execute()
                    .getPayload());
        } catch (UnSuccessStatusException e) {
            // Unlike getConfigs, a non-success status here is neither logged nor passed to any
            // handler.
            event.setResult(false);
        } catch (IOException e) {
            event.setResult(false);
            // The event is already marked failed before the IOException goes to ExceptionHandler.
            ExceptionHandler.normal(e).handleException();
        }
        return event;
    }

    @Override
    public BeaconWaitTimeModelEvent getWaitTime(String headerKey, String pointId) throws IOException {
        BeaconWaitTimeModelEvent event = new BeaconWaitTimeModelEvent();
        try {
            Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();
            HashMap<String, String> map = Maps.newHashMap();
            map.put("trackingId", pointId);
            map.put("swid", headerKey);
            event.setResult((BeaconWaitTimeList) this.oAuthApiClient
                    .post(environment.getIBeaconServiceBaseUrl(), BeaconWaitTimeList.class)
                    .withPublicAuthentication()
                    .appendEncodedPath("actualWaitTime")
                    .setJsonContentType()
                    .withResponseDecoder(gsonDecoder)
                    .withBody(map)
                    .acceptsJson()
                    .execute()
                    .getPayload());
        } catch (UnSuccessStatusException e) {
            event.setResult(false);
        } catch (IOException e) {
            event.setResult(false);
            ExceptionHandler.normal(e).handleException();
        }
        return event;
    }

    @Override
    public void didNearBeacon(final BeaconUploadListRequest request) throws IOException, JsonParseException {
        // The event that didTriggerBeacon returns is discarded, so a false result from a
        // non-success status is lost here.
        didTriggerBeacon(request, true);
    }

    /**
     * POSTs the whole request object as the body to "<base>/data" and wraps the BaseResponseModel
     * payload in a new event. Only UnSuccessStatusException is caught, so IOException and
     * JsonParseException reach didNearBeacon's caller.
     */
    private BaseResponseModelEvent didTriggerBeacon(final BeaconUploadListRequest request, boolean automaticSync) throws IOException, JsonParseException {
        BaseResponseModelEvent event = new BaseResponseModelEvent();

        try {
            // Sets no response decoder, unlike the other calls, so the client's default decodes.
            event.setResult(oAuthApiClient
                    .post(environment.getIBeaconServiceBaseUrl(), BaseResponseModel.class)
                    .withPublicAuthentication()
                    .appendEncodedPath("data")
                    .setJsonContentType()
                    .withBody(request)
                    .acceptsJson()
                    .execute().getPayload());
        } catch (UnSuccessStatusException e) {
            event.setResult(false);
            Log.e(TAG, e.getLocalizedMessage());
        }
        return event;
    }

}
