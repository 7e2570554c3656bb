package com.evtetec.pelretia.httpclient;

/**
 * Intercepts both the request before it is sent and the response once it arrives.
 */
public interface Interceptor extends RequestInterceptor, ResponseInterceptor {
}
