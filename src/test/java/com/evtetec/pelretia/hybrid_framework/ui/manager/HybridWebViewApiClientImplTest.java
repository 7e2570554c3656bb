/*
 * Runs HybridWebViewApiClientImpl against a LocalHttpServer through an OAuthApiClient whose Auth
 * is marked authenticated and holds a guest token. The environment points both the domain and the
 * new-transaction URL template at that server. The recorded request shows the method, path,
 * headers and JSON body the client sends. The returned WebPaymentSession shows how the reply's
 * href and params are read.
 */
package com.evtetec.pelretia.hybrid_framework.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.base_payment_lib.PaymentType;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.hybrid_framework.HybridTestSupport.Auth;
import com.evtetec.pelretia.hybrid_framework.services.HybridWebViewEnvironment;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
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
public class HybridWebViewApiClientImplTest {

    private LocalHttpServer server;
    private HybridWebViewApiClientImpl client;

    @Before
    public void setUp() throws Exception {
        // The handler ignores the request and the attempt number, so both calls in the test get
        // the same 200 reply with this body.
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(200,
                "{\"href\":\"https://pay.example/gateway\",\"params\":{\"charset\":\"utf-8\",\"msg_id\":\"M-1\"}}"));
        Auth auth = new Auth(RuntimeEnvironment.getApplication());
        // The Authorization header is later expected to be "BEARER guest-token", so the token
        // stored under this key is the one the client sends.
        auth.authenticated = true;
        auth.tokens.put("com.evtetec.pelretia.android.mdx.guest", "guest-token");
        client = new HybridWebViewApiClientImpl(new OAuthApiClient(auth, new HttpApiClient(new HttpUrlConnectionClientAdapter())),
                new HybridWebViewEnvironment() {
                    @Override
                    public String getDomain() {
                        return server.url();
                    }

                    @Override
                    public String getTicketSalesPaymentMiddleWareNewTransactionUrl() {
                        // The conversation id fills %s: "CONV-9" gives the path
                        // /pmw/transactions/CONV-9.
                        return server.url() + "/pmw/transactions/%s";
                    }
                });
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void webPaymentTransactionIsOpenedForTheConversationWithTheChosenMethod() throws Exception {
        WebPaymentSession session = client.createWebPaymentTransactionWithPIS("CONV-9", PaymentType.FOREIGN_CARD, "6");
        // A second call with an empty installment period, used below to check that the field is
        // left out of the body.
        client.createWebPaymentTransactionWithPIS("CONV-10", PaymentType.FOREIGN_CARD, "");

        // Requests are recorded in arrival order, so index 0 is the CONV-9 call.
        LocalHttpServer.Recorded request = server.requests.get(0);
        assertEquals("POST", request.method);
        assertEquals("/pmw/transactions/CONV-9", request.uri);
        // The conversation id is sent twice: once in the path and once in the X-Conversation-Id
        // header.
        assertEquals("CONV-9", request.header("X-Conversation-Id"));
        assertEquals("BEARER guest-token", request.header("Authorization"));
        JsonObject body = new JsonParser().parse(request.body).getAsJsonObject();
        // region and payChannel are not among the arguments passed here, so the client sets them
        // itself; payOption is the PaymentType constant's name.
        assertEquals("cn", body.get("region").getAsString());
        assertEquals("APP", body.get("payChannel").getAsString());
        assertEquals("FOREIGN_CARD", body.get("payOption").getAsString());
        assertEquals("6", body.get("installmentPeriod").getAsString());
        assertTrue(body.has("deviceInfo"));
        // Without installments the period is left out.
        assertFalse(new JsonParser().parse(server.requests.get(1).body).getAsJsonObject().has("installmentPeriod"));

        // href and params.msg_id from the reply body become the session's href and msg id.
        assertEquals("https://pay.example/gateway", session.getHref());
        assertEquals("M-1", session.getParams().getMsgId());
    }
}
