/*
 * Runs one OAuth-authenticated JSON request described by an HttpApiClientHolder and returns the
 * decoded payload. The holder's method field picks GET or POST; both branches use guest
 * authentication, append the holder's path to its base URL, accept and send JSON, and cast the
 * payload to the Response type. Callers fill the holder before calling execute, and this class
 * only reads it.
 */
package com.evtetec.pelretia.harmony_ui.service.business;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import java.io.IOException;

public class HttpApiClientImpl<Response> {
    /**
     * Request kinds stored in HttpApiClientHolder.method.
     */
    public static final int GET = 1;
    public static final int POST = 2;
    private final HttpApiClientHolder httpApiClientHolder;

    public HttpApiClientImpl(HttpApiClientHolder httpApiClientHolder) {
        this.httpApiClientHolder = httpApiClientHolder;
    }

    public Response execute() throws IOException {
        Response response = null;
        Preconditions.checkNotNull(httpApiClientHolder, "the holder cannot be null");
        // With no default branch, any other method value, such as the int default 0 when unset,
        // returns null without contacting the server.
        switch (httpApiClientHolder.method) {
            case GET:
                Decoder.GsonDecoder delegate = new Decoder.GsonDecoder();
                response = (Response) httpApiClientHolder.oAuthApiClient.get(httpApiClientHolder.baseUrl, httpApiClientHolder.responseClass)
                        .withGuestAuthentication()
                        .appendEncodedPath(httpApiClientHolder.path)
                        .withResponseDecoder(httpApiClientHolder.decoder != null ? httpApiClientHolder.decoder : delegate)
                        .acceptsJson()
                        .setJsonContentType()
                        .execute().getPayload();
                break;
            case POST:
                delegate = new Decoder.GsonDecoder();
                response = (Response) httpApiClientHolder.oAuthApiClient.post(httpApiClientHolder.baseUrl, httpApiClientHolder.responseClass)
                        .withGuestAuthentication()
                        .appendEncodedPath(httpApiClientHolder.path)
                        .withBody(httpApiClientHolder.request)
                        .withResponseDecoder(delegate)
                        .acceptsJson()
                        .setJsonContentType()
                        .execute().getPayload();
                break;
        }
        return response;
    }

    /**
     * Mutable parameter bag with public fields; callers set method, oAuthApiClient, baseUrl, path
     * and responseClass, plus request for POST and optionally decoder for GET.
     */
    static class HttpApiClientHolder<Response, Request> {
        public String baseUrl;
        public String path;
        public Class<Response> responseClass;
        public OAuthApiClient oAuthApiClient;
        public Request request;
        public int method;
        public Decoder decoder;
    }
}
