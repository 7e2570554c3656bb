package com.evtetec.pelretia.httpclient;

import java.io.IOException;
import java.util.List;

/**
 * Sends a {@link Request} over a concrete HTTP stack and converts what comes back into a
 * {@link Response}.
 */
public abstract class HttpClientAdapter {

    /**
     * Sends the request, running the request interceptors before each attempt and the response
     * interceptors on each unsuccessful response.
     * @return the decoded response of a successful status
     * @throws UnSuccessStatusException when the final status is not successful
     */
    public abstract <T> Response<T> submit(Request<T> request, Decoder decoder, Encoder encoder,
            List<RequestInterceptor> intercepts, List<ResponseInterceptor> responseInterceptors) throws IOException;
}
