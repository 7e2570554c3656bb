/*
 * Sends one HTTP request over HttpURLConnection and turns the reply into a typed Response or an
 * exception. submit loops: run request interceptors, open and configure the connection, encode any
 * body, then read the status. A 2xx/3xx reply is decoded by the Decoder and handed to the response
 * interceptors. Any other status is parsed as an error payload, and the attempt repeats only if a
 * matching interceptor asks for a retry. Transport failures are first shown to extended
 * interceptors and then rethrown.
 */
package com.evtetec.pelretia.httpclient;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.base.Strings;
import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpUrlConnectionClientAdapter extends HttpClientAdapter {

    /**
     * Subclasses can override this to supply the connection that submit configures and uses.
     */
    protected HttpURLConnection openUrlConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    @Override
    public <T> Response<T> submit(Request<T> request, final Decoder decoder, final Encoder encoder,
            List<RequestInterceptor> intercepts, List<ResponseInterceptor> responseInterceptors) throws IOException {

        // Kept outside the loop so that after the last failed attempt, the final connection and
        // error response are still reachable to build the exception.
        HttpURLConnection urlConnection = null;
        Response<Object> errorResponse = null;
        boolean shouldRetry;
        do {
            shouldRetry = false;

            if (HttpApiClient.getLogLevel() != HttpApiClient.LogLevel.NONE) {
                DLog.d("HttpClient submit attempt: %d, method: %s %s", request.getRetryCount(), request.getMethod(),
                        request.getUrl());
            }

            try {
                // Request interceptors run again on every attempt, so they may change headers or
                // the URL before a retry.
                for (RequestInterceptor intercepter : intercepts) {
                    intercepter.intercept(request);
                }
                urlConnection = openUrlConnection(request.getUrl());
                if (request.getConnectTimeout() != null) {
                    urlConnection.setConnectTimeout(request.getConnectTimeout());
                }
                if (request.getReadTimeout() != null) {
                    urlConnection.setReadTimeout(request.getReadTimeout());
                }
                urlConnection.setRequestMethod(request.getMethod().name());

                for (Map.Entry<String, String> header : request.getHttpHeaders().entrySet()) {
                    urlConnection.setRequestProperty(header.getKey(), header.getValue());
                }

                // This compares enum ordinals, so it depends on declaration order: HEADERS and
                // every level declared after it log the headers.
                if (HttpApiClient.getLogLevel().ordinal() >= HttpApiClient.LogLevel.HEADERS.ordinal()) {
                    Gson gson = new Gson();
                    DLog.d("Headers: " + GsonInstrumentation.toJson(gson, urlConnection.getRequestProperties()));
                }

                Object requestBody = request.getRequestBody();

                if (requestBody != null) {
                    // send body
                    OutputStream out = null;
                    try {
                        // HttpURLConnection refuses getOutputStream unless doOutput is set first,
                        // so this must stay before the next line.
                        urlConnection.setDoOutput(true);
                        out = urlConnection.getOutputStream();
                        encoder.encode(requestBody, out);

                    } finally {
                        // Closes quietly (the flag swallows close errors), so a failed close never
                        // hides a successful write.
                        Closeables.close(out, true);
                    }
                }

                // Reading the status code is what sends the request and waits for the reply, so
                // every earlier setting must already be applied.
                final int responseCode = urlConnection.getResponseCode();
                // Both 2xx and 3xx count as success, so a 304 is decoded as a normal payload
                // rather than reported as an error.
                if (responseCode >= 200 && responseCode <= 299 || responseCode >= 300 && responseCode <= 399) {// Success

                    T payload = processPayload(urlConnection, decoder, request.getResponsePayloadClass());

                    Response<T> response = new Response<T>(payload, responseCode, urlConnection.getHeaderFields());

                    interceptResponse(responseInterceptors, response);

                    return response;
                } else {
                    Object payload = processError(urlConnection, request.getErrorPayloadClass());

                    errorResponse = new Response<Object>(payload, responseCode,
                            urlConnection.getHeaderFields());

                    // The retry flag and the count both come only from this error branch, and a
                    // success always returns, so the loop can end only after an unretried error.
                    shouldRetry = interceptResponse(responseInterceptors, errorResponse);
                    if (shouldRetry) {
                        request.incrementRetryCount();
                    }
                }

            } catch (IOException e) {
                // Extended interceptors see the failure before the original IOException, including
                // an InterceptException from an interceptor, goes to the caller unchanged.
                interceptException(responseInterceptors, e);
                throw e;
            }

        } while (shouldRetry);

        // Only an unsuccessful response that is not retried ends the loop.
        UnSuccessStatusException e = new UnSuccessStatusException(errorResponse.getStatusCode(),
                urlConnection.getResponseMessage(), errorResponse.getPayload());
        DLog.e("OkHttpClientAdapter server error", e);
        throw e;
    }

    /**
     * Every interceptor whose status filter matches gets intercept called, and the results are
     * OR-ed together. For example, if A matches without asking for a retry and B matches and asks
     * for one, the result is true. shouldRetryRequest is placed before the || so that it is still
     * evaluated after an earlier interceptor has already asked for a retry.
     */
    private boolean interceptResponse(List<ResponseInterceptor> responseInterceptors, Response<?> response)
            throws InterceptException {
        boolean shouldRetry = false;
        for (ResponseInterceptor interceptor : responseInterceptors) {
            if (interceptor.interceptResponse(response.getStatusCode())) {
                interceptor.intercept(response);
                shouldRetry = interceptor.shouldRetryRequest() || shouldRetry;
            }
        }
        return shouldRetry;
    }

    private void interceptException(List<ResponseInterceptor> responseInterceptors, IOException e)
            throws InterceptException {
        for (ResponseInterceptor interceptor : responseInterceptors) {
            if (interceptor instanceof ExtendedResponseInterceptor) {
                ((ExtendedResponseInterceptor) interceptor).interceptException(e);
            }
        }
    }

    /**
     * Parses the error stream as JSON into the requested class. If that class is ServerError and
     * it has no message, the HTTP reason phrase is filled in. Any failure is logged and yields
     * null. The stream is closed and the connection disconnected in every case.
     */
    private Object processError(HttpURLConnection urlConnection, Class<?> errorPayloadClass) {
        InputStream is = null;
        Object object = null;

        try {
            final String errorMessage = urlConnection.getResponseMessage();
            is = urlConnection.getErrorStream();
            final InputStreamReader reader = new InputStreamReader(is);
            final Gson gson = new Gson();
            object = GsonInstrumentation.fromJson(gson, reader, errorPayloadClass);
            if (!(object instanceof ServerError) || !Strings.isNullOrEmpty(((ServerError) object).getErrorMessage())) {
                // no else nothing to do here
            } else {
                ((ServerError) object).setErrorMessage(errorMessage);
            }
        } catch (Exception e) {
            DLog.d(e, "There was no valid server error JSON coming from the server.");
        } finally {
            try {
                Closeables.close(is, true);
                urlConnection.disconnect();
            } catch (IOException e) {
                // nothing to do here
            }
        }

        return object;
    }

    /**
     * The cast is unchecked, so a Decoder returning the wrong type fails only where the caller
     * uses the value. The stream is closed and the connection disconnected even when decoding
     * throws.
     */
    private <T> T processPayload(HttpURLConnection urlConnection, final Decoder decoder, Class<T> payloadClass)
            throws IOException {

        InputStream is = null;
        try {
            is = urlConnection.getInputStream();

            return (T) (decoder.decode(is, payloadClass));
        } finally {
            Closeables.close(is, true);
            urlConnection.disconnect();
        }
    }
}
