/*
 * Request and response hook for the shared HTTP client that puts a fixed header onto every
 * outgoing request and leaves responses untouched. Both interface contracts are implemented by the
 * same object: the request side writes the header, and every response-side method either returns
 * false or does nothing.
 */
package com.evtetec.pelretia.park.httpclient.interceptors;

import com.evtetec.pelretia.httpclient.InterceptException;
import com.evtetec.pelretia.httpclient.Request;
import com.evtetec.pelretia.httpclient.RequestInterceptor;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.httpclient.ResponseInterceptor;

/**
 * Adds the soft launch pool override header to PELRETIA API calls.
 */
public class SoftLaunchInterceptor implements RequestInterceptor, ResponseInterceptor {

  // placeholder header used to override the default service pool
  private final static String SOFT_LAUNCH_HEADER_KEY = "X-Disney-Internal-PoolOverride-WDPROAPI";
  private final static String SOFT_LAUNCH_HEADER_VALUE = "YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY";

  @Override
  public void intercept(Request<?> request) {
    // Runs for each request and always writes the same constant key and value.
    request.putHeader(SOFT_LAUNCH_HEADER_KEY, SOFT_LAUNCH_HEADER_VALUE);
  }

  @Override
  public boolean interceptResponse(int code) {
    // Returns false whatever the status code, so no code is claimed for response interception.
    return false;
  }

  /**
   * Left empty: the response is neither read nor changed.
   */
  @Override
  public void intercept(Response<?> response) throws InterceptException {
  }

  @Override
  public boolean shouldRetryRequest() {
    // Always false, so this interceptor never asks for a request to be sent again.
    return false;
  }

}
