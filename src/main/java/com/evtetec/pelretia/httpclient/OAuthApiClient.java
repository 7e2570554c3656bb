package com.evtetec.pelretia.httpclient;

import android.accounts.AuthenticatorException;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import javax.inject.Inject;

/**
 * Builds requests that carry an OAuth bearer token from the {@link AuthenticationManager}. Each
 * request picks the token it needs, guest or public, before it can be sent.
 */
public class OAuthApiClient {

    private final AuthenticationManager authManager;
    private final HttpApiClient httpClientApi;

    @Inject
    public OAuthApiClient(AuthenticationManager authManager, HttpApiClient httpClientApi) {
        this.authManager = Preconditions.checkNotNull(authManager);
        this.httpClientApi = Preconditions.checkNotNull(httpClientApi);
    }

    public <T> RequestBuilder<T> get(String url, Class<T> payloadClass) {
        return new RequestBuilder<T>(authManager, httpClientApi.get(url, payloadClass));
    }

    public <T> RequestBuilder<T> post(String url, Class<T> payloadClass) {
        return new RequestBuilder<T>(authManager, httpClientApi.post(url, payloadClass));
    }

    public <T> RequestBuilder<T> put(String url, Class<T> payloadClass) {
        return new RequestBuilder<T>(authManager, httpClientApi.put(url, payloadClass));
    }

    public <T> RequestBuilder<T> delete(String url, Class<T> payloadClass) {
        return new RequestBuilder<T>(authManager, httpClientApi.delete(url, payloadClass));
    }

    /**
     * Picks the kind of token; the rest of the request is built on the builder returned.
     */
    public static class RequestBuilder<T> {
        private final AuthenticationManager authManager;
        private final HttpApiClient.RequestBuilder<T> requestBuilder;

        RequestBuilder(AuthenticationManager authManager, HttpApiClient.RequestBuilder<T> requestBuilder) {
            this.authManager = authManager;
            this.requestBuilder = requestBuilder;
        }

        /**
         * Sends the signed-in guest's token. Getting it blocks, and asks the guest to sign in when
         * there is none, so the request must run off the main thread.
         */
        public HttpApiClient.RequestBuilder<T> withGuestAuthentication() {
            return requestBuilder.withInterceptor(
                    new OAuthInterceptor(authManager, "com.evtetec.pelretia.android.mdx.guest"));
        }

        /**
         * Sends the app's public token, which needs no signed-in guest.
         */
        public HttpApiClient.RequestBuilder<T> withPublicAuthentication() {
            return requestBuilder.withInterceptor(
                    new OAuthInterceptor(authManager, "com.evtetec.pelretia.android.mdx.public"));
        }
    }

    /**
     * Sets the Authorization header before every attempt. A 401 drops the stored token and sends
     * the request once more, so the next attempt gets a new or refreshed token.
     */
    static class OAuthInterceptor implements Interceptor {
        static final int MAX_RETRIES = 1;

        private final AuthenticationManager authManager;
        private final String authTokenType;
        private Request<?> request;

        OAuthInterceptor(AuthenticationManager authManager, String authTokenType) {
            this.authManager = authManager;
            this.authTokenType = authTokenType;
        }

        @Override
        public void intercept(Request<?> request) throws InterceptException {
            this.request = request;
            String swid = "com.evtetec.pelretia.android.mdx.guest".equals(authTokenType) ? authManager.getUserSwid()
                    : null;
            String token;
            try {
                token = authManager.getAuthToken(authTokenType, swid, false);
            } catch (AuthenticatorException e) {
                throw new InterceptException(e);
            }
            // Without a token the request goes out unsigned, also on a retry after a signed attempt.
            request.putHeader("Authorization", Strings.isNullOrEmpty(token) ? null : "BEARER " + token);
        }

        @Override
        public boolean interceptResponse(int statusCode) {
            return statusCode == 401;
        }

        @Override
        public void intercept(Response<?> response) throws InterceptException {
            authManager.invalidateAuthToken(authTokenType);
        }

        @Override
        public boolean shouldRetryRequest() {
            return request != null && request.getRetryCount() < MAX_RETRIES;
        }
    }
}
