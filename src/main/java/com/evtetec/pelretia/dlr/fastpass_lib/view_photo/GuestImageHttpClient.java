/*
 * An OkHttp client that puts a bearer token on every request it sends. The constructor reads the
 * user's swid once and registers an interceptor. On each call the interceptor asks the
 * authentication manager for a token for the fixed guest account type and that swid, copies the
 * request with an Authorization header added, and passes it on. If no token is obtained, the call
 * fails with an IOException and nothing is sent.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.view_photo;

import android.accounts.AuthenticatorException;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class GuestImageHttpClient extends OkHttpClient {

    private AuthenticationManager authManager;
    private String authenticationType = "com.evtetec.pelretia.android.mdx.guest";
    private String requesterSwid;

    public GuestImageHttpClient(AuthenticationManager authManager) {
        this.authManager = authManager;
        // Read once here, so every later request uses the swid of the user signed in when the
        // client was built.
        this.requesterSwid = authManager.getUserSwid();
        interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                return processRequestAndResponse(chain);
            }
        });
    }

    private Response processRequestAndResponse(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        String token = getToken();
        // Null covers both a manager that returned no token and an AuthenticatorException that
        // getToken handled. Throwing makes OkHttp report the call as failed.
        if (token == null) {
            throw new IOException("No auth token available");
        }
        String authStr = "BEARER ".concat(token);

        // header() replaces any Authorization header already on the request. Method and body are
        // copied unchanged.
        Request.Builder builder = original.newBuilder()
                .header("Authorization", authStr)
                .method(original.method(), original.body());
        return chain.proceed(builder.build());
    }

    private String getToken() {
        String authToken = null;
        try {
            authToken = authManager.getAuthToken(authenticationType, requesterSwid);
        } catch (AuthenticatorException e) {
            // The exception is handled and not rethrown, so getToken returns null.
            ExceptionHandler.authenticator(e).handleException();
        }
        return authToken;
    }
}
