/*
 * Checks how OAuthApiClient attaches stored tokens to requests sent to a LocalHttpServer, running
 * under Robolectric so AccountManager is available. setUp builds a real AuthenticationManager and
 * HttpApiClient and picks the account to seed. Each test then starts its own server, stores a
 * token for one type and sends one request. The tests expect a "BEARER" Authorization header built
 * from the stored token. They also expect a 401 to drop that token and repeat the request once
 * without it.
 */
package com.evtetec.pelretia.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.evtetec.pelretia.httpclient.authentication.AuthEnvironment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticatorListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OAuthApiClientTest {

    /**
     * Token types the tests store tokens under; the assertions hold only if the client asks for
     * tokens of these same types.
     */
    private static final String GUEST = "com.evtetec.pelretia.android.mdx.guest";
    private static final String PUBLIC = "com.evtetec.pelretia.android.mdx.public";

    private LocalHttpServer server;
    private AccountManager accountManager;
    private Account account;
    private OAuthApiClient client;

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.getApplication();
        HttpApiClient httpClient = new HttpApiClient(new HttpUrlConnectionClientAdapter());
        // The authz service is a fixed loopback address and the listener ignores every callback,
        // because these tests seed tokens directly.
        AuthenticationManager authManager = new AuthenticationManager(context,
                new AuthenticationApiClient(httpClient, new AuthEnvironment() {
                    @Override
                    public String getAuthzServiceUrl() {
                        return "http://127.0.0.1:9";
                    }

                    @Override
                    public String getAuthzClientId() {
                        return "app";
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
        // Indexing [0] throws if no account of the package's type exists, so setUp depends on one
        // being present once the manager is built.
        account = accountManager.getAccountsByType(context.getPackageName())[0];
        client = new OAuthApiClient(authManager, httpClient);
    }

    @After
    public void tearDown() {
        // server is assigned inside each test, so every test has to create one before tearDown
        // runs.
        server.close();
    }

    @Test
    public void guestRequestCarriesTheStoredGuestToken() throws Exception {
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(200, "{}"));
        accountManager.setAuthToken(account, GUEST, "guest-token");

        client.get(server.url(), Object.class).withGuestAuthentication().appendEncodedPath("me").execute();

        assertEquals("BEARER guest-token", server.requests.get(0).header("Authorization"));
    }

    @Test
    public void rejectedTokenIsDroppedAndTheRequestSentOnceMore() throws Exception {
        // Every request gets 401, so the repeated request fails too; the test expects that final
        // failure as an UnSuccessStatusException carrying 401.
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(401, "{}"));
        accountManager.setAuthToken(account, PUBLIC, "stale");

        try {
            client.post(server.url(), Object.class).withPublicAuthentication().execute();
            fail();
        } catch (UnSuccessStatusException e) {
            assertEquals(401, e.getStatusCode());
        }

        // Exactly two requests: the first carries the stale token and the second follows its
        // removal, so a second 401 brings no third attempt.
        assertEquals(2, server.requests.size());
        assertEquals("BEARER stale", server.requests.get(0).header("Authorization"));
        // The second attempt asked for a token again and found none.
        assertNull(server.requests.get(1).header("Authorization"));
        assertNull(accountManager.peekAuthToken(account, PUBLIC));
    }
}
