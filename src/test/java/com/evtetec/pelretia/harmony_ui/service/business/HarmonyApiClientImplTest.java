/*
 * Runs the harmony API client against a local HTTP server that answers every request with the JSON
 * held in reply. The tests check the method, path and body of each request, and how each kind of
 * reply is parsed into party, draw, result and history models. Each test must set reply before
 * calling the client. The client is built over the server's base URL, an OAuth test client and the
 * park's time zone.
 */
package com.evtetec.pelretia.harmony_ui.service.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyAllPartyMembers;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMember;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyTicketTypes;
import com.evtetec.pelretia.harmony_ui.model.HarmonyEnvironment;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;
import com.evtetec.pelretia.harmony_ui.service.model.ComplexPrize;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyDrawHistoryResponse;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyDrawResultResponse;
import com.evtetec.pelretia.harmony_ui.service.model.RunLuckyDrawResponse;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.service.business.TestClients;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pelretia.disney.com.shdr.model.SHDRFastPassParks;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HarmonyApiClientImplTest {

    /**
     * reply is read when a request arrives, not when the server is built, so each test sets it
     * just before its call.
     */
    private LocalHttpServer server;
    private HarmonyApiClientImpl client;
    private String reply;

    @Before
    public void setUp() throws Exception {
        // The handler ignores the request and the attempt number, and always answers 200 with
        // reply as a JSON body.
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(200, reply,
                "Content-Type", "application/json"));
        // The trailing slash is there because the client appends its paths to this base, giving
        // for example /harmony-service/guest/get_party/GUEST-1.
        final String baseUrl = server.url() + "/";
        client = new HarmonyApiClientImpl(new HarmonyEnvironment() {
            @Override
            public String getHarmonyServiceBaseUrl() {
                return baseUrl;
            }

            @Override
            public String getLandingPageUrl() {
                return baseUrl + "anniversary/";
            }
        }, TestClients.oAuthClient(TestClients.httpClient()), new Time(TimeZone.getTimeZone("Asia/Shanghai")));
    }

    @After
    public void tearDown() {
        // Closed after every test so the next one starts a fresh server.
        server.close();
    }

    @Test
    public void partyIsReadForTheGuestAndGroupedWithTicketTypesAndUncappedGuests() throws Exception {
        // V2 is listed as uncapped-eligible and has a null name. The first member carries a next
        // selection time with no zone.
        reply = "{\"isSuccess\":true,\"result_code\":\"success\",\"uncappedEligibleGuestXids\":[\"V2\"],"
                + "\"data\":{\"party_members\":["
                + "{\"id\":\"V1\",\"name\":\"Ann\",\"gxpEligible\":true,\"ticketType\":\"TICKET\",\"canRedeem\":true,"
                + "\"nextSelectionTime\":\"2026-10-01T09:30:00\"},"
                + "{\"id\":\"V2\",\"name\":null,\"gxpEligible\":false,\"ticketType\":\"PASS\"}],"
                + "\"conflicts\":[]}}";

        // No parks are passed, and the party is read with GET under the guest's id.
        HarmonyAllPartyMembers members = client.getParty("GUEST-1", Collections.emptyList()).getPayload();

        assertEquals("GET", server.requests.get(0).method);
        assertEquals("/harmony-service/guest/get_party/GUEST-1", server.requests.get(0).uri);
        // All members land in a single group, in reply order.
        List<HarmonyBasePartyMemberGroupByRelationship> groups = HarmonyAllPartyMembers.toCompatibleList(members);
        assertEquals(1, groups.size());
        List<HarmonyBasePartyMemberModel> party = groups.get(0).getMembers();
        HarmonyPartyMemberModel ann = (HarmonyPartyMemberModel) party.get(0);
        HarmonyPartyMemberModel second = (HarmonyPartyMemberModel) party.get(1);
        assertEquals("Ann", ann.getFullName());
        assertEquals(HarmonyTicketTypes.TICKET, ann.getTicketType());
        assertTrue(ann.isGxpEligible());
        assertFalse(ann.isUncappedGuest());
        // 09:30 in the park's zone
        assertEquals(1790818200000L, ann.getNextSelectionTime().getTime());
        // A null name becomes an empty full name.
        assertEquals("", second.getFullName());
        assertEquals(HarmonyTicketTypes.PASS, second.getTicketType());
        // Marked uncapped only because its id appears in uncappedEligibleGuestXids.
        assertTrue(second.isUncappedGuest());
    }

    @Test
    public void theLastParkAGuestEnteredSurvivesTheMemberBeingParcelled() throws Exception {
        // The park code "shdr" is resolved against the parks list passed to getParty, which here
        // holds SHDR_PARK.
        reply = "{\"data\":{\"party_members\":[{\"id\":\"V1\",\"ticketType\":\"PASS\",\"lastParkEntered\":\"shdr\"}]}}";
        HarmonyAllPartyMembers members = client.getParty("GUEST-1",
                Collections.<FastPassParks>singletonList(SHDRFastPassParks.SHDR_PARK)).getPayload();

        // Each write is followed by resetting the data position to 0, because reading starts at
        // the current position, which after writing is the end.
        Parcel parcel = Parcel.obtain();
        members.getPartyMembers().get(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(SHDRFastPassParks.SHDR_PARK, HarmonyPartyMember.CREATOR.createFromParcel(parcel).getLastParkEntered());

        parcel = Parcel.obtain();
        // transform(null) turns the raw member into the view model, which must also carry the park
        // through its own parcel form.
        HarmonyPartyMemberModel.transform(null).apply(members.getPartyMembers().get(0)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(SHDRFastPassParks.SHDR_PARK, HarmonyPartyMemberModel.CREATOR.createFromParcel(parcel).getLastParkEntered());
    }

    @Test
    public void drawSendsThePartyAndAnswersTheRequestedPartyOrItsConflicts() throws Exception {
        reply = "{\"result_code\":\"success\",\"data\":{\"request_party_id\":\"P-7\","
                + "\"conflicts\":[{\"guest_xid\":\"V2\",\"message\":\"REPEAT_PARTICIPANT\"}]}}";

        // The party's ids go out as a POST body whose vids array keeps the given order, alongside
        // the guest's swid.
        HarmonyManager.RunLuckyDrawEvent event = client.runLuckyDraw("GUEST-1", Arrays.asList("V1", "V2"));

        LocalHttpServer.Recorded request = server.requests.get(0);
        assertEquals("POST", request.method);
        assertEquals("/harmony-service/guest/draw", request.uri);
        JsonObject body = new JsonParser().parse(request.body).getAsJsonObject();
        assertEquals("GUEST-1", body.get("swid").getAsString());
        assertEquals("[\"V1\",\"V2\"]", body.get("vids").toString());
        // The reply carries both the requested party id and a conflict for V2, and both are read
        // from the same data object.
        RunLuckyDrawResponse response = event.getPayload();
        assertEquals("P-7", response.getData().getRequest_party_id());
        assertEquals("V2", response.getData().getConflicts().get(0).getGuest_xid());
        assertEquals("REPEAT_PARTICIPANT", response.getData().getConflicts().get(0).getMessage());
    }

    @Test
    public void resultIsAskedForTheRequestedPartyAndKeepsEachPrizeWithItsGuests() throws Exception {
        // One prize with one booked guest who can redeem, one experience and one assigned member
        // name.
        reply = "{\"result_code\":\"success\",\"data\":{\"prizeCode\":\"SINGLE_MAGIC_PASS\","
                + "\"partyMembers\":[{\"id\":\"V1\",\"annualPass\":true,"
                + "\"assignedGuest\":{\"firstName\":\"Ann\",\"lastName\":\"Lee\"}}],"
                + "\"prizeResults\":[{\"prizeCategory\":\"Single Magic Pass\",\"prizes\":[{\"reason\":\"Parade\","
                + "\"startDateTime\":\"2026-10-01T09:30:00\",\"endDateTime\":\"2026-10-01T10:00:00\","
                + "\"partyGuests\":[{\"guestId\":\"V1\",\"status\":\"BOOKED\",\"usesRemaining\":1,\"canRedeem\":true}],"
                + "\"experiences\":[{\"facility\":\"F1\"}]}]}]}}";

        LuckyDrawResultResponse response = client.getLuckyDrawResult("GUEST-1", "P-7");

        assertEquals("GET", server.requests.get(0).method);
        // Only the requested party id reaches the URL, as the requestPartyId query parameter. The
        // guest id does not appear in the path.
        assertEquals("/harmony-service/guest/magic_surprise/result?requestPartyId=P-7", server.requests.get(0).uri);
        assertEquals("SINGLE_MAGIC_PASS", response.getData().getPrizeCode());
        ComplexPrize prize = response.getData().getPrizeResults().get(0);
        assertEquals("Parade", prize.getPrizes().get(0).getReason());
        assertEquals("BOOKED", prize.getPrizes().get(0).getPartyGuests().get(0).getStatus());
        assertTrue(prize.getPrizes().get(0).getPartyGuests().get(0).getCanRedeem());
        assertEquals("F1", prize.getPrizes().get(0).getExperiences().get(0).getFacility());
        assertEquals("Lee", response.getData().getPartyMembers().get(0).getAssignedGuest().getLastName());
    }

    @Test
    public void historyIsAskedForTheGuestAndSplitsCurrentFromPast() throws Exception {
        // result_code is a boolean here, and the "e-stage" key is read through getE_stage.
        reply = "{\"result_code\":true,\"data\":{"
                + "\"current\":{\"e-stage\":[{\"prizeCode\":\"E_STAGE\",\"prizeResults\":[{\"vid\":\"V1\"}]}],"
                + "\"online\":[{\"prizeCode\":\"GENERAL\",\"prizeResults\":[{\"vid\":\"V2\",\"sku\":\"S1\"}]}]},"
                + "\"past\":[{\"recordDate\":\"2026-09-30\",\"parties\":[{\"prizeCode\":\"GENERAL\"},{\"prizeCode\":\"E_STAGE\"}]}]}}";

        LuckyDrawHistoryResponse response = client.getLuckyDrawHistory("GUEST-1");

        // History is asked for with the guest's id in the path.
        assertEquals("/harmony-service/guest/magic_surprise/GUEST-1/history", server.requests.get(0).uri);
        assertEquals("V1", response.getData().getCurrent().getE_stage().get(0).getPrizeResults().get(0).getVid());
        assertEquals("S1", response.getData().getCurrent().getOnline().get(0).getPrizeResults().get(0).getSku());
        // Current prizes are split into e-stage and online lists, and each past record keeps all
        // of its parties.
        assertEquals(2, response.getData().getPast().get(0).getParties().size());
    }
}
