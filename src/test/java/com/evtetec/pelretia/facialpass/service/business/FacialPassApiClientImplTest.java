/*
 * Runs the real API client against a local HTTP server to check how an opt-out request is built
 * and how its answer is read. Every request gets the same 200 reply carrying a failure with error
 * code 2001, and the server records each request it sees.
 */
package com.evtetec.pelretia.facialpass.service.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.evtetec.pelretia.facialpass.service.FacialPassEnvironment;
import com.evtetec.pelretia.facialpass.service.models.BaseResponse;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Auth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacialPassApiClientImplTest {

    private LocalHttpServer server;
    private FacialPassApiClientImpl client;

    @Before
    public void setUp() throws Exception {
        // The reply ignores the request and the attempt number, so any call receives this body.
        server = new LocalHttpServer((request, attempt) ->
                new LocalHttpServer.Reply(200, "{\"isSuccess\":false,\"error\":{\"code\":2001}}"));
        Auth auth = new Auth(RuntimeEnvironment.getApplication());
        // The token stored under this key is the one the test expects in the bearer header.
        auth.tokens.put("com.evtetec.pelretia.android.mdx.guest", "guest-token");
        client = new FacialPassApiClientImpl(new OAuthApiClient(auth, new HttpApiClient(new HttpUrlConnectionClientAdapter())),
                new FacialPassEnvironment() {
                    @Override
                    public String getFacialPassServiceBaseUrl() {
                        // The expected request path /facial/opt-out sits under this base.
                        return server.url() + "/facial/";
                    }

                    @Override
                    public String getFacialHtmlBaseUrl() {
                        return server.url();
                    }
                });
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void optOutPostsTheVisualIdAsGuestAndReadsTheErrorCode() throws Exception {
        BaseResponse response = client.optOutFacialPass("VID-7");

        LocalHttpServer.Recorded request = server.requests.get(0);
        assertEquals("POST", request.method);
        assertEquals("/facial/opt-out", request.uri);
        assertEquals("BEARER guest-token", request.header("Authorization"));
        JsonObject body = new JsonParser().parse(request.body).getAsJsonObject();
        assertEquals("VID-7", body.get("visualId").getAsString());
        // The body holds the visual id and nothing else.
        assertEquals(1, body.size());
        assertFalse(response.isSuccess());
        // A 200 status still yields an unsuccessful response: success and the code come from the
        // JSON body.
        assertEquals(2001, response.getErrorCode());
    }
}
