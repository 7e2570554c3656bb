/*
 * Drives TicketsAndPassesApiClientImpl against a LocalHttpServer whose handler picks each reply by
 * attempt number, then checks the recorded requests and the parsed answers. The session test calls
 * create, validate, assign and commit in that order. The session id from the first answer goes
 * into the later paths, so each reply must line up with its step. The other tests cover a refused
 * validation, a rejected assignment, and a transfer whose second answer is a 404 that the client
 * must raise as UnSuccessStatusException.
 */
package com.evtetec.pelretia.ticketsandpasses.service.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.service.business.TestClients;
import com.evtetec.pelretia.ticketsandpasses.TestEnvironments;
import com.evtetec.pelretia.ticketsandpasses.service.model.EntitlementData;
import com.evtetec.pelretia.ticketsandpasses.service.model.TickeratorSession;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketTransfer;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketTransferResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tickerator session steps and the ticket transfer: paths, bodies and how the answers read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TicketsAndPassesApiClientImplTest {

    private LocalHttpServer server;
    private TicketsAndPassesApiClient client;

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds a fresh server and a client pointed at its URL through the test environment; each
     * test calls this first, and tearDown closes the server made here.
     */
    private void serve(LocalHttpServer.Handler handler) throws Exception {
        server = new LocalHttpServer(handler);
        client = new TicketsAndPassesApiClientImpl(TestClients.oAuthClient(TestClients.httpClient()), null,
                TestEnvironments.ticketsAndPasses(server.url()));
    }

    @Test
    public void aSessionLinksAnEntitlementStepByStep() throws Exception {
        // Attempts count requests to this server from 1, so replies 1 to 4 answer createSession,
        // validateEntitlement, assignEntitlement and commitSession in turn; any further request
        // would also get the commit reply.
        serve((request, attempt) -> {
            switch (attempt) {
                case 1:
                    return new LocalHttpServer.Reply(201, "{\"sessionId\":\"S-1\"}");
                case 2:
                    return new LocalHttpServer.Reply(200, "{\"status\":\"VALIDATED\",\"entitlementType\":\"WILLCALLNS\"}");
                case 3:
                    return new LocalHttpServer.Reply(200, "{\"status\":\"assigned\"}");
                default:
                    return new LocalHttpServer.Reply(200, "{\"entitlementId\":\"123456789\",\"ticketType\":\"PREMIER\"}");
            }
        });

        // The guest id keeps its braces here, and the body check below expects it unchanged.
        TickeratorSession session = client.createSession("{GUEST-1}", "SHDR");
        TicketsAndPassesValidateEntitlement validation = client.validateEntitlement(session.getSessionId(), "123456789", "SHDR");
        TicketsAndPassesAssignEntitlement assignment = client.assignEntitlement(session.getSessionId(), "xid", "X-9",
                "123456789", "SHDR");
        EntitlementData committed = client.commitSession(session.getSessionId(), "SHDR");

        assertEquals("S-1", session.getSessionId());
        assertEquals("POST", server.requests.get(0).method);
        assertEquals("/tickerator/SHDR/sessions", server.requests.get(0).uri);
        assertEquals("{GUEST-1}", body(0).get("guestId").getAsString());
        // The header comes from the OAuth client built in TestClients; the test expects the
        // guest-token value with an upper-case scheme.
        assertEquals("BEARER guest-token", server.requests.get(0).header("Authorization"));

        // Later paths nest under the session id read from the first reply; the entitlement id goes
        // in the validation path, but in the body for assignments.
        assertEquals("/tickerator/SHDR/sessions/S-1/entitlements/123456789/validation", server.requests.get(1).uri);
        assertEquals(TicketsAndPassesValidateEntitlement.Status.VALIDATED, validation.getStatus());
        assertEquals(TicketsAndPassesValidateEntitlement.EntitlementType.WILLCALLNS, validation.getEntitlementType());
        // A validated answer with no reason key gives an absent reason, not an error.
        assertFalse(validation.getReason().isPresent());

        assertEquals("/tickerator/SHDR/sessions/S-1/assignments", server.requests.get(2).uri);
        assertEquals("123456789", body(2).get("entitlementId").getAsString());
        assertEquals("xid", body(2).get("guestIdType").getAsString());
        assertEquals("X-9", body(2).get("guestId").getAsString());
        // The lower-case status assigned is enough for isSuccess to be true.
        assertTrue(assignment.isSuccess());

        assertEquals("/tickerator/SHDR/sessions/S-1/commit", server.requests.get(3).uri);
        assertEquals("123456789", committed.getEntitlementId());
    }

    @Test
    public void aRefusedValidationCarriesItsReasonAndAnUnassignedStatusIsNoSuccess() throws Exception {
        // Only two requests are made: the first reply answers validation and the second answers
        // assignment.
        serve((request, attempt) -> attempt == 1
                ? new LocalHttpServer.Reply(200, "{\"status\":\"NOT_VALIDATED\",\"reason\":\"ALREADY_CONSUMED\"}")
                : new LocalHttpServer.Reply(200, "{\"status\":\"REJECTED\",\"reason\":\"owner mismatch\"}"));

        TicketsAndPassesValidateEntitlement validation = client.validateEntitlement("S-2", "987", "SHDR");
        TicketsAndPassesAssignEntitlement assignment = client.assignEntitlement("S-2", "xid", "X-1", "987", "SHDR");

        assertEquals(TicketsAndPassesValidateEntitlement.Status.NOT_VALIDATED, validation.getStatus());
        assertEquals(TicketsAndPassesValidateEntitlement.Reason.ALREADY_CONSUMED, validation.getReason().get());
        // With no entitlementType in the answer this getter returns null, while getReason wraps
        // its value in an Optional.
        assertNull(validation.getEntitlementType());
        // A REJECTED status reads as no success, and the reason comes back as the plain text the
        // server sent.
        assertFalse(assignment.isSuccess());
        assertEquals("owner mismatch", assignment.getReason());
    }

    @Test
    public void aTransferPostsTheTransferAndAFailedOneRaisesTheStatus() throws Exception {
        // The first transfer gets a 200 with a status; any later request gets a 404 with an empty
        // JSON object.
        serve((request, attempt) -> attempt == 1
                ? new LocalHttpServer.Reply(200, "{\"status\":\"transferred\",\"guestEmail\":\"a@b.c\"}")
                : new LocalHttpServer.Reply(404, "{}"));
        TicketTransfer transfer = new TicketTransfer.Builder().setEntitlementId("E-1").setGuestIdentifier("{OWNER}")
                .setToGuestId("X-2").build();

        Response<TicketTransferResponse> response = client.requestTicketTransfer(transfer);

        // The transfer path sits at the server root, outside the tickerator session paths.
        assertEquals("/transfer", server.requests.get(0).uri);
        assertEquals("E-1", body(0).get("entitlementId").getAsString());
        assertEquals("X-2", body(0).get("toGuestId").getAsString());
        assertEquals("transferred", response.getPayload().getStatus());
        // The second call must throw UnSuccessStatusException carrying the 404 instead of
        // returning a Response; fail catches the case where it returns.
        try {
            client.requestTicketTransfer(transfer);
            fail("a 404 must not read as a transfer");
        } catch (UnSuccessStatusException e) {
            assertEquals(404, e.getStatusCode());
        }
    }

    /**
     * Parses the recorded body of the request at index as a JSON object, so the asserts check
     * single fields rather than exact text or key order.
     */
    private JsonObject body(int index) {
        return new JsonParser().parse(server.requests.get(index).body).getAsJsonObject();
    }
}
