package com.evtetec.pelretia.httpclient;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Builds requests against a base URL and sends them through a {@link HttpClientAdapter}.
 */
public class HttpApiClient {

    /**
     * How much of each exchange is logged. The declared order matters: each level logs everything
     * the levels before it do.
     */
    public enum LogLevel {
        NONE, HEADERS, FULL
    }

    /**
     * Supplies the interceptors every request of a client goes through. It is asked again for
     * each request, so interceptors may keep per-request state.
     */
    public interface InterceptorFactory {
        List<RequestInterceptor> createRequestInterceptors();

        List<ResponseInterceptor> createResponseInterceptors();
    }

    public interface ResponseWrapper<T> {
        T getPayload();
    }

    /**
     * Holds the decoded payload. {@link com.evtetec.pelretia.httpclient.Response} adds the status
     * code and the headers.
     */
    public static class Response<T> implements ResponseWrapper<T> {
        private final T payload;

        Response(T payload) {
            this.payload = payload;
        }

        @Override
        public T getPayload() {
            return payload;
        }
    }

    private static final ExecutorService ASYNC_EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpApiClient-async");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final HttpClientAdapter adapter;
    private final Decoder decoder;
    private final InterceptorFactory interceptorFactory;

    public HttpApiClient(HttpClientAdapter adapter) {
        this(adapter, new Decoder.GsonDecoder());
    }

    public HttpApiClient(HttpClientAdapter adapter, Decoder decoder) {
        this(adapter, decoder, null);
    }

    /**
     * @param decoder the response decoder of every request that does not set its own
     * @param interceptorFactory may be null when no request needs common interceptors
     */
    public HttpApiClient(HttpClientAdapter adapter, Decoder decoder, InterceptorFactory interceptorFactory) {
        this.adapter = Preconditions.checkNotNull(adapter, "The adapter cannot be null");
        this.decoder = Preconditions.checkNotNull(decoder, "The decoder cannot be null");
        this.interceptorFactory = interceptorFactory;
    }

    /**
     * Follows the DLog level: verbose logs whole bodies, debug logs headers, anything above logs
     * nothing.
     */
    public static LogLevel getLogLevel() {
        if (DLog.isVerboseEnabled()) {
            return LogLevel.FULL;
        }
        if (DLog.isDebugEnabled()) {
            return LogLevel.HEADERS;
        }
        return LogLevel.NONE;
    }

    public <T> RequestBuilder<T> get(String url, Class<T> payloadClass) {
        return new RequestBuilder<T>(this, Request.Method.GET, url, payloadClass);
    }

    public <T> RequestBuilder<T> post(String url, Class<T> payloadClass) {
        return new RequestBuilder<T>(this, Request.Method.POST, url, payloadClass);
    }

    public <T> RequestBuilder<T> put(String url, Class<T> payloadClass) {
        return new RequestBuilder<T>(this, Request.Method.PUT, url, payloadClass);
    }

    public <T> RequestBuilder<T> delete(String url, Class<T> payloadClass) {
        return new RequestBuilder<T>(this, Request.Method.DELETE, url, payloadClass);
    }

    /**
     * Collects the parts of one request. Path segments and query parameters are added to the base
     * URL in call order. Each execute sends a new request built from the current state.
     */
    public static class RequestBuilder<T> {
        private static final String ACCEPT = "Accept";
        private static final String CONTENT_TYPE = "Content-Type";
        private static final String JSON = "application/json";
        private static final String URL_ENCODED = "application/x-www-form-urlencoded";
        private static final String ALL_MEDIA = "*/*";

        private final HttpApiClient client;
        private final Request.Method method;
        private final Uri.Builder uriBuilder;
        private final Map<String, String> headers = new LinkedHashMap<String, String>();
        private final List<RequestInterceptor> requestInterceptors = new ArrayList<RequestInterceptor>();
        private final List<ResponseInterceptor> responseInterceptors = new ArrayList<ResponseInterceptor>();
        final Class<T> payloadClass;
        Decoder decoder;
        private Encoder encoder = new Encoder.DefaultEncoder();
        private Class<?> errorPayloadClass = ServerError.class;
        private Object body;
        private Integer connectTimeout;
        private Integer readTimeout;

        RequestBuilder(HttpApiClient client, Request.Method method, String url, Class<T> payloadClass) {
            this.client = client;
            this.method = method;
            this.uriBuilder = Uri.parse(Preconditions.checkNotNull(url, "The url cannot be null")).buildUpon();
            this.payloadClass = payloadClass;
            this.decoder = client.decoder;
        }

        /**
         * Encodes the segment, so "a b/c" becomes one segment "a%20b%2Fc".
         */
        public RequestBuilder<T> appendPath(String segment) {
            uriBuilder.appendPath(segment);
            return this;
        }

        /**
         * Appends the path as given; it may hold several segments separated by "/".
         */
        public RequestBuilder<T> appendEncodedPath(String path) {
            uriBuilder.appendEncodedPath(path);
            return this;
        }

        /**
         * Adds an encoded query parameter. The same name may be added more than once.
         */
        public RequestBuilder<T> withParam(String name, String value) {
            uriBuilder.appendQueryParameter(name, value);
            return this;
        }

        /**
         * Replaces any value set before under the same name. A null value sends no header.
         */
        public RequestBuilder<T> withHeader(String name, String value) {
            if (value == null) {
                headers.remove(name);
            } else {
                headers.put(name, value);
            }
            return this;
        }

        public RequestBuilder<T> acceptsJson() {
            return withHeader(ACCEPT, JSON);
        }

        public RequestBuilder<T> acceptsAll() {
            return withHeader(ACCEPT, ALL_MEDIA);
        }

        public RequestBuilder<T> setJsonContentType() {
            return withHeader(CONTENT_TYPE, JSON);
        }

        public RequestBuilder<T> setUrlEncodedContentType() {
            return withHeader(CONTENT_TYPE, URL_ENCODED);
        }

        public RequestBuilder<T> addAllMediaContentTypeHeader() {
            return withHeader(CONTENT_TYPE, ALL_MEDIA);
        }

        /**
         * The body is written by the request encoder: by default strings and byte arrays as they
         * are, any other object as JSON.
         */
        public RequestBuilder<T> withBody(Object body) {
            this.body = body;
            return this;
        }

        public RequestBuilder<T> withRequestEncoder(Encoder encoder) {
            this.encoder = Preconditions.checkNotNull(encoder, "The encoder cannot be null");
            return this;
        }

        public RequestBuilder<T> withResponseDecoder(Decoder decoder) {
            this.decoder = Preconditions.checkNotNull(decoder, "The decoder cannot be null");
            return this;
        }

        /**
         * The class an unsuccessful response body is parsed into, {@link ServerError} by default.
         * It is reached through {@link UnSuccessStatusException#getServiceError()}.
         */
        public RequestBuilder<T> withErrorPayload(Class<?> errorPayloadClass) {
            this.errorPayloadClass = errorPayloadClass;
            return this;
        }

        public RequestBuilder<T> withRequestInterceptor(RequestInterceptor interceptor) {
            requestInterceptors.add(interceptor);
            return this;
        }

        RequestBuilder<T> withInterceptor(Interceptor interceptor) {
            requestInterceptors.add(interceptor);
            responseInterceptors.add(interceptor);
            return this;
        }

        /**
         * In milliseconds.
         */
        public RequestBuilder<T> withConnectionTimeout(int timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        /**
         * In milliseconds.
         */
        public RequestBuilder<T> withReadTimeout(int timeout) {
            this.readTimeout = timeout;
            return this;
        }

        /**
         * Sends the request on the calling thread. The client's common interceptors run before
         * the ones added to this builder.
         * @throws UnSuccessStatusException when the final response status is not 2xx or 3xx
         * @throws IOException when the request cannot be sent or its response read
         */
        public com.evtetec.pelretia.httpclient.Response<T> execute() throws IOException {
            Request<T> request = new Request<T>(method, new URL(uriBuilder.toString()), headers, body, payloadClass,
                    errorPayloadClass, connectTimeout, readTimeout);

            List<RequestInterceptor> intercepts = new ArrayList<RequestInterceptor>();
            List<ResponseInterceptor> responseIntercepts = new ArrayList<ResponseInterceptor>();
            if (client.interceptorFactory != null) {
                intercepts.addAll(client.interceptorFactory.createRequestInterceptors());
                responseIntercepts.addAll(client.interceptorFactory.createResponseInterceptors());
            }
            intercepts.addAll(requestInterceptors);
            responseIntercepts.addAll(responseInterceptors);

            return client.adapter.submit(request, decoder, encoder, intercepts, responseIntercepts);
        }

        /**
         * Runs {@link #execute()} on a background thread. A failure surfaces from Future.get as an
         * ExecutionException.
         */
        public Future<com.evtetec.pelretia.httpclient.Response<T>> executeAsync() {
            return ASYNC_EXECUTOR.submit(new Callable<com.evtetec.pelretia.httpclient.Response<T>>() {
                @Override
                public com.evtetec.pelretia.httpclient.Response<T> call() throws IOException {
                    return execute();
                }
            });
        }
    }
}
