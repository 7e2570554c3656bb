/*
 * Runs the fast-pass API client against a local HTTP server that answers every request with
 * whatever JSON the test last stored in reply. Each test then checks two things: the request the
 * client sent (method, path with matrix parameters, query and guest header) and the models it
 * built from the answer. A park clock in the Asia/Shanghai zone is shared by the client and the
 * assertions, so expected instants come from the same Time the client parses with. The conflict
 * test hands the parsed answer's original data to the not-so-fast transformer, so it relies on
 * getDlrExperiencesTimes keeping that data on its result.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Parcel;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassAllPartyMembers;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassEligibleDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferByGroup;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParks;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassTimeAndExperienceOffersWithConflicts;
import com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast.DLRFastPassNotSoFastTransformer;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model.DLRFastPassBookStatus;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.httpclient.LocalHttpServer;
import com.evtetec.pelretia.service.business.TestClients;
import com.evtetec.pelretia.service.model.ConflictType;
import com.evtetec.pelretia.service.model.ExperienceOfferSets;
import com.evtetec.pelretia.service.model.ExperienceStatus;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.LockOffer;
import com.evtetec.pelretia.service.model.OfferTime;
import com.evtetec.shdr.support_lib.model.FastPassParks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Requests of the offer, lock and eligible-dates services and what the client makes of their
 * answers: offer dates in the park's zone, per-guest conflicts, the unavailable experiences as
 * group "4", and the conflicts of one offer picked out for the not-so-fast screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DLRFastPassApiClientImplTest {

    /**
     * One available experience, A1, in group "1" with two offers: O1 has no offset and three
     * conflicts with different messages, and O2 has an explicit +08:00 offset and no conflicts
     * key. One unavailable experience, A2, has an empty offers array.
     */
    private static final String OFFERS = "{\"requestId\":\"R-1\",\"experienceGroups\":[{\"id\":\"1\",\"experiences\":["
            + "{\"id\":\"A1\",\"type\":\"Attraction\",\"status\":\"AVAILABLE\",\"offers\":["
            + "{\"id\":\"O1\",\"startDateTime\":\"2026-05-01T10:30:00\",\"endDateTime\":\"2026-05-01T11:30:00\","
            + "\"locationId\":\"L1\",\"locationType\":\"Entrance\",\"conflicts\":["
            + "{\"guestXid\":\"G1\",\"message\":\"FP_TIER_MAX_REACHED\"},"
            + "{\"guestXid\":\"G2\",\"message\":\"ENTITLEMENT_OVERLAP\"},"
            + "{\"guestXid\":\"G3\",\"message\":\"WRONG_PARK_ENTRY\"}]},"
            + "{\"id\":\"O2\",\"startDateTime\":\"2026-05-01T12:00:00+08:00\",\"endDateTime\":\"2026-05-01T13:00:00+08:00\","
            + "\"locationId\":\"L1\",\"locationType\":\"Entrance\"}]}]}],"
            + "\"unavailableExperiences\":[{\"id\":\"A2\",\"type\":\"Attraction\",\"status\":\"TEMPORARILY_UNAVAILABLE\","
            + "\"offers\":[]}]}";

    private LocalHttpServer server;
    private DLRFastPassApiClientImpl client;
    /**
     * The server's handler reads this field when each request arrives, so a test sets it before
     * calling the client and may swap it between calls, as the booking test does.
     */
    private String reply;
    /**
     * One Time for both the client and the expected values, so comparisons do not depend on the
     * JVM's default zone.
     */
    private Time time;

    @Before
    public void setUp() throws Exception {
        // The handler ignores the request and the attempt number and always answers 200 with the
        // current reply; the server records each request in server.requests in arrival order.
        server = new LocalHttpServer((request, attempt) -> new LocalHttpServer.Reply(200, reply,
                "Content-Type", "application/json"));
        // Every service URL the environment hands out is this base, so each recorded URI starts
        // with /fp/ followed by the path the client appends.
        final String baseUrl = server.url() + "/fp/";
        time = new Time(TimeZone.getTimeZone("Asia/Shanghai"));
        client = new DLRFastPassApiClientImpl(TestClients.oAuthClient(TestClients.httpClient()), null, null, null,
                new DLRFastPassEnvironment() {
                    @Override
                    public String getFastPassServiceUrl() {
                        return baseUrl;
                    }

                    @Override
                    public String getFastPassTicketServiceUrl() {
                        return baseUrl;
                    }

                    @Override
                    public String getDomain() {
                        // This domain is what appears as destination=shdr in the facility ids
                        // asserted below.
                        return "shdr";
                    }

                    @Override
                    public String getServiceBaseUrl() {
                        return baseUrl;
                    }
                }, time);
    }

    @After
    public void tearDown() {
        // Closing after each test means every test starts with a new server and an empty request
        // list.
        server.close();
    }

    @Test
    public void offersAreAskedForThePartyAndWindowAndKeepEachGuestsConflicts() throws Exception {
        reply = OFFERS;

        // The guest ids are joined with commas into guest-xids, the park and day become path
        // segments, the start and end times become matrix parameters, and the last argument is
        // sent as the X-Guest-ID header.
        DLRFastPassTimeAndExperienceOffersWithConflicts offers = client.getDlrExperiencesTimes(
                Arrays.asList("G1", "G2"), "shdr", "2026-05-01", "10:00:00", "11:00:00", "SWID-1");

        LocalHttpServer.Recorded request = server.requests.get(0);
        assertEquals("POST", request.method);
        assertEquals("/fp/orchestration/park/shdr/2026-05-01/offers;guest-xids=G1,G2;start-time=10:00:00;"
                + "end-time=11:00:00?includeAssets=false", request.uri);
        assertEquals("SWID-1", request.headers.getFirst("X-Guest-ID"));
        assertEquals("R-1", offers.getRequestId());

        Map<String, List<ExperienceOfferSets>> groups = offers.getOfferExperienceByGroup();
        // Two groups: "1" comes from experienceGroups, and "4" holds everything listed under
        // unavailableExperiences.
        assertEquals(2, groups.size());
        ExperienceOfferSets available = groups.get("1").get(0);
        // The facility DB id is assembled as id;entityType=type;destination=domain: A1, Attraction
        // and shdr.
        assertEquals("A1;entityType=Attraction;destination=shdr", available.getExperience().getFacilityDbId());
        assertEquals(ExperienceStatus.AVAILABLE, available.getExperience().getExperienceStatus());

        OfferTime first = available.getOfferTimes().get(0);
        assertEquals("O1", first.getId());
        // 10:30 on the park's clock, and 12:00 at the given +08:00 offset
        assertEquals(time.createFormatter("yyyy-MM-dd HH:mm").parse("2026-05-01 10:30"), first.getStartDateTime());
        // Because +08:00 is the park zone's own offset, the offset form and the park-clock form of
        // 12:00 give the same instant.
        assertEquals(time.createFormatter("yyyy-MM-dd HH:mm").parse("2026-05-01 12:00"),
                available.getOfferTimes().get(1).getStartDateTime());

        List<GuestConflicts> guestConflicts = first.getGuestConflicts();
        // There is one entry per conflicting guest, in reply order, including the guest whose
        // message has no mapped kind.
        assertEquals(3, guestConflicts.size());
        assertEquals("G1", guestConflicts.get(0).getGuestXid());
        assertEquals(ConflictType.FP_TIER_MAX_REACHED, guestConflicts.get(0).getConflicts().get(0).getConflictType());
        // The conflict's entitlements list holds the id of the offer it was parsed under, here O1.
        assertEquals(Collections.singletonList("O1"), guestConflicts.get(0).getConflicts().get(0).getEntitlements());
        assertEquals(ConflictType.ENTITLEMENT_OVERLAP, guestConflicts.get(1).getConflicts().get(0).getConflictType());
        // a conflict of another kind names the guest but carries no conflict
        assertEquals("G3", guestConflicts.get(2).getGuestXid());
        assertTrue(guestConflicts.get(2).getConflicts().isEmpty());
        // An offer with no conflicts key gets an empty list, not null.
        assertTrue(available.getOfferTimes().get(1).getGuestConflicts().isEmpty());

        ExperienceOfferSets unavailable = groups.get("4").get(0);
        assertEquals(ExperienceStatus.TEMPORARILY_UNAVAILABLE, unavailable.getExperience().getExperienceStatus());
        // An empty offers array gives an empty offer-time list.
        assertTrue(unavailable.getOfferTimes().isEmpty());
    }

    @Test
    public void aDayWithOnlyUnavailableExperiencesStillListsThemAsGroupFour() throws Exception {
        // The reply has no experienceGroups key at all.
        reply = "{\"requestId\":\"R-2\",\"unavailableExperiences\":[{\"id\":\"A2\",\"type\":\"Attraction\","
                + "\"status\":\"TEMPORARILY_UNAVAILABLE\",\"offers\":[]}]}";

        DLRFastPassTimeAndExperienceOffersWithConflicts offers = client.getDlrExperiencesTimes(
                Arrays.asList("G1"), "shdr", "2026-05-01", null, null, "SWID-1");

        // Group "4" is built even with no experienceGroups, so callers find the unavailable
        // experiences under the same key either way.
        ExperienceOfferSets unavailable = offers.getOfferExperienceByGroup().get("4").get(0);
        assertEquals(ExperienceStatus.TEMPORARILY_UNAVAILABLE, unavailable.getExperience().getExperienceStatus());
    }

    @Test
    public void theConflictsOfTheChosenOfferDecideWhoInThePartyMustBeResolved() throws Exception {
        reply = OFFERS;
        DLRFastPassTimeAndExperienceOffersWithConflicts offers = client.getDlrExperiencesTimes(
                Arrays.asList("G1", "G2"), "shdr", "2026-05-01", null, null, "SWID-1");
        // With null start and end times, the start-time and end-time matrix parameters are left
        // out entirely.
        assertEquals("/fp/orchestration/park/shdr/2026-05-01/offers;guest-xids=G1,G2?includeAssets=false",
                server.requests.get(0).uri);
        // The group carries no offers; only the original data is set, so whatever the transformer
        // finds must come from the parsed answer.
        DLRFastPassOfferByGroup group = new DLRFastPassOfferByGroup(Collections.<FastPassOffer>emptyList(), 1, false, 0);
        group.setOriginalData(offers.getOriginalData());
        List<DLRFastPassOfferByGroup> groups = Collections.singletonList(group);

        // The transformer finds experience A1 and offer O1 in the original data and returns one
        // entry per conflicting guest: three.
        List<DLRFastPassPartyMemberConflict> chosen = DLRFastPassNotSoFastTransformer.offerToConflicts(groups, "A1", "O1", null);
        assertEquals(3, chosen.size());
        // O2 had no conflicts, and A2 has no offer O1, so both lookups give an empty list rather
        // than null.
        assertTrue(DLRFastPassNotSoFastTransformer.offerToConflicts(groups, "A1", "O2", null).isEmpty());
        assertTrue(DLRFastPassNotSoFastTransformer.offerToConflicts(groups, "A2", "O1", null).isEmpty());

        Map<MemberConflict, List<DLRFastPassPartyMemberConflict>> byKind = DLRFastPassNotSoFastTransformer.groupConflicts(chosen);
        // Three guests with three different messages give three kinds. G3 is filed under
        // WRONG_PARK_ENTRY even though its parsed getConflicts list was empty above.
        assertEquals(3, byKind.size());
        assertEquals("G3", byKind.get(MemberConflict.WRONG_PARK_ENTRY).get(0).getGuestXid());

        List<FastPassPartyMemberModel> withG2 = Arrays.<FastPassPartyMemberModel>asList(member("G4"), member("G2"));
        List<FastPassPartyMemberModel> withoutConflicts = Arrays.<FastPassPartyMemberModel>asList(member("G4"), member("G5"));
        // One selected member with an entry (G2) is enough for true; G4 and G5 have none; a null
        // conflict list gives false rather than an exception.
        assertTrue(DLRFastPassNotSoFastTransformer.hasSelectedPartyMemberConflicts(withG2, chosen));
        assertFalse(DLRFastPassNotSoFastTransformer.hasSelectedPartyMemberConflicts(withoutConflicts, chosen));
        assertFalse(DLRFastPassNotSoFastTransformer.hasSelectedPartyMemberConflicts(withG2, null));
    }

    @Test
    public void lockingAnOfferAnswersItsTimeWithTheExperienceIdsBuiltForShanghai() throws Exception {
        reply = "{\"hasOfferChanged\":true,\"offer\":{\"id\":\"O7\",\"startDateTime\":\"2026-05-01T14:00:00\","
                + "\"endDateTime\":\"2026-05-01T15:00:00\",\"locked\":true,\"facilityId\":\"A1\","
                + "\"facilityType\":\"Attraction\",\"locationId\":\"L1\",\"locationType\":\"Entrance\"}}";

        LockOffer lock = client.lockOffer("O7", "SWID-1");

        assertEquals("POST", server.requests.get(0).method);
        // The lock request posts to inventory/<offer id> with no query string, unlike the offers
        // and eligible-dates requests.
        assertEquals("/fp/orchestration/inventory/O7", server.requests.get(0).uri);
        assertTrue(lock.hasOfferChanged());
        // The facility id is built from facilityId and facilityType, with the same destination
        // suffix as the offers.
        assertEquals("A1;entityType=Attraction;destination=shdr", lock.getOffer().getExperience().getFacilityDbId());
        OfferTime lockedTime = lock.getOffer().getOfferTime();
        assertEquals("O7", lockedTime.getId());
        assertTrue(lockedTime.isLocked());
        // A start time without an offset is read on the park clock, giving 14:00.
        assertEquals(time.createFormatter("yyyy-MM-dd HH:mm").parse("2026-05-01 14:00"), lockedTime.getStartDateTime());
    }

    @Test
    public void eligibleDatesAreAskedForEveryGuestOfTheParty() throws Exception {
        reply = "{\"dates\":[\"2026-05-01\",\"2026-05-02\"]}";

        // The guest ids come from each member model's id, in list order.
        DLRFastPassEligibleDates dates = client.getDlrEligibleDates(
                Arrays.<FastPassPartyMemberModel>asList(member("G1"), member("G2")), "SWID-1");

        assertEquals("GET", server.requests.get(0).method);
        assertEquals("/fp/orchestration/eligible-dates;guest-xids=G1,G2?includeAssets=false", server.requests.get(0).uri);
        // Each day is parsed with the service date formatter, and the reply's order is kept.
        assertEquals(Arrays.asList(time.getServiceDateFormatter().parse("2026-05-01"),
                time.getServiceDateFormatter().parse("2026-05-02")), dates.getDates());
    }

    @Test
    public void bookingAnOfferAnswersTheOneBookedPartyAndWhetherMoreCanBeChosen() throws Exception {
        // One booked party with two guests, reused in two of the replies below.
        String party = "{\"startDateTime\":\"2026-05-01T14:00:00\",\"endDateTime\":\"2026-05-01T15:00:00\","
                + "\"facility\":\"A1\",\"facilityType\":\"Attraction\",\"locationId\":\"L1\","
                + "\"locationType\":\"Entrance\",\"operationalDate\":\"2026-05-01\",\"parkId\":\"shdr\","
                + "\"partyGuests\":[{\"entitlementId\":\"E1\",\"guestId\":\"G1\",\"status\":\"BOOKED\"},"
                + "{\"entitlementId\":\"E2\",\"guestId\":\"G2\",\"status\":\"BOOKED\"}]}";
        // There are two selection groups, with 0 and 1 remaining; a single group above zero is
        // enough for hasRemainingSelections.
        reply = "{\"entitlements\":[" + party + "],\"remainingSelections\":[{\"selectionsByGroup\":"
                + "[{\"remaining\":0},{\"remaining\":1}]}],"
                + "\"eligibleSelectionTime\":{\"partySelectionDateTime\":\"2026-05-01T16:00:00\"}}";

        DLRFastPassBookStatus status = client.getDlrBookStatus("O7", "SWID-1");

        assertEquals("POST", server.requests.get(0).method);
        assertEquals("/fp/orchestration/offer/O7", server.requests.get(0).uri);
        // Only the prefix is checked here; the destination part is not asserted.
        assertTrue(status.getStandardParty().getExperience().getFacilityDbId().startsWith("A1;entityType=Attraction"));
        assertEquals(2, status.getStandardParty().getStandardEntitlements().size());
        assertTrue(status.hasRemainingSelections());
        // partySelectionDateTime is read on the park clock, giving 16:00.
        assertEquals(time.createFormatter("yyyy-MM-dd HH:mm").parse("2026-05-01 16:00"), status.getEligibleSelectionTime());

        // With no entitlements, the client throws IOException instead of returning a status.
        reply = "{\"entitlements\":[],\"remainingSelections\":[{\"selectionsByGroup\":[{\"remaining\":0}]}]}";
        try {
            client.getDlrBookStatus("O8", "SWID-1");
            fail("a booking must answer exactly one party");
        } catch (IOException expected) {
            // refused
        }
        // Every group is at 0 and there is no eligibleSelectionTime key, so the answers are false
        // and null.
        reply = "{\"entitlements\":[" + party + "],\"remainingSelections\":[{\"selectionsByGroup\":[{\"remaining\":0}]}]}";
        DLRFastPassBookStatus last = client.getDlrBookStatus("O9", "SWID-1");
        assertFalse(last.hasRemainingSelections());
        assertNull(last.getEligibleSelectionTime());
    }

    @Test
    public void theLastParkAGuestEnteredSurvivesThePartyBeingParcelled() throws Exception {
        // One member whose lastParkEntered comes as a string id; the client resolves it against
        // the park list passed to getDlrParty.
        reply = "{\"partyMembers\":[{\"id\":\"G1\",\"ticketType\":\"PASS\",\"lastParkEntered\":\"336894\"}]}";
        // The park list given is every DLRFastPassParks value.
        DLRFastPassAllPartyMembers party = client.getDlrParty("SWID-1", Arrays.<FastPassParks>asList(DLRFastPassParks.values()));

        Parcel parcel = Parcel.obtain();
        party.writeToParcel(parcel, 0);
        // Rewinding to the start is needed before reading; otherwise the read begins after the
        // written bytes.
        parcel.setDataPosition(0);
        assertEquals(DLRFastPassParks.DISNEYLAND_CALIFORNIA,
                DLRFastPassAllPartyMembers.CREATOR.createFromParcel(parcel).getPartyMembers().get(0).getLastParkEntered());

        // A new parcel, so the second round trip cannot read bytes left from the first.
        parcel = Parcel.obtain();
        // transform(null) gives a function that turns the parsed member into a
        // DLRFastPassPartyMemberModel; the park must survive that conversion as well as its own
        // parcel.
        DLRFastPassPartyMemberModel.transform(null).apply(party.getPartyMembers().get(0)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(DLRFastPassParks.DISNEYLAND_CALIFORNIA,
                DLRFastPassPartyMemberModel.CREATOR.createFromParcel(parcel).getLastParkEntered());
    }

    /**
     * Only the id varies between the members built here: the name is "Guest " plus the id, and
     * every other argument is fixed.
     */
    private static DLRFastPassPartyMemberModel member(String id) {
        return new DLRFastPassPartyMemberModel(id, "Guest " + id, true, DLRFastPassTicketTypes.TICKET, null, null,
                false, true);
    }
}
