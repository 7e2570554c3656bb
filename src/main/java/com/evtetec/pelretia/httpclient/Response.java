package com.evtetec.pelretia.httpclient;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A response with its decoded payload, status code and header fields.
 */
public class Response<T> extends HttpApiClient.Response<T> {

    private final int statusCode;
    private final Map<String, List<String>> headers;

    public Response(T payload, int statusCode, Map<String, List<String>> headers) {
        super(payload);
        this.statusCode = statusCode;
        this.headers = headers != null ? headers : Collections.<String, List<String>>emptyMap();
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Header names are matched ignoring case. Returns null when the header is absent.
     */
    public List<String> getHeader(String name) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (header.getKey() != null && header.getKey().equalsIgnoreCase(name)) {
                return header.getValue();
            }
        }
        return null;
    }
}
