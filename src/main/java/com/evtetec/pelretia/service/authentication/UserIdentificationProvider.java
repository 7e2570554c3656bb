/*
 * Fetches a guest's profile identification from the assembly service using a swid and a bearer
 * token. It builds a GET request against the environment's base URL, adds the auth header and the
 * profile path, runs it, and returns the parsed payload. Both collaborators arrive through the
 * injected constructor.
 */
package com.evtetec.pelretia.service.authentication;

import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.authentication.UserDataProvider;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.evtetec.pelretia.service.model.UserIdentification;
import com.evtetec.pelretia.service.util.URLUtils;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Retrieves the guest profile identification for a swid.
 */
@Deprecated
public class UserIdentificationProvider implements UserDataProvider<UserIdentification> {

    private ProfileEnvironment environment;

    private HttpApiClient httpClient;

    @Inject
    public UserIdentificationProvider(HttpApiClient httpClient, ProfileEnvironment environment) {
        this.environment = environment;
        this.httpClient = httpClient;
    }

    @Override
    public UserIdentification provideUserData(String swid, String token) throws IOException {
        HttpApiClient.RequestBuilder request;

        // The swid is URL-encoded before it goes into the matrix-parameter segment "id;swid=…", so
        // reserved characters in it cannot break the path.
        String urlPath = String.format("guest/id;swid=%s/profile", URLUtils.urlEncode(swid));
        request = httpClient.get(environment.getAssemblyServiceUrl(), UserIdentification.class);
        // The token is sent as-is after the "BEARER " prefix.
        request.withHeader("Authorization", "BEARER " + token);
        request.appendEncodedPath(urlPath);
        // The call runs synchronously on the caller's thread; an IOException from it reaches the
        // caller.
        HttpApiClient.ResponseWrapper<UserIdentification> userStatusResponse = request.execute();
        // Only the payload is returned; the rest of the response wrapper is discarded.
        return userStatusResponse.getPayload();
    }
}
