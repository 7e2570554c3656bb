package com.evtetec.pelretia.httpclient;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request as handed to a {@link HttpClientAdapter}. Interceptors may change its headers,
 * and the adapter counts how many times it has been retried.
 */
public class Request<T> {

    public enum Method {
        GET, POST, PUT, DELETE
    }

    private final Method method;
    private final URL url;
    private final Map<String, String> httpHeaders;
    private final Object requestBody;
    private final Class<T> responsePayloadClass;
    private final Class<?> errorPayloadClass;
    private final Integer connectTimeout;
    private final Integer readTimeout;
    private int retryCount;

    Request(Method method, URL url, Map<String, String> httpHeaders, Object requestBody,
            Class<T> responsePayloadClass, Class<?> errorPayloadClass, Integer connectTimeout,
            Integer readTimeout) {
        this.method = method;
        this.url = url;
        this.httpHeaders = new LinkedHashMap<String, String>(httpHeaders);
        this.requestBody = requestBody;
        this.responsePayloadClass = responsePayloadClass;
        this.errorPayloadClass = errorPayloadClass;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * Sets a header, replacing any value already set under the same name. A null value removes it.
     */
    public void putHeader(String name, String value) {
        if (value == null) {
            httpHeaders.remove(name);
        } else {
            httpHeaders.put(name, value);
        }
    }

    public Method getMethod() {
        return method;
    }

    public URL getUrl() {
        return url;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    /**
     * Null when the request has no body.
     */
    public Object getRequestBody() {
        return requestBody;
    }

    public Class<T> getResponsePayloadClass() {
        return responsePayloadClass;
    }

    public Class<?> getErrorPayloadClass() {
        return errorPayloadClass;
    }

    /**
     * In milliseconds; null keeps the connection's own setting.
     */
    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * In milliseconds; null keeps the connection's own setting.
     */
    public Integer getReadTimeout() {
        return readTimeout;
    }

    /**
     * 0 on the first attempt, then one more for each retry.
     */
    public int getRetryCount() {
        return retryCount;
    }

    public void incrementRetryCount() {
        retryCount++;
    }
}
