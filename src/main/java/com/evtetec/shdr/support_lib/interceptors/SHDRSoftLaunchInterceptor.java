/*
 * Adds a fixed pool-override header to every outgoing request and leaves responses alone. It never
 * claims a response code and never asks for a retry, so it only shapes the request.
 */
package com.evtetec.shdr.support_lib.interceptors;

import com.evtetec.pelretia.httpclient.InterceptException;
import com.evtetec.pelretia.httpclient.Interceptor;
import com.evtetec.pelretia.httpclient.Request;
import com.evtetec.pelretia.httpclient.Response;

public class SHDRSoftLaunchInterceptor implements Interceptor {

    @Override
    public void intercept(Request<?> request) {
        // Routes shdr calls through the soft launch pool
        request.putHeader("X-Disney-Internal-PoolOverride-WDPROAPI",
                "YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");
    }

    @Override
    public void intercept(Response<?> response) throws InterceptException {
        // do nothing
    }

    /**
     * Returning false for every status code means this interceptor takes no part in handling any
     * response.
     */
    @Override
    public boolean interceptResponse(final int code) {
        return false;
    }

    @Override
    public boolean shouldRetryRequest() {
        return false;
    }
}
