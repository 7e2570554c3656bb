/*
 * Runs SyncAndCheckUserInfoTask with a HybridWebViewApiClientImpl pointed at a LocalHttpServer,
 * and collects the UserInfoCookieSetEvent the task posts to an Otto Bus that this test subscribes
 * to. The server's reply reads the status and cookies fields each time a request arrives, so a
 * test sets them before calling sync to choose the response. The tests check the request sent, how
 * the PHPSESSID value is taken from Set-Cookie headers, and the event a failed call produces.
 */
package com.evtetec.pelretia.hybrid_framework.ui.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Auth;
import com.evtetec.pelretia.hybrid_framework.services.HybridWebViewEnvironment;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewApiClientImpl;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncAndCheckUserInfoTaskTest {

    /**
     * Events in arrival order; sync returns the newest one.
     */
    private final List<UserInfoCookieSetEvent> events = new ArrayList<>();
    private LocalHttpServer server;
    private HybridWebViewApiClientImpl apiClient;
    private Bus bus;
    /**
     * Read by the server handler on each request; setting it to 500 makes the next sync fail.
     */
    private int status = 200;
    /**
     * Laid out as header name followed by header value, repeated; the empty default sends no
     * cookie headers.
     */
    private String[] cookies = new String[0];

    @Before
    public void setUp() throws Exception {
        // The lambda reads status and cookies from this instance when a request arrives, not when
        // the server is built.
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(status, "{}", cookies));
        Auth auth = new Auth(RuntimeEnvironment.getApplication());
        auth.authenticated = true;
        auth.tokens.put("com.evtetec.pelretia.android.mdx.guest", "guest-token");
        apiClient = new HybridWebViewApiClientImpl(new OAuthApiClient(auth, new HttpApiClient(new HttpUrlConnectionClientAdapter())),
                new HybridWebViewEnvironment() {
                    @Override
                    public String getDomain() {
                        return server.url();
                    }

                    @Override
                    public String getTicketSalesPaymentMiddleWareNewTransactionUrl() {
                        return server.url() + "/payment/%s";
                    }
                });
        // ThreadEnforcer.ANY lets the bus accept registration and posts from any thread without
        // checking for the main thread.
        bus = new Bus(ThreadEnforcer.ANY);
        // Registering this instance makes the @Subscribe method onCookie receive the task's
        // events.
        bus.register(this);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Subscribe
    public void onCookie(UserInfoCookieSetEvent event) {
        events.add(event);
    }

    /**
     * Runs the task on the calling thread, then idles the main looper so events posted there are
     * delivered before reading. If no event arrived, events.get(-1) throws
     * IndexOutOfBoundsException.
     */
    private UserInfoCookieSetEvent sync() {
        new SyncAndCheckUserInfoTask(new UserInfoCookieSetRequest(new UserInfoCookieSetRequest.Data(
                new Token("ticketing", "{SWID-1}"))), apiClient, bus).run();
        shadowOf(Looper.getMainLooper()).idle();
        return events.get(events.size() - 1);
    }

    @Test
    public void syncPostsTheGuestTokenAndReadsTheSessionCookie() {
        // Two Set-Cookie headers: the lang cookie is skipped, and from "PHPSESSID=ab12cd; path=/;
        // HttpOnly" only the text between "=" and the first ";" is kept, giving "ab12cd".
        cookies = new String[]{"Set-Cookie", "lang=zh; path=/", "Set-Cookie", "PHPSESSID=ab12cd; path=/; HttpOnly"};

        UserInfoCookieSetEvent event = sync();

        LocalHttpServer.Recorded request = server.requests.get(0);
        assertEquals("POST", request.method);
        // The path is fixed and independent of the payment transaction template set in setUp.
        assertEquals("/authentication/mobile/?apim=1", request.uri);
        assertEquals("BEARER guest-token", request.header("Authorization"));
        assertEquals("{\"data\":{\"token\":{\"accessToken\":\"ticketing\",\"swid\":\"{SWID-1}\"}}}", request.body);
        assertTrue(event.isSuccess());
        assertEquals("ab12cd", event.getCookie());
    }

    @Test
    public void aSessionCookieWithoutAttributesIsReadWhole() {
        // With no ";" after the value, the value is read to the end of the header.
        cookies = new String[]{"Set-Cookie", "PHPSESSID=ab12cd"};

        UserInfoCookieSetEvent event = sync();

        assertTrue(event.isSuccess());
        assertEquals("ab12cd", event.getCookie());
    }

    @Test
    public void noSessionCookieGivesAnEmptyOneAndAFailedCallAFailedEvent() {
        cookies = new String[]{"Set-Cookie", "lang=zh; path=/"};
        // A successful reply without PHPSESSID gives an empty string, not null.
        assertEquals("", sync().getCookie());

        // A 500 reply gives a failed event whose cookie is null, unlike the empty string above.
        status = 500;
        UserInfoCookieSetEvent failed = sync();
        assertFalse(failed.isSuccess());
        assertEquals(null, failed.getCookie());
    }
}
