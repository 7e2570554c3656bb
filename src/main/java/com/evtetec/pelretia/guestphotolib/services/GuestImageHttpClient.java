/*
 * Builds an interceptor that rewrites each outgoing request to carry a bearer token from the
 * AuthenticationManager. The user id is read once at construction, and every token request uses
 * it. The constructor only creates the interceptor; it affects requests only once some client
 * chain includes imageInterceptor. A missing token fails the call with an IOException instead of
 * sending the request without authorization.
 */
package com.evtetec.pelretia.guestphotolib.services;

import android.accounts.AuthenticatorException;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the guest authorization header to guest image requests.
 */
public class GuestImageHttpClient extends OkHttpClient {

    private AuthenticationManager authManager;
    /**
     * Captured at construction, so a later change of signed-in user is not seen by this instance.
     */
    private String requesterSwid;
    private String authenticationType = "com.evtetec.pelretia.android.mdx.guest";
    public Interceptor imageInterceptor;

    @Inject
    public GuestImageHttpClient(AuthenticationManager authManager) {
        this.authManager = authManager;
        this.requesterSwid = authManager.getUserSwid();
        imageInterceptor = new ImageInterceptor();
    }

    /**
     * Inner class, so each interceptor uses its enclosing client's auth manager and user id.
     */
    class ImageInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            return processRequestAndResponse(chain);
        }
    }

    private Response processRequestAndResponse(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String token = getToken();
        // Throwing here aborts the call before any network traffic, so no unauthenticated request
        // is sent.
        if (token == null) {
            throw new IOException("No auth token available");
        }
        // The header replaces any existing Authorization value, and the original method and body
        // are carried over unchanged. For example, token "abc" yields the header "BEARER abc".
        Request.Builder builder = originalRequest.newBuilder()
                .header("Authorization", "BEARER ".concat(token))
                .method(originalRequest.method(), originalRequest.body());
        // Builds the request through New Relic's OkHttp instrumentation instead of calling
        // builder.build() directly.
        Request newRequest = OkHttp3Instrumentation.build(builder);
        return chain.proceed(newRequest);
    }

    /**
     * Returns null only after an AuthenticatorException has been handed to ExceptionHandler. Other
     * exceptions from getAuthToken propagate to the interceptor.
     */
    private String getToken() {

        try {
            return authManager.getAuthToken(authenticationType, requesterSwid);
        } catch (AuthenticatorException ex) {
            ExceptionHandler.authenticator(ex).handleException();
        }
        return null;
    }
}
