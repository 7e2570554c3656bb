/*
 * Tests TMSLinkManagerImpl against a LocalHttpServer that answers every request with one fixed
 * status and body. serve replaces both the server and the manager, building a fresh one pointed at
 * the new URL. A test that tries several answers therefore closes the server and calls serve again
 * each time, and tearDown closes the last one. The entitlement helper builds a lookup answer whose
 * product type, category, primary guest and shared list decide the result. The tests then read
 * back the recorded requests and the events the manager returns.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.service.business.TestClients;
import com.evtetec.pelretia.ticketsandpasses.TestEnvironments;
import com.evtetec.pelretia.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.GuestData;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingAnnualPass;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingSeasonalPass;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingTicket;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClientImpl;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement.Reason;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.EntitlementResponse;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Looking up an entitlement to link (what it is, who holds it, why the service refuses it),
 * linking it with a nickname, and unlinking it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TMSLinkManagerImplTest {

    private static final String SWID = "{GUEST-1}";

    private LocalHttpServer server;
    private TMSLinkManagerImpl linkManager;

    @After
    public void tearDown() {
        // Closes the server from the last serve call, since each test calls serve before anything
        // else.
        server.close();
    }

    private void serve(int status, String body) throws Exception {
        // The handler ignores the request and the attempt, so every request, whatever its path,
        // gets the same reply.
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(status, body));
        linkManager = new TMSLinkManagerImpl(new TicketsAndPassesTmsApiClientImpl(
                TestClients.oAuthClient(TestClients.httpClient()), TestEnvironments.ticketsAndPasses(server.url())),
                null, DisneyThemePark.SHDR);
    }

    /**
     * sharedWith is pasted raw between the JSON array brackets, so callers pass quoted ids, or an
     * empty string for an empty list.
     */
    private static String entitlement(String productTypeId, String category, String primaryGuest, String sharedWith) {
        return "{\"entitlement\":{\"productTypeId\":\"" + productTypeId + "\",\"category\":{\"id\":\"" + category + "\"},"
                + "\"sku\":\"SKU-1\",\"primaryGuest\":\"" + primaryGuest + "\",\"sharedWith\":[" + sharedWith + "],"
                + "\"assignedGuest\":{\"firstName\":\"Mei\",\"lastName\":\"Li\"}},"
                + "\"productInstance\":{\"names\":{\"pelretiaMobileName\":{\"text\":\"Park Pass\"}}}}";
    }

    @Test
    public void theProductDecidesWhatKindOfEntitlementIsLinked() throws Exception {
        serve(200, entitlement("shdr-Seasonal-pass", "AnnualPass", "{OTHER}", ""));
        // The lookup goes to a path ending in the number and sends the guest id in the X-Guest-ID
        // header.
        LinkingEntitlement seasonal = linkManager.getEntitlementInfo(SWID, "123456789").getValidatedEntitlement();
        assertEquals("/evas/entitlements/123456789", server.requests.get(0).uri);
        assertEquals(SWID, server.requests.get(0).header("X-Guest-ID"));
        // A seasonal product type yields a seasonal pass even though the category is AnnualPass,
        // so with the same category the product type tells the two passes apart.
        assertTrue(seasonal instanceof LinkingSeasonalPass);
        assertEquals("SKU-1", ((LinkingSeasonalPass) seasonal).getSku());
        // The full name joins the assigned guest's first and last names with a space.
        assertEquals("Mei Li", ((LinkingSeasonalPass) seasonal).getGuestFullName());
        server.close();

        serve(200, entitlement("shdr-annual-pass", "AnnualPass", "{OTHER}", ""));
        LinkingEntitlement annual = linkManager.getEntitlementInfo(SWID, "123456789").getValidatedEntitlement();
        assertEquals(LinkingEntitlement.Type.LINKING_ANNUAL_PASS, annual.getType());
        // The annual pass takes its calendar id from the product type id.
        assertEquals("shdr-annual-pass", annual.getCalendarId());
        server.close();

        serve(200, entitlement("shdr-1-day", "ThemePark", "{OTHER}", ""));
        // The ThemePark category yields a ticket that carries the SKU.
        LinkingEntitlement ticket = linkManager.getEntitlementInfo(SWID, "123456789").getValidatedEntitlement();
        assertEquals(LinkingEntitlement.Type.LINKING_TICKET, ticket.getType());
        assertEquals("SKU-1", ((LinkingTicket) ticket).getSku());
        server.close();

        serve(200, entitlement("shdr-parking", "Parking", "{OTHER}", ""));
        // An unrecognised category gives no entitlement and the NONE reason, not an error reason.
        EntitlementInfoDataEvent other = linkManager.getEntitlementInfo(SWID, "123456789");
        assertNull(other.getValidatedEntitlement());
        assertEquals(Reason.NONE, other.getFailedReason());
    }

    @Test
    public void aTicketWithoutAProductTypeIsStillLinkable() throws Exception {
        // Removes the productTypeId pair from the JSON, so the field is absent rather than empty.
        serve(200, entitlement("none", "ThemePark", "{OTHER}", "").replace("\"productTypeId\":\"none\",", ""));
        LinkingEntitlement ticket = linkManager.getEntitlementInfo(SWID, "123456789").getValidatedEntitlement();
        assertEquals(LinkingEntitlement.Type.LINKING_TICKET, ticket.getType());
    }

    @Test
    public void aLookedUpEntitlementWithItsProductSerializes() throws Exception {
        serve(200, entitlement("shdr-annual-pass", "AnnualPass", "{OTHER}", ""));
        EntitlementResponse response = new TicketsAndPassesTmsApiClientImpl(TestClients.oAuthClient(TestClients.httpClient()),
                TestEnvironments.ticketsAndPasses(server.url())).getEntitlement(SWID, "1234");
        // writeObject throws NotSerializableException if any object reachable from the response,
        // the product included, is not serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(response);
    }

    @Test
    public void anEntitlementTheGuestAlreadyHoldsOrSharesIsConsumed() throws Exception {
        // The guest is the primary guest here, so the entitlement is already theirs.
        serve(200, entitlement("shdr-annual-pass", "AnnualPass", SWID, ""));
        assertEquals(Reason.ALREADY_CONSUMED, linkManager.getEntitlementInfo(SWID, "1234").getFailedReason());
        server.close();

        // Here another guest is primary and this guest is listed in sharedWith, which also counts
        // as consumed.
        serve(200, entitlement("shdr-1-day", "ThemePark", "{OTHER}", "\"" + SWID + "\""));
        EntitlementInfoDataEvent shared = linkManager.getEntitlementInfo(SWID, "1234");
        assertEquals(Reason.ALREADY_CONSUMED, shared.getFailedReason());
        assertFalse(shared.isValidEntitlement());
    }

    @Test
    public void serviceRefusalsBecomeReasons() throws Exception {
        // Each row holds a status, a body and the expected reason's enum name. A 409 with an
        // unlisted TMS code falls back to MAX_TICKET_LINKED.
        String[][] cases = {
                {"403", "{}", "GUEST_TOO_MANY_FAILED_ATTEMPTS"},
                {"409", "{\"tmsError\":{\"errorCode\":\"TMS_010\"}}", "MAX_ACCOUNT_LINKED"},
                {"409", "{\"tmsError\":{\"errorCode\":\"TMS_409_002\"}}", "ORDER_EXPIRED"},
                {"409", "{\"tmsError\":{\"errorCode\":\"TMS_999\"}}", "MAX_TICKET_LINKED"},
                {"503", "{}", "SERVER_ERROR"},
                {"404", "{}", "INVALID_INPUT"},
        };
        for (String[] c : cases) {
            serve(Integer.parseInt(c[0]), c[1]);
            EntitlementInfoDataEvent event = linkManager.getEntitlementInfo(SWID, "1234");
            // The assertion message names the status and body, so a failing row can be identified.
            assertEquals(c[0] + " " + c[1], Reason.valueOf(c[2]), event.getFailedReason());
            server.close();
        }
        // A successful status with a JSON null body is read as an ineligible ticket.
        serve(200, "null");
        assertEquals(Reason.INELIGIBLE_TICKET, linkManager.getEntitlementInfo(SWID, "1234").getFailedReason());
    }

    @Test
    public void aDirtyNicknameStopsTheLinkBeforeItIsSent() throws Exception {
        serve(200, "{\"dirtyWordFound\":true}");
        // A nickname is set, so linking first asks the dirty-word check.
        GuestData guest = new GuestData.Builder().setSwid(SWID).isLinkAsPrimary(true).setTicketNickname("bad").builder();

        LinkEntitlementDataEvent event = linkManager.linkEntitlement(new LinkingTicket("1234", "Pass", "{OTHER}", "cal"), guest);

        assertEquals(LinkEntitlementDataEvent.FailReason.DIRTY_NICKNAME, event.getReason());
        // A single request shows that the link call itself was never sent once the check reported
        // a dirty word.
        assertEquals(1, server.requests.size());
        assertTrue(server.requests.get(0).uri.startsWith("/profile/v4/clients/app/dirty-words/default/check"));
    }

    @Test
    public void aLinkAnsweredForAnotherGuestFails() throws Exception {
        // The link answer names a profile id other than the guest's, which the manager treats as a
        // failure.
        serve(200, "{\"profileId\":\"{OTHER}\"}");
        GuestData guest = new GuestData.Builder().setSwid(SWID).isLinkAsPrimary(true).builder();
        assertFalse(linkManager.linkEntitlement(new LinkingTicket("1234", "Pass", "{OTHER}", "cal"), guest).isSuccess());
    }

    @Test
    public void unlinkingRemovesTheGuestFromTheEntitlement() throws Exception {
        // A 204 with no body is a successful unlink.
        serve(204, null);
        LinkManager.UnlinkingEvent unlinked = linkManager.unlinkEntitlement("1234", SWID);
        assertEquals("DELETE", server.requests.get(0).method);
        // The guest id is percent-encoded in the path, so its braces become %7B and %7D.
        assertEquals("/tms/entitlements/1234/guests/%7BGUEST-1%7D", server.requests.get(0).uri);
        assertTrue(unlinked.isSuccess());
        server.close();

        serve(409, "{\"errorCode\":\"TMS_012\"}");
        LinkManager.UnlinkingEvent refused = linkManager.unlinkEntitlement("1234", SWID);
        assertFalse(refused.isSuccess());
        // A refusal keeps the status exception as its throwable, so the 409 can be read back from
        // it.
        assertEquals(409, ((UnSuccessStatusException) refused.getThrowable()).getStatusCode());
    }
}
