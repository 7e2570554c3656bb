package com.evtetec.pelretia.httpclient.authentication;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.net.URLEncoder;

import javax.inject.Inject;

/**
 * Calls the authorization service: the app's public token, the guest sign-in and the refresh of
 * a guest token. Work runs on the calling thread.
 */
public class AuthenticationApiClient {

    private final HttpApiClient client;
    private final AuthEnvironment environment;

    @Inject
    public AuthenticationApiClient(HttpApiClient client, AuthEnvironment environment) {
        this.client = Preconditions.checkNotNull(client);
        this.environment = Preconditions.checkNotNull(environment);
    }

    /**
     * Requests a public token for this app's client id with a form-encoded assertion grant.
     * @return the access token, never empty
     * @throws IOException when the call fails or the answer holds no token
     */
    public String publicAuthentication() throws IOException {
        String body = "grant_type=assertion&assertion_type=public&client_id="
                + URLEncoder.encode(environment.getAuthzClientId(), "UTF-8");
        PublicToken token = client.post(environment.getAuthzServiceUrl(), PublicToken.class)
                .appendEncodedPath("token")
                .withBody(body)
                .setUrlEncodedContentType()
                .acceptsJson()
                .withResponseDecoder(new Decoder.GsonDecoder())
                .execute().getPayload();
        if (token == null || Strings.isNullOrEmpty(token.accessToken)) {
            throw new IOException("The public authentication returned no token");
        }
        return token.accessToken;
    }

    /**
     * Signs a guest in with a login value (e-mail or user name) and password.
     * @throws com.evtetec.pelretia.httpclient.UnSuccessStatusException for a refused sign-in; its
     * service error is the LoginResponse that says why
     */
    public LoginResponse loginUser(AuthenticationManager authManager, String loginValue, String password)
            throws IOException {
        return guestCall(authManager, "guest/login", new Credentials(null, loginValue, password));
    }

    /**
     * Signs a guest in with a mobile number: the country dial code with its ISO code (for example
     * "86-CN"), the number and the password.
     */
    public LoginResponse loginUser(AuthenticationManager authManager, String countryCode, String loginValue,
            String password) throws IOException {
        return guestCall(authManager, "guest/login", new Credentials(countryCode, loginValue, password));
    }

    /**
     * Trades a guest refresh token for a new access token and refresh token.
     */
    public LoginResponse refreshToken(AuthenticationManager authManager, String refreshToken) throws IOException {
        return guestCall(authManager, "guest/refresh-auth", new RefreshRequest(refreshToken));
    }

    /**
     * Guest calls are signed with the public token and post JSON under
     * v2/client/{client id}/ of the authorization service.
     */
    private LoginResponse guestCall(AuthenticationManager authManager, String path, Object body) throws IOException {
        return new OAuthApiClient(authManager, client)
                .post(environment.getAuthzServiceUrl(), LoginResponse.class)
                .withPublicAuthentication()
                .appendEncodedPath("v2/client")
                .appendPath(environment.getAuthzClientId())
                .appendEncodedPath(path)
                .withBody(body)
                .setJsonContentType()
                .acceptsJson()
                .withErrorPayload(LoginResponse.class)
                .withResponseDecoder(new Decoder.GsonDecoder())
                .execute().getPayload();
    }

    private static class PublicToken {
        @SerializedName("access_token")
        private String accessToken;
    }

    private static class Credentials {
        private final String countryCode;
        private final String loginValue;
        private final String password;

        Credentials(String countryCode, String loginValue, String password) {
            this.countryCode = countryCode;
            this.loginValue = loginValue;
            this.password = password;
        }
    }

    private static class RefreshRequest {
        private final String refreshToken;

        RefreshRequest(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }
}
