/*
 * Request interceptor that stamps every outgoing request with a fixed pool-override header. Its
 * response side does nothing and never asks for interception or a retry.
 */
package com.evtetec.pelretia.support.interceptors;

import com.evtetec.pelretia.httpclient.InterceptException;
import com.evtetec.pelretia.httpclient.Request;
import com.evtetec.pelretia.httpclient.RequestInterceptor;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.httpclient.ResponseInterceptor;

public class SHDRSoftLaunchInterceptor implements RequestInterceptor, ResponseInterceptor {

    @Override
    public void intercept(Request<?> request) {
        // The header is put on each request this interceptor sees, so it applies to whatever
        // client registers it.
        request.putHeader("X-Disney-Internal-PoolOverride-WDPROAPI", "YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");
    }
    @Override
    public void intercept(Response<?> response) throws InterceptException {

    }

    /**
     * Returning false for every status code means this interceptor never claims a response.
     */
    @Override
    public boolean interceptResponse(int statusCode) {
        return false;
    }

    @Override
    public boolean shouldRetryRequest() {
        return false;
    }
}
