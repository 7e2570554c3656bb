/*
 * An OkHttpClient that adds a bearer token to every request it sends. The constructor saves the
 * authentication manager and the current user's SWID, then registers an application interceptor.
 * For each call, the interceptor asks the manager for a token for the fixed guest account type and
 * that SWID. It then rebuilds the request with an Authorization header and passes it on. If no
 * token can be obtained, the call fails with an IOException before it reaches the network.
 */
package com.evtetec.shdr.support_lib.viewphoto;

import android.accounts.AuthenticatorException;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import javax.inject.Inject;

public class GuestImageHttpClient extends OkHttpClient {
    private String authenticationType = "com.evtetec.pelretia.android.mdx.guest";
    private String requesterSwid;

    private AuthenticationManager authManager;

    @Inject
    public GuestImageHttpClient(AuthenticationManager authManager) {
        this.authManager = authManager;
        // The SWID is read once here, so every request uses the user who was signed in when this
        // client was built.
        requesterSwid = authManager.getUserSwid();
        interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return processRequestAndResponse(chain);
            }
        });
    }

    private Response processRequestAndResponse(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        String authToken = getToken();
        // A null token can come from the manager itself or from an AuthenticatorException caught
        // in getToken().
        if (authToken == null) {
            throw new IOException("Authentication token unavailable");
        }
        // header() replaces any Authorization value already on the request. method() keeps the
        // original verb and body.
        Request.Builder requestBuilder = request.newBuilder()
                .header("Authorization", "BEARER ".concat(authToken))
                        .method(request.method(), request.body());
        // requestBuilder is declared as a Request.Builder, so this test is false and the request
        // is built through the New Relic OkHttp2Instrumentation wrapper.
        if (!(requestBuilder instanceof Request.Builder)) {
            request = requestBuilder.build();
        } else {
            request = OkHttp2Instrumentation.build(requestBuilder);
        }
        return chain.proceed(request);
    }

    private String getToken() {
        String authToken = null;
        try {
            authToken = authManager.getAuthToken(authenticationType, requesterSwid);
        } catch (AuthenticatorException e) {
            ExceptionHandler.authenticator(e).handleException();
        }
        return authToken;
    }
}
