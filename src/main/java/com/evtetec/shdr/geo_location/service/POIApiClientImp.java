package com.evtetec.shdr.geo_location.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.shdr.geo_location.model.POIList;
import com.evtetec.shdr.geo_location.model.POISendRequest;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.gson.JsonParseException;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Blocking HTTP client for the POI endpoints. Network errors surface as IOException and bad
 * payloads as JsonParseException.
 */
public class POIApiClientImp implements POIApiClient {
    private OAuthApiClient httpApiClient;
    private Context context;

    @Inject
    public POIApiClientImp(Context context, OAuthApiClient httpApiClient) {
        this.context = context;
        this.httpApiClient = httpApiClient;
    }

    @Override
    public POIList downloadPOIList(String userId) throws IOException, JsonParseException {
        Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();

        return httpApiClient
                .get(userId, POIList.class)         // returns an HttpGetRequest
                .withPublicAuthentication()         // Sets auth using the appKey, and adds to query parameters
                .appendEncodedPath("lbs/pois")      // appends "lbs/pois" to current path, encoded
                .withResponseDecoder(gsonDecoder)   // one of the decoders above
                .acceptsJson()                      // sets application/json in the Accepted header
                .setJsonContentType()               // sets application/json in the Content-Type header
                .execute()                          // executes the request, blocking the current thread
                .getPayload();                      // gets the response object containing the properly cast payload
    }

    @Override
    public void enterPOIGeoFence(String userId, String aid, String jpushRegistId) throws IOException, JsonParseException {
        // The body carries the entered POI id and the push registration id.
        POISendRequest sendRequest = new POISendRequest(aid, jpushRegistId);

        // Mode 0 is private. If no locale was saved, the header falls back to an empty value.
        SharedPreferences preferences = context.getSharedPreferences("default", 0);
        String locale = preferences.getString("locale", "");

        // Void.class means any response body is ignored. Success is shown only by the absence of
        // an exception.
        httpApiClient.post(userId, Void.class)             // returns an HttpPostRequest
                .withPublicAuthentication()         // Sets auth using the appKey, and adds to query parameters
                .appendEncodedPath("lbs/poi/send")  // appends "lbs/poi/send" to current path, encoded
                .setJsonContentType()               // sets application/json in the Content-Type header
                .withHeader("Accept-Language", locale)
                .withBody(sendRequest)              // BODY for POST and PUT
                .acceptsJson()                      // sets application/json in the Accepted header
                .execute();                         // executes the request, blocking the current thread
    }
}
