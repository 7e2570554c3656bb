/*
 * Implements the guest photo calls with the OAuth API client under guest authentication. URLs are
 * built from the injected environment. The three calls handle failure differently. The nickname
 * check wraps every failure in an IOException and also rejects an empty payload. The nickname
 * update returns the raw response. The image lookup lets any exception through and returns the
 * payload as-is.
 */
package com.evtetec.pelretia.guestphotolib.services;

import com.evtetec.pelretia.guestphotolib.model.DirtyWordCheck;
import com.evtetec.pelretia.guestphotolib.model.GuestImageModel;
import com.evtetec.pelretia.guestphotolib.model.GuestPhotoEnvironment;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

public class GuestPhotoApiClientImpl implements GuestPhotoApiClient {

    private final OAuthApiClient oAuthApiClient;
    private final GuestPhotoEnvironment environment;

    @Inject
    public GuestPhotoApiClientImpl(OAuthApiClient oAuthApiClient, GuestPhotoEnvironment environment) {
        this.oAuthApiClient = oAuthApiClient;
        this.environment = environment;
    }

    /**
     * Example: nickname "Bob" requests the profile base URL plus v4/clients/{authz client
     * id}/dirty-words/default/check?text=Bob. A null or empty nickname fails the precondition with
     * IllegalArgumentException before the try block, so it is not wrapped.
     */
    @Override
    public DirtyWordCheck checkForNickName(String nickName) throws IOException { Preconditions.checkArgument(!Strings.isNullOrEmpty(nickName));
        DirtyWordCheck result = null;
        Response<DirtyWordCheck> response = null;
        try {
            response = oAuthApiClient.get(environment.getProfileServiceBaseUrl(), DirtyWordCheck.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("v4/clients").appendPath(environment.getAuthzClientId()).appendPath("dirty-words").appendPath("default").appendPath("check")
                    .withParam("text", nickName)
                    .setJsonContentType()
                    .acceptsJson().execute();

            result = response.getPayload();
        } catch (Exception e) {
            // Any failure is rethrown as an IOException with its cause.
            throw new IOException(e.getMessage(), e);
        }

        if (result == null) {
            // A response was received but it carried no payload
            throw new IOException(String.format("HTTP response has status %s but body is empty",
                    response != null ? String.valueOf(response.getStatusCode()) : "unknown"));
        }

        return result;
    }

    /**
     * Null vid or editName throws NullPointerException with the given message. Empty strings pass
     * through.
     */
    @Override
    public Response updateNickName(String vid, String editName) throws IOException {
        Preconditions.checkNotNull(vid, "vid cannot be null!");
        Preconditions.checkNotNull(editName, "editName cannot be null!");


        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        // Example: vid "V1" gives "ticket-management-service/v2/entitlements/V1/nickname". It is
        // appended as an already-encoded path, so vid is inserted without escaping.
        String endpoint = String.format("ticket-management-service/v2/entitlements/%s/nickname", vid);
        // Sent as the JSON object {"nickname": editName}.
        HashMap<String, String> body = Maps.newHashMap();
        body.put("nickname", editName);

        // Void is the payload type, so callers should check the returned response's status rather
        // than a payload.
        Response response = oAuthApiClient.post(environment.getServiceBaseUrl(), Void.class)
                .withGuestAuthentication()
                .appendEncodedPath(endpoint)
                .withBody(body)
                .withResponseDecoder(decoder)
                .acceptsJson()
                .setJsonContentType()
                .execute();
        return response;
    }

    /**
     * vid is not validated. Example: vid "V1" requests the image service URL plus
     * guestImageExternal?visualId=V1.
     */
    @Override
    public GuestImageModel getGuestImage(String vid) throws Exception {

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        Response<GuestImageModel> response = null;

        //Calling service to get guest image URL
            response = oAuthApiClient.get(environment.getTicketManagementServiceImageUrl(), GuestImageModel.class)
                    .withGuestAuthentication()
                    .appendPath("guestImageExternal")
                    .withParam("visualId", vid)
                    .withResponseDecoder(decoder)
                    .acceptsJson()
                    .setJsonContentType()
                    .execute();

        // No empty-payload check here, unlike checkForNickName, so the caller receives whatever
        // payload the response carries.
        return response.getPayload();
    }
}
