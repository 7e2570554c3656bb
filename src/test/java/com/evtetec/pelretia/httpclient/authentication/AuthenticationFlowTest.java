/*
 * Drives AuthenticationManager and Authenticator against a LocalHttpServer posing as the authz
 * service, under Robolectric so AccountManager holds the tokens. Each test first calls start()
 * with a handler, which creates the server and a manager whose authz URL points at the server's
 * /authz path. The test then checks the request the server recorded and what ended up stored. The
 * sign-in tests cover an accepted and a refused login. The Authenticator tests cover refreshing a
 * guest token, fetching a public token, the account fields of the answer, and a failed fetch.
 */
package com.evtetec.pelretia.httpclient.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Application;
import android.os.Bundle;

import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.authentication.model.LoginResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenticationFlowTest {

    private static final String GUEST = "com.evtetec.pelretia.android.mdx.guest";
    /**
     * Type of the guest refresh token; the guest access token itself is stored under GUEST.
     */
    private static final String REFRESH = "com.evtetec.pelretia.android.mdx.guest.refresh";
    private static final String PUBLIC = "com.evtetec.pelretia.android.mdx.public";
    /**
     * Sign-in and refresh replies, with the access and refresh tokens filled in by String.format
     * and a fixed swid of {S1}.
     */
    private static final String TOKENS =
            "{\"data\":{\"token\":{\"access_token\":\"%s\",\"refresh_token\":\"%s\",\"swid\":\"{S1}\"}}}";

    private LocalHttpServer server;
    private AccountManager accountManager;
    private Account account;
    private AuthenticationManager authManager;

    private void start(LocalHttpServer.Handler handler) throws Exception {
        server = new LocalHttpServer(handler);
        // Every authz endpoint in these tests sits under this prefix, e.g. /authz/token and
        // /authz/v2/client/app%20id/guest/login.
        final String authzUrl = server.url() + "/authz";
        Application context = RuntimeEnvironment.getApplication();
        authManager = new AuthenticationManager(context,
                new AuthenticationApiClient(new HttpApiClient(new HttpUrlConnectionClientAdapter()),
                        new AuthEnvironment() {
                            @Override
                            public String getAuthzServiceUrl() {
                                return authzUrl;
                            }

                            @Override
                            public String getAuthzClientId() {
                                // The space makes the encoding visible: the tests expect %20 in
                                // URL paths and + in the form body.
                                return "app id";
                            }
                        }), new AuthenticatorListener() {
                    @Override
                    public void showSignIn(boolean showSignIn) {
                    }

                    @Override
                    public void onCreateAccount(Account account) {
                    }

                    @Override
                    public void onLogout() {
                    }
                }, null);
        accountManager = AccountManager.get(context);
        // Uses the account the manager reports, so the tokens set below land on the account the
        // manager reads.
        account = authManager.getAccount();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void acceptedSignInStoresTheGuestTokensAndSwid() throws Exception {
        start((request, attempt) -> new LocalHttpServer.Reply(200, String.format(TOKENS, "acc", "ref")));
        // A stored public token is expected on the login request as its Authorization header.
        accountManager.setAuthToken(account, PUBLIC, "pub");

        LoginResponse response = authManager.login("mail@example.com", "secret");

        LocalHttpServer.Recorded sent = server.requests.get(0);
        assertEquals("/authz/v2/client/app%20id/guest/login", sent.uri);
        assertEquals("BEARER pub", sent.header("Authorization"));
        assertEquals("{\"loginValue\":\"mail@example.com\",\"password\":\"secret\"}", sent.body);
        assertTrue(response.isAuthenticated());
        assertEquals("acc", accountManager.peekAuthToken(account, GUEST));
        assertEquals("ref", accountManager.peekAuthToken(account, REFRESH));
        assertEquals("{S1}", authManager.getUserSwid());
    }

    @Test
    public void refusedSignInIsReadFromTheErrorBodyAndStoresNothing() throws Exception {
        start((request, attempt) -> new LocalHttpServer.Reply(400,
                "{\"error\":{\"errors\":[{\"code\":\"AUTHORIZATION_CREDENTIALS\"}]}}"));

        // The three-argument login puts countryCode ahead of loginValue in the JSON body.
        LoginResponse response = authManager.login("86-CN", "13800000000", "wrong");

        assertEquals("{\"countryCode\":\"86-CN\",\"loginValue\":\"13800000000\",\"password\":\"wrong\"}",
                server.requests.get(0).body);
        // The 400 body's AUTHORIZATION_CREDENTIALS code is expected to mark wrong credentials,
        // while no swid or guest token is stored.
        assertFalse(response.isAuthenticated());
        assertTrue(response.hasWrongCredentials());
        assertNull(authManager.getUserSwid());
        assertNull(accountManager.peekAuthToken(account, GUEST));
    }

    @Test
    public void authenticatorRefreshesAMissingGuestToken() throws Exception {
        start((request, attempt) -> new LocalHttpServer.Reply(200, String.format(TOKENS, "acc2", "ref2")));
        // Only a refresh token is stored, so asking for GUEST finds none and is expected to call
        // refresh-auth with ref1.
        accountManager.setAuthToken(account, REFRESH, "ref1");

        Bundle result = new Authenticator(RuntimeEnvironment.getApplication(), authManager)
                .getAuthToken(null, account, GUEST, null);

        assertEquals("/authz/v2/client/app%20id/guest/refresh-auth", server.requests.get(0).uri);
        assertEquals("{\"refreshToken\":\"ref1\"}", server.requests.get(0).body);
        assertEquals("acc2", result.getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals("acc2", accountManager.peekAuthToken(account, GUEST));
        // Both stored tokens are replaced by the pair from the reply.
        assertEquals("ref2", accountManager.peekAuthToken(account, REFRESH));
    }

    @Test
    public void authenticatorFetchesAMissingPublicToken() throws Exception {
        // A plain OAuth token reply, without the data wrapper the guest endpoints use.
        start((request, attempt) -> new LocalHttpServer.Reply(200,
                "{\"access_token\":\"pub2\",\"token_type\":\"BEARER\",\"expires_in\":3600}"));

        Bundle result = new Authenticator(RuntimeEnvironment.getApplication(), authManager)
                .getAuthToken(null, account, PUBLIC, null);

        LocalHttpServer.Recorded sent = server.requests.get(0);
        assertEquals("/authz/token", sent.uri);
        assertEquals("application/x-www-form-urlencoded", sent.header("Content-Type"));
        // The body is form-encoded, so the space in the client id becomes +, unlike the %20 in the
        // guest paths.
        assertEquals("grant_type=assertion&assertion_type=public&client_id=app+id", sent.body);
        assertEquals("pub2", result.getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals("pub2", accountManager.peekAuthToken(account, PUBLIC));
    }

    @Test
    public void authenticatorAnswersTheTokenForTheAccountItWasAskedFor() throws Exception {
        start((request, attempt) -> new LocalHttpServer.Reply(200,
                "{\"access_token\":\"pub3\",\"token_type\":\"BEARER\",\"expires_in\":3600}"));

        Bundle result = new Authenticator(RuntimeEnvironment.getApplication(), authManager)
                .getAuthToken(null, account, PUBLIC, null);

        assertEquals("pub3", result.getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals(account.name, result.getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(account.type, result.getString(AccountManager.KEY_ACCOUNT_TYPE));
    }

    @Test
    public void authenticatorReportsAFailedPublicFetchAsANetworkError() throws Exception {
        // A 500 from the token endpoint; the test expects a NetworkErrorException and no public
        // token stored.
        start((request, attempt) -> new LocalHttpServer.Reply(500, "{}"));

        try {
            new Authenticator(RuntimeEnvironment.getApplication(), authManager)
                    .getAuthToken(null, account, PUBLIC, null);
            fail();
        } catch (NetworkErrorException e) {
            assertNull(accountManager.peekAuthToken(account, PUBLIC));
        }
    }
}
