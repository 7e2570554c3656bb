/*
 * Runs MessageApiClientImpl against a LocalHttpServer that answers every request with status 200
 * and one fixed JSON body, and records each request it receives. The client sits on an
 * OAuthApiClient over an AuthenticationManager whose authorization service points at a local port.
 * The token for the PUBLIC type is set directly on the account. Tests then check the method, path,
 * Authorization header and body of each request, indexing server.requests by arrival order.
 */
package com.evtetec.pelretia.message_center.service.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthEnvironment;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.httpclient.authentication.AuthenticatorListener;
import com.evtetec.pelretia.message_center.service.model.UnreadMessageResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageApiClientImplTest {

    private static final String PUBLIC = "com.evtetec.pelretia.android.mdx.public";

    private LocalHttpServer server;
    private MessageApiClientImpl client;

    @Before
    public void setUp() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The handler receives each request and its attempt number and always replies 200. The
        // body sets broadcast to false and personal to true.
        server = new LocalHttpServer((request, attempt) ->
                new LocalHttpServer.Reply(200, "{\"broadcast\":false,\"personal\":true}"));
        HttpApiClient httpClient = new HttpApiClient(new HttpUrlConnectionClientAdapter());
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
        AccountManager accountManager = AccountManager.get(context);
        // Indexing [0] expects an account of the package's type to exist once the
        // AuthenticationManager is built. With no such account, this throws
        // ArrayIndexOutOfBoundsException.
        Account account = accountManager.getAccountsByType(context.getPackageName())[0];
        // The header assertion expects exactly this token, prefixed with BEARER.
        accountManager.setAuthToken(account, PUBLIC, "public-token");
        // The base URL comes from a lambda returning server.url(), so requests go to the server
        // created above.
        client = new MessageApiClientImpl(new OAuthApiClient(authManager, httpClient), () -> server.url());
    }

    @After
    public void tearDown() {
        // Closes the server after each test, and setUp creates a new one for the next.
        server.close();
    }

    @Test
    public void unreadStatusAsksWithBothTimestampsInOrder() throws Exception {
        UnreadMessageResult result = client.getUnreadMessageResult("{swid}", "100", "200");

        LocalHttpServer.Recorded request = server.requests.get(0);
        assertEquals("GET", request.method);
        // Path segments are percent-encoded, so the braces in {swid} become %7B and %7D. The
        // broadcast and personal timestamps follow in argument order.
        assertEquals("/notification/guest/messages/unreadStatus/%7Bswid%7D/100/200", request.uri);
        // The scheme is written as upper-case BEARER, followed by the token set in setUp.
        assertEquals("BEARER public-token", request.header("Authorization"));
        // The reply's personal flag, set to true, is read back as personal unread.
        assertTrue(result.isPersonalUnread());
    }

    @Test
    public void readDeleteAndTagUseTheirOwnMethodsAndPaths() throws Exception {
        client.markMessageRead("s1", "m1");
        client.deleteMessage("s1", "m2");
        client.addNotificationTag("device-7", "vip");

        // The requests are checked by their place in arrival order. Mark-as-read is a PUT, delete
        // is a DELETE on the message path without markAsRead, and the tag is a POST to a fixed
        // path with its values in the body.
        assertEquals("PUT", server.requests.get(0).method);
        assertEquals("/notification/guest/messages/markAsRead/s1/m1", server.requests.get(0).uri);
        assertEquals("DELETE", server.requests.get(1).method);
        assertEquals("/notification/guest/messages/s1/m2", server.requests.get(1).uri);
        assertEquals("POST", server.requests.get(2).method);
        assertEquals("/notification/tag/device", server.requests.get(2).uri);
        // The body is checked by substring, so key order and any other JSON fields do not affect
        // the result.
        assertTrue(server.requests.get(2).body.contains("\"deviceId\":\"device-7\""));
        assertTrue(server.requests.get(2).body.contains("\"tag\":\"vip\""));
    }

    @Test
    public void messageListAsksForTheTypeUserAndPage() throws Exception {
        client.getMessageList("personal", "s1", 2);

        // Type, user and page index become path segments in that order.
        assertEquals("/notification/guest/messages/personal/s1/2", server.requests.get(0).uri);
    }
}
