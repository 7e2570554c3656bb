/*
 * Sends PaymentMethodsApiClientImpl's requests through the real OAuthApiClient and HttpApiClient
 * to a LocalHttpServer. It then checks the recorded method, path, query and Authorization header,
 * and how the JSON reply or an error status comes back. setUp builds the authentication stack and
 * stores a token in AccountManager for OAuthApiClient to send. Each test creates its own server
 * before calling client(), whose base URL is read from that server, and tearDown closes it.
 */
package com.evtetec.pelretia.base_payment_lib.dynamic_payment_methods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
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
public class PaymentMethodsApiClientImplTest {

    private LocalHttpServer server;
    private OAuthApiClient oAuthApiClient;

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.getApplication();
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
        // Indexing [0] throws if no account of the app's package type exists at this point. The
        // token stored here is the one expected later as "BEARER public-token".
        accountManager.setAuthToken(accountManager.getAccountsByType(context.getPackageName())[0],
                "com.evtetec.pelretia.android.mdx.public", "public-token");
        oAuthApiClient = new OAuthApiClient(authManager, httpClient);
    }

    @After
    public void tearDown() {
        // Closed unconditionally, so every test must assign server before it ends.
        server.close();
    }

    @Test
    public void productRequestSendsOnlyTheFiltersGivenAndDecodesTheMethods() throws Exception {
        // Every request gets this 200 reply; the lambda ignores both the request and the attempt
        // number.
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(200,
                "{\"paymentMethods\":[{\"paymentType\":\"ALIPAY_HUABEI\",\"displayOrder\":2,"
                        + "\"installmentPeriods\":[{\"period\":\"3\",\"feeRate\":\"0.02\"}]}]}"));

        // Arguments in order: installment flag, product category, product type, operation type,
        // order source. Product type is empty and operation type is null.
        PaymentMethodsResponse response = client().fetchPaymentMethods(true, "TICKET", "", null, "TICKETING");

        LocalHttpServer.Recorded request = server.requests.get(0);
        assertEquals("GET", request.method);
        // Only the flag, the category and the order source appear after channel=APP, so both the
        // empty string and the null were left out. The /pmw prefix comes from
        // getPaymentMiddlewareUrl in client().
        assertEquals("/pmw/payment-methods?channel=APP&installmentSupported=true&productCategory=TICKET"
                + "&orderSource=TICKETING", request.uri);
        assertEquals("BEARER public-token", request.header("Authorization"));
        PaymentMethodsResponse.PaymentMethod method = response.getPaymentMethods().get(0);
        assertEquals("ALIPAY_HUABEI", method.getPaymentType());
        // displayOrder decodes to an Integer, while feeRate stays the string "0.02".
        assertEquals(Integer.valueOf(2), method.getDisplayOrder());
        assertEquals("0.02", method.getInstallmentPeriods().get(0).getFeeRate());
    }

    @Test
    public void plainRequestHasNoFiltersAndServerErrorsAreThrown() throws Exception {
        // Answers everything with 503, which the client must turn into an exception.
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(503, "{}"));

        try {
            client().fetchPaymentMethods();
            // Reached only if no exception was thrown, which fails the test.
            fail();
        } catch (UnSuccessStatusException e) {
            assertEquals(503, e.getStatusCode());
        }
        // The no-argument fetch adds nothing but channel=APP, and the request is recorded even
        // though it failed.
        assertEquals("/pmw/payment-methods?channel=APP", server.requests.get(0).uri);
    }

    /**
     * The URL getter runs when a request is made and reads the current server, which must already
     * be set.
     */
    private PaymentMethodsApiClientImpl client() {
        return new PaymentMethodsApiClientImpl(oAuthApiClient, new PaymentMethodEnvironment() {
            @Override
            public String getPaymentMiddlewareUrl() {
                return server.url() + "/pmw";
            }
        });
    }
}
