/*
 * Wraps the DLR fast pass backend: each public method builds one HTTP request on the OAuth client,
 * sends it to a URL from the injected environment, and returns the decoded body or a model derived
 * from it. Every request gets a fresh Gson decoder, with date deserializers that use the shared
 * Time instance registered on it before the call. Most calls send guest authentication, an
 * X-Guest-ID header with the swid, and a resource path whose matrix parameters (";name=value"
 * pairs with comma-joined id lists) are formatted here. The three offer-search methods pass their
 * payload through transformAllPartyMembersResponse, which turns the DLR experience groups into a
 * map of ExperienceOfferSets keyed by group id. The only state is the injected collaborators, and
 * none of the methods here depends on another having been called first.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassAllPartyMembers;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassChoosePartyRemoveMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassCarryOffers;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassEligibleDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassExperienceGroup;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassExperiencesOffers;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOperationalDetails;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParksDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassTimeAndExperienceOffers;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassTimeAndExperienceOffersErrorModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassTimeAndExperienceOffersWithConflicts;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRLockOfferResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassBookOfferTransformer;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model.DLRBookStatusResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model.DLRFastPassBookStatus;
import com.evtetec.pelretia.facility.business.WaitTimesApiClient;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.service.business.FastPassApiClient;
import com.evtetec.pelretia.service.business.itinerary.ItineraryApiClient;
import com.evtetec.pelretia.service.business.model.ParkAvailabilityResponse;
import com.evtetec.pelretia.service.business.model.TimeAndExperienceOffersResponse;
import com.evtetec.pelretia.service.business.tranformer.ExperienceTransformer;
import com.evtetec.pelretia.service.business.tranformer.ParkAvailabilityDateTransformer;
import com.evtetec.pelretia.service.business.tranformer.UpdatePartyOffersTransformer;
import com.evtetec.pelretia.service.deserializer.DateDeserializer;
import com.evtetec.pelretia.service.deserializer.EntitlementStatusDeserializer;
import com.evtetec.pelretia.service.model.AllPartyMembers;
import com.evtetec.pelretia.service.model.BookStatus;
import com.evtetec.pelretia.service.model.Conflict;
import com.evtetec.pelretia.service.model.ConflictType;
import com.evtetec.pelretia.service.model.EligibleDates;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.ExperienceOfferSets;
import com.evtetec.pelretia.service.model.ExperienceStatus;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.LockOffer;
import com.evtetec.pelretia.service.model.OfferTime;
import com.evtetec.pelretia.service.model.ParkAvailabilityDate;
import com.evtetec.pelretia.service.model.PartyForEntitlement;
import com.evtetec.pelretia.service.model.TimeAndExperienceOffers;
import com.evtetec.pelretia.service.model.UpdatePartyOffers;
import com.evtetec.pelretia.service.utils.CollectionsUtils;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The actual implementation of the {@link DLRFastPassApiClient}. This class will
 * perform the backend network calls.
 */
public class DLRFastPassApiClientImpl implements DLRFastPassApiClient {

    /**
     * Every network call in this class starts here: get, post or delete returns a request builder
     * that the calling method configures, executes and reads the payload from.
     */
    private final OAuthApiClient oAuthApiClient;
    /**
     * Used only by getWaitTimes, which returns this client's result unchanged.
     */
    private final WaitTimesApiClient waitTimesApiClient;
    private final ItineraryApiClient itineraryApiClient;
    /**
     * Supplies the base URLs: the fast pass service URL for almost every call, and the ticket
     * service URL used only by removePartyMember.
     */
    private final DLRFastPassEnvironment environment;
    /**
     * Shared by every date deserializer built here, by getDlrParkDatesForToday to compute today's
     * date string, and by the book-status transformer.
     */
    protected final Time time;
    /**
     * Supplies the destination that getWaitTimes hands to the wait-times client.
     */
    private FacilityConfig facilityConfig;

    /**
     * These region names appear only in the verbose log lines written by the clean methods below.
     */
    private static final String PARTY_CACHE_REGION = "dlr_fastpass_party";
    private static final String PARK_DATE_CACHE_REGION = "dlr_fastpass_park_date";
    private static final String ELIGIBLE_DATE_CACHE_REGION = "dlr_fastpass_eligible_date";

    /**
     * Stores the injected collaborators as given, without checking them; no request is made until
     * a method runs.
     */
    @Inject
    public DLRFastPassApiClientImpl(OAuthApiClient oAuthApiClient, WaitTimesApiClient waitTimesApiClient,
                                    ItineraryApiClient itineraryApiClient, FacilityConfig facilityConfig,
                                    DLRFastPassEnvironment environment, Time time) {
        this.oAuthApiClient = oAuthApiClient;
        this.waitTimesApiClient = waitTimesApiClient;
        this.itineraryApiClient = itineraryApiClient;
        this.environment = environment;
        this.time = time;
        this.facilityConfig = facilityConfig;
    }

    /**
     * @see DLRFastPassApiClient#getDlrParty(java.lang.String, java.util.List)
     */

    @Override
    public DLRFastPassAllPartyMembers getDlrParty(String fastpassSwid, List<FastPassParks> fastPassParks) throws IOException, JsonParseException {
        // The swid goes into both the X-Guest-ID header and a path segment, so a null fails fast
        // with a NullPointerException before any request is built.
        Preconditions.checkNotNull(fastpassSwid, "swid cannot be null!");

        // A new decoder per call keeps the adapters registered below on this request only;
        // getBuilder exposes the decoder's own GsonBuilder, so the registrations change the
        // decoder in place.
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        GsonBuilder builder = decoder.getBuilder();
        // The caller's fastPassParks list is handed to the parks deserializer, which is how that
        // list reaches the decoding of FastPassParks values in the response.
        builder.registerTypeAdapter(FastPassParks.class,
                new DLRFastPassParksDeserializer(fastPassParks));
        builder.registerTypeAdapter(Date.class,
                new DateDeserializer(time));
        builder.registerTypeAdapter(EntitlementStatus.class,
                new EntitlementStatusDeserializer());
        // Resulting request is GET {fast pass URL}/orchestration/guest/{swid}/party with 15000 set
        // for both the connection and read timeouts; the no-cache header asks for a fresh party
        // list rather than a stored copy.
        return oAuthApiClient.get(environment.getFastPassServiceUrl(), DLRFastPassAllPartyMembers.class)
                .withGuestAuthentication()
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .withHeader("X-Guest-ID", fastpassSwid)
                .appendPath("orchestration")
                .appendPath("guest")
                .appendPath(fastpassSwid)
                .appendPath("party")
                .withResponseDecoder(decoder)
                .withConnectionTimeout(15000)
                .withReadTimeout(15000)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .getPayload();
    }

    /**
     * @see DLRFastPassApiClient#getDlrEligibleDates(java.util.List, java.lang.String)
     */

    @Override
    public DLRFastPassEligibleDates getDlrEligibleDates(List<FastPassPartyMemberModel> partyMembers, String fastpassSwid) throws IOException {
        // Ids are collected in member order; partyMembers is not checked, so a null list fails in
        // the loop and an empty list yields an empty guest-xids value.
        List<String> guestXids = new ArrayList<>();
        for (FastPassPartyMemberModel partyMemberModel:partyMembers) {
            guestXids.add(partyMemberModel.getId());
        }

        // For members with ids G1 and G2 this gives "eligible-dates;guest-xids=G1,G2".
        String resource = String.format("eligible-dates;guest-xids=%s", Joiner.on(',').join(guestXids.iterator()));

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder
                .getBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer(time));

        // The resource is added with appendEncodedPath, so its ';', '=' and ',' separators pass as
        // formatted; includeAssets=false goes as a query parameter.
        return oAuthApiClient.get(environment.getFastPassServiceUrl(), DLRFastPassEligibleDates.class)
                .withGuestAuthentication()
                .withHeader("X-Guest-ID", fastpassSwid)
                .appendPath("orchestration")
                .appendEncodedPath(resource)
                .withParam("includeAssets", Boolean.toString(false))
                .withResponseDecoder(decoder)
                .withConnectionTimeout(15000)
                .withReadTimeout(15000)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .getPayload();
    }

    /**
     * @see DLRFastPassApiClient#getDlrParkDates(java.util.List, String  ,String )
     */
    @Override
    public DLRFastPassParksDates getDlrParkDates(List<String> guestXids, String date, String fastpassSwid) throws IOException {
        // A null list throws NullPointerException, an empty one IllegalStateException
        // (checkState); fastpassSwid is not checked.
        Preconditions.checkNotNull(guestXids, "guestXids cannot be null!");
        Preconditions.checkState(!guestXids.isEmpty(), "guestXids cannot be empty!");
        Preconditions.checkNotNull(date, "filterDate cannot be null!");

        // For date D and guests G1, G2 this gives "parks;filter-date=D;guest-xids=G1,G2"; the date
        // string is inserted as given, so the caller supplies it in the service's date format.
        String resource = String.format("parks;filter-date=%s;guest-xids=%s", date, Joiner.on(',')
                .join(guestXids));

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder
                .getBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer(time));

        return oAuthApiClient.get(environment.getFastPassServiceUrl(), DLRFastPassParksDates.class)
                .withGuestAuthentication()
                .withHeader("X-Guest-ID", fastpassSwid)
                .appendPath("orchestration")
                .appendEncodedPath(resource)
                .withParam("includeAssets", Boolean.toString(false))
                .withResponseDecoder(decoder)
                .withConnectionTimeout(15000)
                .withReadTimeout(15000)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .getPayload();
    }

    /**
     * @see DLRFastPassApiClient#getDlrParkDatesForToday(java.util.List, String)
     */
    @Override
    public DLRFastPassParksDates getDlrParkDatesForToday(List<String> guestXids, String fastpassSwid) throws IOException {

        // Trims the current time and formats it with the pattern of the service date formatter, so
        // today's date comes out in the same format getDlrParkDates sends; the guest list checks
        // happen in that method.
        String todayDate = time.formatDate(time.getNowTrimed(),
                time.getServiceDateFormatter().toPattern());

        return getDlrParkDates(guestXids, todayDate, fastpassSwid);
    }

    /**
     * @see DLRFastPassApiClient#getDlrSpecificExperienceTimes(java.util.List,
     * String, String, String, String, String, String, DLRFastPassCarryOffers)
     */
    @Override
    public DLRFastPassTimeAndExperienceOffersWithConflicts getDlrSpecificExperienceTimes(List<String> guestXids,
                                                                                         String destinationName,
                                                                                         String date,
                                                                                         String startTime,
                                                                                         String endTime,
                                                                                         String experienceId,
                                                                                         String swid,
                                                                                         DLRFastPassCarryOffers fastPassCarryOffers) throws IOException {
        // Same checks as the other offer searches; destinationName, the two times, experienceId
        // and the body are not checked.
        Preconditions.checkNotNull(guestXids, "guestXids cannot be null!");
        Preconditions.checkState(!guestXids.isEmpty(), "guestXids cannot be empty!");
        Preconditions.checkNotNull(date, "startDate cannot be null!");

        // For destination P, date D, guests G1, G2, start S and end E this gives
        // "park/P/D/offers;guest-xids=G1,G2;start-time=S;end-time=E"; both times always go into
        // the path, so the caller supplies both.
        String experienceApiPrefix = "park";
        String resource = String.format(experienceApiPrefix + "/%s/%s/offers;guest-xids=%s;start-time=%s;end-time=%s",
                destinationName, date, Joiner.on(',').join(guestXids), startTime, endTime);

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder
                .getBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer(time));

        // POSTs the carry offers as the request body with experienceId as a query parameter; the
        // decoded DLR payload is then regrouped by transformAllPartyMembersResponse.
        DLRFastPassTimeAndExperienceOffers payload = oAuthApiClient.post(environment.getFastPassServiceUrl(), DLRFastPassTimeAndExperienceOffers.class)
                .withGuestAuthentication()
                .withHeader("X-Guest-ID", swid)
                .withBody(fastPassCarryOffers)
                .appendPath("orchestration")
                .appendEncodedPath(resource)
                .withParam("experienceId", experienceId)
                .withParam("includeAssets", Boolean.toString(false))
                .withResponseDecoder(decoder)
                .withConnectionTimeout(15000)
                .withReadTimeout(15000)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .getPayload();

        return transformAllPartyMembersResponse(payload);

    }

    /**
     * Matrix parameter names that getDlrExperiencesTimes adds to the path only for the times that
     * are present.
     */
    private static final String START_TIME = "start-time";
    private static final String END_TIME = "end-time";

    /**
     * @see DLRFastPassApiClient#getDlrExperiencesTimes(java.util.List,
     * String, String, String, String, String)
     */
    @Override
    public DLRFastPassTimeAndExperienceOffersWithConflicts getDlrExperiencesTimes(List<String> guestXids,
                                                                                  String destinationName,
                                                                                  String date,
                                                                                  String startTime,
                                                                                  String endTime,
                                                                                  String swid) throws IOException {
        Preconditions.checkNotNull(guestXids, "guestXids cannot be null!");
        Preconditions.checkState(!guestXids.isEmpty(), "guestXids cannot be empty!");
        Preconditions.checkNotNull(date, "startDate cannot be null!");
        String resource;

        // Joined once and reused by whichever of the four path templates applies.
        String guestXidsJoined = Joiner.on(',').join(guestXids);

        // Picks the template by which times are non-null: with start S and no end the resource is
        // "park/P/D/offers;guest-xids=G1;start-time=S", and with neither it ends after the
        // guest-xids value.
        if (startTime != null && endTime != null) {
            resource = String.format(
                    "park/%s/%s/offers;guest-xids=%s;%s=%s;%s=%s", destinationName,
                    date, guestXidsJoined, START_TIME, startTime, END_TIME, endTime);
        } else if (startTime != null) {
            resource = String.format(
                    "park/%s/%s/offers;guest-xids=%s;%s=%s", destinationName,
                    date, guestXidsJoined, START_TIME, startTime);
        } else if (endTime != null) {
            resource = String.format(
                    "park/%s/%s/offers;guest-xids=%s;%s=%s", destinationName,
                    date, guestXidsJoined, END_TIME, endTime);
        } else {
            resource = String.format(
                    "park/%s/%s/offers;guest-xids=%s", destinationName, date,
                    guestXidsJoined);
        }

        // This decoder uses DLRFastPassDateDeserializer instead of the DateDeserializer that
        // getDlrParty and the other calls use; refreshAttractionOffer and getDlrBookStatus
        // register the same one.
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder
                .getBuilder()
                .registerTypeAdapter(Date.class, new DLRFastPassDateDeserializer(time));

        // The POST has no body, and withErrorPayload names the model for error responses; no other
        // request in this class registers one.
        DLRFastPassTimeAndExperienceOffers payload = oAuthApiClient.post(environment.getFastPassServiceUrl(), DLRFastPassTimeAndExperienceOffers.class)
                .withGuestAuthentication()
                .withHeader("X-Guest-ID", swid)
                .appendPath("orchestration")
                .appendEncodedPath(resource)
                .withParam("includeAssets", Boolean.toString(false))
                .withResponseDecoder(decoder)
                .withConnectionTimeout(15000)
                .withReadTimeout(15000)
                .withErrorPayload(DLRFastPassTimeAndExperienceOffersErrorModel.class)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .getPayload();

        return transformAllPartyMembersResponse(payload);
    }

    /**
     * @see DLRFastPassApiClient#refreshAttractionOffer(List, String, String, String, String)
     */
    @Override
    public DLRFastPassTimeAndExperienceOffersWithConflicts refreshAttractionOffer(
            List<String> guestXids, String destinationName, String date,
            String experienceId, String swid) throws IOException {

        // Builds the same resource as getDlrExperiencesTimes when neither time is given, and
        // narrows it with an experienceId query parameter.
        Preconditions.checkNotNull(guestXids, "guestXids cannot be null!");
        Preconditions.checkState(!guestXids.isEmpty(), "guestXids cannot be empty!");
        Preconditions.checkNotNull(date, "startDate cannot be null!");
        String resource = String.format("park/%s/%s/offers;guest-xids=%s",
                destinationName,
                date,
                Joiner.on(',').join(guestXids));

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder
                .getBuilder()
                .registerTypeAdapter(Date.class, new DLRFastPassDateDeserializer(time));

        // POST without a body; its result goes through the same regrouping as the other two offer
        // searches.
        DLRFastPassTimeAndExperienceOffers payload = oAuthApiClient.post(environment.getFastPassServiceUrl(), DLRFastPassTimeAndExperienceOffers.class)
                .withGuestAuthentication()
                .withHeader("X-Guest-ID", swid)
                .appendPath("orchestration")
                .appendEncodedPath(resource)
                .withParam("includeAssets", Boolean.toString(false))
                .withParam("experienceId", experienceId)
                .withResponseDecoder(decoder)
                .withConnectionTimeout(15000)
                .withReadTimeout(15000)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .getPayload();
        return transformAllPartyMembersResponse(payload);
    }

    /**
     * @see com.evtetec.pelretia.facility.business.WaitTimesApiClient#retrieveWaitTimesForDestination(String)
     */

    @Override
    public Map<String, WaitTimeInfo> getWaitTimes(String destination) throws IOException {
        // Returns the wait-times client's map of wait time info as it comes back.
        return waitTimesApiClient.retrieveWaitTimesForDestination(facilityConfig.getDestination());
    }

    /**
     * @see DLRFastPassApiClient#lockOffer(String)
     */

    @Override
    public LockOffer lockOffer(String offerId) {
        // Without a swid no request is made: the exception is built and caught at once, handed to
        // ExceptionHandler, and null is returned, so callers that need a lock use
        // lockOffer(offerId, swid).
        try {
            throw new Exception("Please send the swid");
        } catch (Exception e) {
            ExceptionHandler.normal(e).handleException();
            return null;
        }
    }

    /**
     * Locks the given offer for the guest identified by the swid.
     */
    @Override
    public LockOffer lockOffer(String offerId, String swid) throws IOException {
        // The offer id becomes a path segment, so null throws NullPointerException and "" throws
        // IllegalStateException; swid is not checked.
        Preconditions.checkNotNull(offerId, "offerId cannot be null!");
        Preconditions.checkState(!offerId.isEmpty(), "offerId cannot be empty!");

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.getBuilder().registerTypeAdapter(Date.class, new DateDeserializer(time));
        // POST to orchestration/inventory/{offerId} with no body and the no-cache header; the
        // static transform turns the DLR lock response into the shared LockOffer type.
        DLRLockOfferResponse payload = oAuthApiClient.post(environment.getFastPassServiceUrl(), DLRLockOfferResponse.class)
                .withGuestAuthentication()
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .withHeader("X-Guest-ID", swid)
                .appendPath("orchestration")
                .appendPath("inventory")
                .appendPath(offerId)
                .withResponseDecoder(decoder)
                .withConnectionTimeout(15000)
                .withReadTimeout(15000)
                .acceptsJson()
                .setJsonContentType()
                .execute().getPayload();


        return DLRLockOfferResponse.transform(payload);
    }

    /**
     * @see DLRFastPassApiClient#getDlrBookStatus(String, String)
     */

    @Override
    public DLRFastPassBookStatus getDlrBookStatus(String offerId, String swid) throws IOException {
        // Only offerId is checked; it becomes the last path segment.
        Preconditions.checkNotNull(offerId, "offer cannot be null!");

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        GsonBuilder builder = decoder.getBuilder();
        builder.registerTypeAdapter(Date.class, new DLRFastPassDateDeserializer(time));
        builder.registerTypeAdapter(EntitlementStatus.class, new EntitlementStatusDeserializer());
        // POST to orchestration/offer/{offerId} carrying an empty map as the body; the
        // EntitlementStatus adapter decodes entitlement status values, and the transformer also
        // receives the Time instance.
        DLRBookStatusResponse payload = oAuthApiClient.post(environment.getFastPassServiceUrl(), DLRBookStatusResponse.class)
                .withGuestAuthentication()
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .withHeader("X-Guest-ID", swid)
                .appendPath("orchestration")
                .appendPath("offer")
                .appendPath(offerId)
                .withBody(new HashMap<>())
                .withResponseDecoder(decoder)
                .withConnectionTimeout(15000)
                .withReadTimeout(15000)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .getPayload();

        return DLRFastPassBookOfferTransformer.transformBookStatusResponse(payload,time);
    }

    @Override
    public BookStatus bookOffer(String offerId, List<String> guestXids, List<String> partyMembersAttended) throws IOException {
        return null;
    }

    /**
     * @see DLRFastPassApiClient#removePartyMember(DLRFastPassPartyMemberModel, String)
     */

    @Override
    public DLRFastPassChoosePartyRemoveMemberModel removePartyMember(DLRFastPassPartyMemberModel member, String entitlementId) throws IOException {
        // DELETE against the ticket service URL rather than the fast pass URL, with Void as the
        // response type and no adapters on the decoder; the result carries the member, the
        // entitlement id and the HTTP status code, so callers judge success from that code.
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        String resource = String.format("entitlements/%s/guests/%s", member.getId(), entitlementId);
        Response response = oAuthApiClient.delete(environment.getFastPassTicketServiceUrl(), Void.class)
                .withGuestAuthentication()
                .appendEncodedPath(resource)
                .withResponseDecoder(decoder)
                .withConnectionTimeout(15000)
                .withReadTimeout(15000)
                .acceptsJson()
                .setJsonContentType()
                .execute();
        return new DLRFastPassChoosePartyRemoveMemberModel(member, entitlementId, response.getStatusCode());

    }


    /**
     * transform the time, experience and offers response to the DTO
     */

    protected DLRFastPassTimeAndExperienceOffersWithConflicts transformAllPartyMembersResponse(
            DLRFastPassTimeAndExperienceOffers payload) throws IOException {
        // Keyed by experience group id; each value is the converted offer sets of that group's
        // experiences.
        Map<String, List<ExperienceOfferSets>> experienceGroupsMap = new HashMap<String, List<ExperienceOfferSets>>();

        // Unavailable experiences are added as an extra experience group
        if (payload.getUnavailableExperiences() != null && payload.getUnavailableExperiences().size() > 0) {

            // When the payload has groups, the unavailable list is appended to the payload's own
            // group list as group "4" so the loop below converts it with the rest; this changes
            // the payload object, which is also kept as original data below. Without groups the
            // list is converted straight into the map.
            if (payload.getExperienceGroups() != null) {
                payload.getExperienceGroups().add(
                        new DLRFastPassExperienceGroup("4",
                                payload.getUnavailableExperiences()));
            } else {
                experienceGroupsMap.put("4",
                        transformExperiencesOffersResponse(payload.getUnavailableExperiences()));
            }
        }

        // Example: groups "1" and "2" plus three unavailable experiences give keys "1", "2" and
        // "4", with three offer sets under "4". Groups are put in list order, so with a repeated
        // id the last group wins, and a group already named "4" is replaced by the appended
        // unavailable one. Each group's experiences list must be non-null, since
        // FluentIterable.from rejects null.
        if (payload.getExperienceGroups() != null) {
            for (DLRFastPassExperienceGroup experienceGroups : payload
                    .getExperienceGroups()) {
                List<DLRFastPassExperiencesOffers> experiencesOffers = experienceGroups
                        .getExperiences();
                List<ExperienceOfferSets> exOffersResponse = transformExperiencesOffersResponse(experiencesOffers);
                experienceGroupsMap.put(experienceGroups.getId(), exOffersResponse);
            }
        }

        // The conflicts argument is null; setOriginalData keeps the raw DLR payload next to the
        // converted map.
        DLRFastPassTimeAndExperienceOffersWithConflicts tp = new DLRFastPassTimeAndExperienceOffersWithConflicts(payload.getRequestId(), experienceGroupsMap, null);
        tp.setOriginalData(payload);
        return tp;
    }

    private List<ExperienceOfferSets> transformExperiencesOffersResponse(
            List<DLRFastPassExperiencesOffers> exOffers) {

        // One offer set per DLR experience, in the same order; toList returns an immutable list.
        return FluentIterable.from(exOffers).transform(transformToOfferSets(exOffers)).toList();
    }

    private Function<DLRFastPassExperiencesOffers, ExperienceOfferSets> transformToOfferSets(
            final List<DLRFastPassExperiencesOffers> exOffers) {
        return new Function<DLRFastPassExperiencesOffers, ExperienceOfferSets>() {
            @Override
            public ExperienceOfferSets apply(DLRFastPassExperiencesOffers exOffers) {
                // The experience and its status become an Experience, and its offers are converted
                // in order into OfferTime values; getOffers must be non-null here and in
                // transformExperience.
                Experience transformedEx = transformExperience(exOffers,
                        exOffers.getStatus());
                ImmutableList<OfferTime> offerTimes = FluentIterable.from(
                        exOffers.getOffers()).transform(
                        transformOffersToOfferTimes(exOffers.getOffers())).toList();
                return new ExperienceOfferSets(transformedEx, offerTimes);
            }
        };
    }

    private static Experience transformExperience(
            DLRFastPassExperiencesOffers experiencesOffers, ExperienceStatus status) {
        // The name is always null, and factPassDbId comes from createDbId; locationDbId is first
        // built with a null location id and rebuilt below once the first offer supplies one.
        String entityId = experiencesOffers.getId();
        String entityType = experiencesOffers.getType();

        String name = null;
        String factPassDbId = createDbId(entityId, entityType);
        String locationId = null;
        String locationType = null;
        String locationDbId = ExperienceTransformer.createLocationDbId(entityId,
                locationId, factPassDbId);

        // Only the first offer's location id and type are used; an experience with no offers keeps
        // both null.
        if (experiencesOffers.getOffers().size() > 0) {
            DLRFastPassOfferResponse experiencesOfferResponse = experiencesOffers
                    .getOffers().get(0);
            locationId = experiencesOfferResponse.getLocationId();
            locationDbId = ExperienceTransformer.createLocationDbId(entityId,
                    locationId, factPassDbId);
            locationType = experiencesOfferResponse.getLocationType();
        }

        Experience experience = new Experience(name, entityId, entityType,
                locationId, locationType, factPassDbId, locationDbId);

        experience.setExperienceStatus(status);
        return experience;
    }

    private static Function<DLRFastPassOfferResponse, OfferTime> transformOffersToOfferTimes(
            List<DLRFastPassOfferResponse> offersResponse) {
        return new Function<DLRFastPassOfferResponse, OfferTime>() {
            @Override
            public OfferTime apply(DLRFastPassOfferResponse offer) {

                // A missing impacted-items list becomes an empty list, so OfferTime always
                // receives a non-null list.
                List impactedScheduleItemList = offer
                        .getImpactedScheduleItems() != null ? offer
                        .getImpactedScheduleItems()
                        : new ArrayList();
                List<GuestConflicts> guestConflictsList = new ArrayList<GuestConflicts>();
                if (offer.getConflicts() != null) {
                    // Adds one GuestConflicts per member conflict even when the message matches
                    // neither known type, in which case its conflict list is empty; each Conflict
                    // lists only this offer's id. Example: offer O1 with guest X
                    // "ENTITLEMENT_OVERLAP" and guest Y "OTHER" gives (X, [Conflict([O1],
                    // ENTITLEMENT_OVERLAP)]) and (Y, []).
                    for (DLRFastPassPartyMemberConflict memberConflict : offer.getConflicts()) {
                        List<Conflict> conflicts = new ArrayList<Conflict>();
                        List<String> conflictingOfferIds = new ArrayList<String>();
                        conflictingOfferIds.add(offer.getId());
                        Conflict conflict = null;
                        // The message is compared with the enum constant names, and equals is
                        // called on the message, so a null message throws NullPointerException.
                        if (memberConflict.getMessage().equals(ConflictType.FP_TIER_MAX_REACHED.name())) {
                            conflict = new Conflict(conflictingOfferIds, ConflictType.FP_TIER_MAX_REACHED);

                        } else if (memberConflict.getMessage().equals(ConflictType.ENTITLEMENT_OVERLAP.name())) {
                            conflict = new Conflict(conflictingOfferIds, ConflictType.ENTITLEMENT_OVERLAP);
                        }

                        if (conflict != null) {
                            conflicts.add(conflict);
                        }
                        guestConflictsList.add(new GuestConflicts(memberConflict.getGuestXid(),
                                conflicts));
                    }
                }
                // The offer's times, show times, lock flag and location id pass through unchanged
                // next to the built conflicts and impacted items.
                return new OfferTime(offer.getId(), offer.getStartDateTime(),
                        offer.getEndDateTime(), offer.getShowStartTime(), offer.getShowEndTime(),
                        offer.isLocked(), guestConflictsList, impactedScheduleItemList,
                        offer.getLocationId());
            }
        };
    }

    private static String createDbId(String entityId, String entityType) {
        // Entity id A with type T gives "A;entityType=T;destination=shdr", which
        // transformExperience also feeds to createLocationDbId.
        return String.format("%s;entityType=%s;destination=shdr", entityId, entityType);
    }

    @Override
    public void cancelOfferSet(String offerSet) throws IOException {
        // Sends DELETE orchestration/offer;request-id={offerSet} without an X-Guest-ID header and
        // without the timeouts most calls set; the response is not read.
        Preconditions.checkNotNull(offerSet, "requestId cannot be null!");

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        oAuthApiClient.delete(environment.getFastPassServiceUrl(), Object.class)
                .withGuestAuthentication()
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .appendPath("orchestration")
                .appendEncodedPath(String.format("offer;request-id=%s", offerSet))
                .withResponseDecoder(decoder)
                .acceptsJson()
                .setJsonContentType()
                .execute();
    }

    @Override
    public DLRFastPassOperationalDetails getOperationalDetails() throws IOException {
        // GET scheduling/operation/details with guest authentication only, no X-Guest-ID header
        // and no path parameters.
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.getBuilder().registerTypeAdapter(Date.class, new DateDeserializer(time));
        return oAuthApiClient.get(environment.getFastPassServiceUrl(), DLRFastPassOperationalDetails.class)
                .withGuestAuthentication()
                .appendPath("scheduling")
                .appendEncodedPath("operation/details")
                .withResponseDecoder(decoder)
                .withConnectionTimeout(15000)
                .withReadTimeout(15000)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .getPayload();
    }

    @Override
    public void cancelEntitlements(List<String> entitlementIds) throws IOException {
        // A null list throws NullPointerException and an empty one IllegalStateException, before
        // any request is built.
        Preconditions.checkNotNull(entitlementIds, "entitlements cannot be null!");
        Preconditions.checkState(!entitlementIds.isEmpty(), "entitlements cannot be empty!");

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        // Joining with ';' gives the template "entitlement;entitlement-ids=%s", filled with the
        // comma-joined ids: E1 and E2 give "entitlement;entitlement-ids=E1,E2". ENTITLEMENT_IDS is
        // a compile-time constant, so its declaration further down is fine.
        oAuthApiClient.delete(environment.getFastPassServiceUrl(), Object.class)
                .withGuestAuthentication()
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .appendPath("orchestration")
                .appendEncodedPath(String.format(
                        Joiner.on(';').join("entitlement", ENTITLEMENT_IDS), Joiner.on(',').join(
                                entitlementIds)))
                .withResponseDecoder(decoder)
                .acceptsJson()
                .setJsonContentType()
                .execute();
    }

    /**
     * One entitlement: the same update call as for a list of entitlements, with only this one.
     */
    @Override
    public UpdatePartyOffers updatePartyForEntitlement(String fastPassSwid, String entitlementId, List<String> guestAddedXids, List<String> guestRemovedXids, List<String> entitlementToBeCancelled, boolean includeAssets) throws IOException {
        // Only entitlementId is checked here; the list overload checks the remaining arguments.
        Preconditions.checkNotNull(entitlementId, "entitlementId cannot be null!");
        return updatePartyForEntitlement(fastPassSwid, Collections.singletonList(entitlementId), guestAddedXids,
                guestRemovedXids, entitlementToBeCancelled, includeAssets);
    }

    @Override
    public UpdatePartyOffers updatePartyForEntitlement(String fastPassSwid, List<String> entitlementIds, List<String> guestAddedXids, List<String> guestRemovedXids, List<String> entitlementToBeCancelled, boolean includeAssets) throws IOException {
        // entitlementToBeCancelled is not checked here; it is only passed to
        // CollectionsUtils.isEmpty below.
        Preconditions.checkNotNull(fastPassSwid, "swid cannot be null!");
        Preconditions.checkNotNull(entitlementIds, "entitlements cannot be null!");
        Preconditions.checkState(!entitlementIds.isEmpty(), "entitlements cannot be empty!");
        Preconditions.checkNotNull(guestAddedXids, "guestAddedXids cannot be null!");
        Preconditions.checkNotNull(guestRemovedXids, "guestRemovedXids cannot be null!");

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.getBuilder().registerTypeAdapter(Date.class, new com.evtetec.pelretia.service.deserializer.DateDeserializer(time));


        // The body gets an entitlementsToCancel entry only when that list is non-empty.
        Map<String, Object> updatePartyPost = Maps.newHashMap();
        if (!CollectionsUtils.isEmpty(entitlementToBeCancelled)) {
            updatePartyPost.put("entitlementsToCancel", entitlementToBeCancelled);
        }

        // The path so far is orchestration/party/{swid}, and includeAssets follows the caller's
        // flag; the update segment is appended after the optional body is set.
        HttpApiClient.RequestBuilder postRequest = oAuthApiClient.post(environment.getFastPassServiceUrl(), TimeAndExperienceOffersResponse.class)
                .withGuestAuthentication()
                .withResponseDecoder(decoder)
                .withParam("includeAssets", Boolean.toString(includeAssets))
                .appendPath("orchestration")
                .appendEncodedPath("party")
                .appendPath(fastPassSwid);

        // The request gets a body only when there is something to cancel; otherwise the POST goes
        // out without one.
        if (!updatePartyPost.isEmpty()) {
            postRequest.withBody(updatePartyPost);
        }

        // The last segment comes from the template
        // "update;entitlement-ids=%s;remove-guest-xids=%s;add-guest-xids=%s". Example: entitlement
        // E1, no removed guests, added G1 and G2 give
        // "update;entitlement-ids=E1;remove-guest-xids=;add-guest-xids=G1,G2"; an empty list joins
        // to "", so the parameter stays with an empty value. The cast narrows the payload to the
        // response type the builder was created with.
        TimeAndExperienceOffersResponse response = (TimeAndExperienceOffersResponse) postRequest.appendEncodedPath(String.format(Joiner.on(';').join("update",
                ENTITLEMENT_IDS, REMOVE_GUEST_XIDS, ADD_GUEST_XIDS),
                Joiner.on(',').join(entitlementIds), Joiner.on(',').join(guestRemovedXids),
                Joiner.on(',').join(guestAddedXids)))
                .setJsonContentType()
                .withConnectionTimeout(15000)
                .withReadTimeout(15000)
                .acceptsJson()
                .execute()
                .getPayload();
        // Turns the shared offers response into the UpdatePartyOffers the interface returns.
        return UpdatePartyOffersTransformer.transformTimeAndExperienceOfferResponse(response);
    }

    @Override
    public void cleanPartyCache() {
        DLog.v(String.format("Cache region: %s cleaned", PARTY_CACHE_REGION));
    }

    @Override
    public void cleanParkDateCache() {
        DLog.v(String.format("Cache region: %s cleaned", PARK_DATE_CACHE_REGION));
    }

    @Override
    public void cleanEligibleDateCache() {
        DLog.v(String.format("Cache region: %s cleaned", ELIGIBLE_DATE_CACHE_REGION));
    }

    /**
     * Each template holds one %s; cancelEntitlements and updatePartyForEntitlement join them with
     * ';' after a leading word and fill them in order with comma-joined id lists.
     */
    private static final String ENTITLEMENT_IDS = "entitlement-ids=%s";
    private static final String REMOVE_GUEST_XIDS = "remove-guest-xids=%s";
    private static final String ADD_GUEST_XIDS = "add-guest-xids=%s";


    @Override
    public Map<String, ParkAvailabilityDate> retrieveParkAvailability(List<String> guestXids, String startDate, String endDate) throws IOException {
        // All four arguments go into the path, so each is checked: null fails with
        // NullPointerException and an empty guest list with IllegalStateException.
        Preconditions.checkNotNull(guestXids, "guestXids cannot be null!");
        Preconditions.checkState(!guestXids.isEmpty(), "guestXids cannot be empty!");
        Preconditions.checkNotNull(startDate, "startDate cannot be null!");
        Preconditions.checkNotNull(endDate, "endDate cannot be null!");

        // For start S, end E and guests G1, G2 this gives
        // "park;start-date=S;end-date=E;guest-xids=G1,G2".
        String resourceString = String.format("park;start-date=%s;end-date=%s;guest-xids=%s",
                startDate, endDate, Joiner.on(',').join(guestXids));
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.getBuilder().registerTypeAdapter(Date.class, new DateDeserializer(time));
        // GET with includeAssets=false and includeParkSchedules=true, decoded into the shared park
        // availability response.
        ParkAvailabilityResponse parkAvailabilityResponse = oAuthApiClient.get(
                environment.getFastPassServiceUrl(), ParkAvailabilityResponse.class)
                .withGuestAuthentication()
                .appendPath("orchestration")
                .appendEncodedPath(resourceString)
                .withParam("includeAssets", Boolean.toString(false))
                .withParam("includeParkSchedules", Boolean.toString(true))
                .withResponseDecoder(decoder)
                .withConnectionTimeout(15000)
                .withReadTimeout(15000)
                .acceptsJson()
                .setJsonContentType()
                .execute()
                .getPayload();

        // Only the response's parks list is used; the transformer turns it into a map of
        // ParkAvailabilityDate values keyed by string.
        return ParkAvailabilityDateTransformer
                .transformParkAvailabilityDateMap(parkAvailabilityResponse.getParks());
    }
    @Override
    public void cleanCache() {

    }

    @Override
    public FastPassApiClient noCache() {
        return null;
    }

    @Override
    public FastPassApiClient preload() {
        return null;
    }

    @Override
    public AllPartyMembers retrieveAllPartyMembers(String swid, boolean includeAssets) throws IOException {
        return null;
    }

    @Override
    public EligibleDates retrieveEligibleDates(String swid) throws IOException {
        return null;
    }

    @Override
    public PartyForEntitlement retrievePartyForEntitlement(String swid, String entitlementId, boolean includeAssets) throws IOException {
        return null;
    }

    @Override
    public TimeAndExperienceOffers retrieveTimeAndExperienceOffers(String swid, String parkId, String startDate, List<String> guestXids, String entitlementId, List<String> guestAddedXids, List<String> guestRemovedXids, boolean isAlreadyBooked) throws IOException {
        return null;
    }

    @Override
    public TimeAndExperienceOffers retrieveTimeAndExperienceOffers(String swid, String parkId, String startDate, String endDate, List<String> guestXids, String entitlementId, List<String> guestAddedXids, List<String> guestRemovedXids, boolean isAlreadyBooked) throws IOException {
        return null;
    }
}
