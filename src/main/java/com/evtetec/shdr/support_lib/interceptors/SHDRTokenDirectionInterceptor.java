/*
 * Marks every outgoing request with an internal APIM header set to the string "true". It ignores
 * responses, claims no response code and never asks for a retry.
 */
package com.evtetec.shdr.support_lib.interceptors;

import com.evtetec.pelretia.httpclient.InterceptException;
import com.evtetec.pelretia.httpclient.Interceptor;
import com.evtetec.pelretia.httpclient.Request;
import com.evtetec.pelretia.httpclient.Response;

public class SHDRTokenDirectionInterceptor implements Interceptor{

    @Override
    public void intercept(final Request<?> request) throws InterceptException {
        request.putHeader("X-Disney-Internal-SHDR-APIM", "true");
    }

    @Override
    public void intercept(final Response<?> response) throws InterceptException {

    }

    /**
     * False for any status code, so this interceptor never takes over response handling.
     */
    @Override
    public boolean interceptResponse(final int i) {
        return false;
    }

    @Override
    public boolean shouldRetryRequest() {
        return false;
    }
}
