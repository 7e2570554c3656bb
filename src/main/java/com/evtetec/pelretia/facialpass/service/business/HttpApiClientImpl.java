/*
 * Runs one request described by an HttpApiClientHolder. The holder's method picks GET or POST, its
 * base URL, path and response class go to OAuthApiClient, and the decoded payload is returned cast
 * to Response. The holder is only read, never changed.
 */
package com.evtetec.pelretia.facialpass.service.business;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;

import java.io.IOException;

public class HttpApiClientImpl<Response> {

    private final HttpApiClientHolder httpApiClientHolder;

    public HttpApiClientImpl(HttpApiClientHolder httpApiClientHolder) {
        this.httpApiClientHolder = httpApiClientHolder;
    }


    public Response execute() throws IOException {
        // The constructor accepts null, so a missing holder is reported only here, as
        // NullPointerException.
        Preconditions.checkNotNull(httpApiClientHolder, "the holder cannot be null");
        Response result = null;
        // A method value other than 1 or 2 matches no case, so execute sends nothing and returns
        // null.
        switch ( httpApiClientHolder.method) {

            case 1: // GET

                Decoder.GsonDecoder getGsonResponseDecoder = new Decoder.GsonDecoder();
                // Unchecked cast: the raw holder loses the type link, so a responseClass that does
                // not match Response fails only where the caller uses the result.
                result = (Response) httpApiClientHolder.oAuthApiClient.get(
                        httpApiClientHolder.baseUrl, httpApiClientHolder.responseClass)
                        .withGuestAuthentication()
                        .appendEncodedPath(httpApiClientHolder.path)
                        .withResponseDecoder(getGsonResponseDecoder)
                        .acceptsJson()
                        .setJsonContentType()
                        .execute().getPayload();
                break;
            case 2: // POST

                Decoder.GsonDecoder postGsonResponseDecoder = new Decoder.GsonDecoder();
                // Same chain as GET plus withBody, which sends the holder's request object.
                result = (Response) httpApiClientHolder.oAuthApiClient.post(
                        httpApiClientHolder.baseUrl, httpApiClientHolder.responseClass)
                        .withGuestAuthentication()
                        .appendEncodedPath(httpApiClientHolder.path)
                        .withBody(httpApiClientHolder.request)
                        .withResponseDecoder(postGsonResponseDecoder)
                        .acceptsJson()
                        .setJsonContentType()
                        .execute().getPayload();
                break;
        }
        return result;

    }


    /**
     * A mutable set of request settings filled field by field by the caller; an unset method stays
     * 0, which execute treats as no request.
     */
    static class HttpApiClientHolder<Response, Request> {

        public OAuthApiClient oAuthApiClient;

        public String baseUrl;

        // 1 for GET, 2 for POST
        public int method;

        public String path;

        public Class<Response> responseClass;

        public Request request;

    }


}
