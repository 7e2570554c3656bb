/*
 * Checks two request builders against a LocalHttpServer that gives every request the same status
 * and body. The first is TicketsAndPassesTmsApiClientImpl's entitlement list, with its query
 * parameters and an optional X-Env header. The second is FriendsAndFamilyApiClientImpl's managed
 * guest creation, with its encoded path and JSON body. Both clients use the OAuth client made in
 * serve, so serve must run before either one is built.
 */
package com.evtetec.pelretia.ticketsandpasses.service.api.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClientImpl;
import com.evtetec.pelretia.service.business.TestClients;
import com.evtetec.pelretia.service.model.fnf.Friend;
import com.evtetec.pelretia.ticketsandpasses.TestEnvironments;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The guest's entitlement list request and the managed guest created for a pass owner who is
 * nobody's guest yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmsAndFriendsRequestsTest {

    private LocalHttpServer server;
    private OAuthApiClient oAuthClient;

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Every request gets the same reply, so tests that send two requests tell them apart only by
     * what was recorded.
     */
    private void serve(int status, String body) throws Exception {
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(status, body));
        oAuthClient = TestClients.oAuthClient(TestClients.httpClient());
    }

    @Test
    public void theEntitlementListNamesStoreContextAndParkAndTheSecondEnvironmentOnlyWhenAsked() throws Exception {
        serve(200, "{\"entitlements\":[{\"sku\":\"SKU-1\"}],\"productInstances\":{}}");
        TicketsAndPassesTmsApiClientImpl client = new TicketsAndPassesTmsApiClientImpl(oAuthClient,
                TestEnvironments.ticketsAndPasses(server.url()));

        // The last argument is the only difference between the two calls: false sends no X-Env
        // header and true sends env2.
        ListOfEntitlementsResponse list = client.getListOfEntitlementsResponse("{GUEST-1}", "shdr_mobile", "ctx", "SHDR", false);
        client.getListOfEntitlementsResponse("{GUEST-1}", "shdr_mobile", "ctx", "SHDR", true);

        // The recorded uri is relative, so it is joined to the server URL for Uri to split path
        // and query; getPath returns the decoded path, so the braces match either way.
        Uri sent = Uri.parse(server.url() + server.requests.get(0).uri);
        assertEquals("/evas/guests/{GUEST-1}/entitlements", sent.getPath());
        assertEquals("shdr_mobile", sent.getQueryParameter("storeId"));
        assertEquals("ctx", sent.getQueryParameter("contextId"));
        assertEquals("SHDR", sent.getQueryParameter("destinationId"));
        assertNull(server.requests.get(0).header("X-Env"));
        assertEquals("env2", server.requests.get(1).header("X-Env"));
        // The single sku in the reply shows the list answer is parsed into entitlements.
        assertEquals("SKU-1", list.getEntitlements().get(0).getSku());
    }

    @Test
    public void aManagedGuestIsPostedUnderItsOwner() throws Exception {
        // A 201 with no body; the assertion expects createManagedGuest to return true for it.
        serve(201, null);
        Friend guest = new Friend((Friend.Builder) new Friend.Builder().setFirstName("Mei").setLastName("Li"));

        boolean created = new FriendsAndFamilyApiClientImpl(oAuthClient, TestClients.profileEnvironment(server.url()))
                .createManagedGuest("{GUEST-1}", guest);

        assertTrue(created);
        assertEquals("POST", server.requests.get(0).method);
        // Here the raw recorded uri is compared, so the braces of the owner id must arrive
        // percent-encoded as %7B and %7D.
        assertEquals("/profile/v4/guests/%7BGUEST-1%7D/managed-guests", server.requests.get(0).uri);
        assertTrue(server.requests.get(0).body.contains("\"firstName\":\"Mei\""));
    }
}
