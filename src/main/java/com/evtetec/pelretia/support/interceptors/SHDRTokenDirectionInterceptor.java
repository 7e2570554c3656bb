/*
 * Adds a fixed APIM routing header with the value true to every request it intercepts; the
 * response-side methods do nothing and never request a retry.
 */
package com.evtetec.pelretia.support.interceptors;

import com.evtetec.pelretia.httpclient.InterceptException;
import com.evtetec.pelretia.httpclient.Request;
import com.evtetec.pelretia.httpclient.RequestInterceptor;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.httpclient.ResponseInterceptor;

public class SHDRTokenDirectionInterceptor implements RequestInterceptor, ResponseInterceptor {

    @Override
    public void intercept(Request<?> request) throws InterceptException {
        request.putHeader("X-Disney-Internal-SHDR-APIM", "true");
    }

    @Override
    public void intercept(Response<?> response) throws InterceptException {

    }

    /**
     * False for any status, so responses pass through untouched.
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
