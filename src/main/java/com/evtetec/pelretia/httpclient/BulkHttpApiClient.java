/*
 * Supplies a Gson deserializer for bulk response bodies, alongside an OAuth client, an HTTP client
 * and a base URL. The deserializer is given the request builders in order. Each body it reads is
 * paired with the next request, whose decoder and payload class turn the body's string content
 * into an object wrapped in a BulkResponseBody.
 */
package com.evtetec.pelretia.httpclient;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

public class BulkHttpApiClient {
    private String serviceBaseUrl;
    private OAuthApiClient oAuthApiClient;
    private HttpApiClient httpClient;

    @Inject
    public BulkHttpApiClient(OAuthApiClient oAuthApiClient, HttpApiClient httpClient, String serviceBaseUrl) {
        this.oAuthApiClient = oAuthApiClient;
        this.httpClient = httpClient;
        this.serviceBaseUrl = serviceBaseUrl;
    }

    public static class BulkResponseBodyDeserializer implements JsonDeserializer<BulkResponse.BulkResponseBody> {
        private List<HttpApiClient.RequestBuilder<?>> requests;
        /**
         * Index of the next request to pair. It starts at 0 and grows by one per body and is never
         * reset, so bodies must arrive in request order and an instance serves one response.
         */
        private int i;

        public BulkResponseBodyDeserializer(List<HttpApiClient.RequestBuilder<?>> requests) {
            this.requests = requests;
        }

        @Override
        public BulkResponse.BulkResponseBody deserialize(JsonElement element, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
            HttpApiClient.RequestBuilder<?> requestBuilder = requests.get(i++);
            try {
                // The body arrives as a JSON string holding the encoded payload, turned into bytes
                // with the platform default charset.
                ByteArrayInputStream is = new ByteArrayInputStream(element.getAsString().getBytes());
                Object response = requestBuilder.decoder.decode(is, requestBuilder.payloadClass);

                return new BulkResponse.BulkResponseBody(response);

            } catch (IOException e) {
                // Wrapped so that decode failures surface through Gson's parse error.
                throw new JsonParseException(e);
            }
        }
    }
}
