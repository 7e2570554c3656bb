/*
 * Wraps the remote booking service's HTTP calls behind the FastPassApiClient interface: the
 * request methods check their arguments, build a request through the injected OAuthApiClient
 * against the environment's service base URL with guest authentication, execute it, and turn the
 * JSON payload into a model object, mostly through a transformer. The injected Time is handed to
 * every DateDeserializer, so dates in all responses are parsed with the same Time instance. The
 * two offer-search overloads share a private helper that starts the POST request, adds the park
 * and date path segments, the optional body and the query parameters. Each overload then appends
 * its own offers segment and executes the request. The class keeps no state besides its three
 * injected fields, so calls do not depend on one another's order.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.business.model.AllPartyMembersResponse;
import com.evtetec.pelretia.service.business.model.BookStatusResponse;
import com.evtetec.pelretia.service.business.model.LockOfferResponse;
import com.evtetec.pelretia.service.business.model.ParkAvailabilityResponse;
import com.evtetec.pelretia.service.business.model.PartyForEntitlementResponse;
import com.evtetec.pelretia.service.business.model.TimeAndExperienceOffersResponse;
import com.evtetec.pelretia.service.business.tranformer.AllPartyMembersTransformer;
import com.evtetec.pelretia.service.business.tranformer.BookOfferTransformer;
import com.evtetec.pelretia.service.business.tranformer.LockOfferTransformer;
import com.evtetec.pelretia.service.business.tranformer.ParkAvailabilityDateTransformer;
import com.evtetec.pelretia.service.business.tranformer.PartyForEntitlementTransformer;
import com.evtetec.pelretia.service.business.tranformer.TimeAndExperienceOffersTransformer;
import com.evtetec.pelretia.service.business.tranformer.UpdatePartyOffersTransformer;
import com.evtetec.pelretia.service.deserializer.DateDeserializer;
import com.evtetec.pelretia.service.deserializer.EntitlementStatusDeserializer;
import com.evtetec.pelretia.service.model.AllPartyMembers;
import com.evtetec.pelretia.service.model.BookStatus;
import com.evtetec.pelretia.service.model.EligibleDates;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.evtetec.pelretia.service.model.FastPassEnvironment;
import com.evtetec.pelretia.service.model.LockOffer;
import com.evtetec.pelretia.service.model.ParkAvailabilityDate;
import com.evtetec.pelretia.service.model.PartyForEntitlement;
import com.evtetec.pelretia.service.model.TimeAndExperienceOffers;
import com.evtetec.pelretia.service.model.UpdatePartyOffers;
import com.evtetec.pelretia.service.utils.CollectionsUtils;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

/**
 * The three fields are set once by constructor injection and only read afterwards by the request
 * methods.
 */
public class FastPassApiClientImpl implements FastPassApiClient {

    /**
     * Takes one %s argument, the cache region name.
     */
    private static final String CACHE_REGION_CLEANED_MESSAGE = "Cache region: %s cleaned";

    private final OAuthApiClient oAuthApiClient;
    private final FastPassEnvironment environment;
    /**
     * Visible to subclasses; passed to each DateDeserializer and to the all-party-members
     * transformer.
     */
    protected final Time time;

    /**
     * No null checks are made here, so a missing dependency only shows up as a
     * NullPointerException on the first request that uses it.
     */
    @Inject
    public FastPassApiClientImpl(OAuthApiClient oAuthApiClient, FastPassEnvironment environment, Time time) {
        this.oAuthApiClient = oAuthApiClient;
        this.environment = environment;
        this.time = time;
    }

    /**
     * <p>Retrieves all party members for the given SWID, including ineligible guests.
     *
     * @param swid          The SWID
     * @param includeAssets whether assets are included in the response
     * @return The party members
     * @throws IOException if the underlying api client fails
     */
    @Override
    public AllPartyMembers retrieveAllPartyMembers(String swid, boolean includeAssets) throws IOException {

        // Guava's checkNotNull throws NullPointerException with this message before any request is
        // built.
        checkNotNull(swid, "swid cannot be null!");

        // Both type adapters are registered on the decoder's builder before the decoder is handed
        // to the request, so Date and EntitlementStatus fields in the payload go through them.
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        GsonBuilder builder = decoder.getBuilder();
        builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        builder.registerTypeAdapter(EntitlementStatus.class, new EntitlementStatusDeserializer());

        HttpApiClient.RequestBuilder<AllPartyMembersResponse> requestBuilder = oAuthApiClient.get(environment.getServiceBaseUrl(), AllPartyMembersResponse.class)
                .withGuestAuthentication();
        // Standard HTTP directive asking caches not to answer with a stored response, so the party
        // list is fetched fresh.
        requestBuilder.withHeader("Cache-Control", "no-cache, max-age=0");
        // Each appendPath call adds one segment, giving party followed by the swid as the next
        // segment.
        requestBuilder.appendPath("party");
        requestBuilder.appendPath(swid);
        // Boolean.toString yields the literal "true" or "false" the service receives.
        requestBuilder.withParam("includeAssets", Boolean.toString(includeAssets));
        requestBuilder.withParam("includeIneligibleGuests", Boolean.toString(true));
        requestBuilder.withResponseDecoder(decoder);
        requestBuilder.acceptsJson();
        requestBuilder.setJsonContentType();

        // Any IOException from execute propagates to the caller unchanged; no retry or fallback
        // happens here.
        AllPartyMembersResponse allPartyMembersResponse = requestBuilder.execute().getPayload();

        // The transformer receives the Time instance as well as the payload.
        return AllPartyMembersTransformer.transformAllPartyMembersResponse(allPartyMembersResponse, time);
    }

    /**
     * Same request as retrieveAllPartyMembers with the entitlementId as a third path segment, no
     * includeIneligibleGuests parameter, and a transformer that does not take the Time.
     */
    @Override
    public PartyForEntitlement retrievePartyForEntitlement(String swid, String entitlementId, boolean includeAssets) throws IOException {

        checkNotNull(swid, "swid cannot be null!");
        checkNotNull(entitlementId, "entitlementId cannot be null!");

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        GsonBuilder builder = decoder.getBuilder();
        builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        builder.registerTypeAdapter(EntitlementStatus.class, new EntitlementStatusDeserializer());

        HttpApiClient.RequestBuilder<PartyForEntitlementResponse> requestBuilder = oAuthApiClient.get(environment.getServiceBaseUrl(), PartyForEntitlementResponse.class)
                .withGuestAuthentication();
        requestBuilder.withHeader("Cache-Control", "no-cache, max-age=0");
        requestBuilder.appendPath("party");
        requestBuilder.appendPath(swid);
        requestBuilder.appendPath(entitlementId);
        requestBuilder.withParam("includeAssets", Boolean.toString(includeAssets));
        requestBuilder.withResponseDecoder(decoder);
        requestBuilder.acceptsJson();
        requestBuilder.setJsonContentType();

        PartyForEntitlementResponse partyForEntitlementResponse = requestBuilder.execute().getPayload();

        return PartyForEntitlementTransformer.transformPartyForEntitlementResponse(partyForEntitlementResponse);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EligibleDates retrieveEligibleDates(final String guestXids) throws IOException {
        // guestXids is one preformatted string here, not a list, and only null is rejected; an
        // empty string still produces a request.
        checkNotNull(guestXids, "guestXids cannot be null!");

        final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        final GsonBuilder builder = decoder.getBuilder();
        builder.registerTypeAdapter(Date.class, new DateDeserializer(time));

        // The payload is decoded straight into EligibleDates and returned without a transformer.
        HttpApiClient.RequestBuilder<EligibleDates> requestBuilder =
                oAuthApiClient.get(environment.getServiceBaseUrl(), EligibleDates.class).withGuestAuthentication();
        requestBuilder.withResponseDecoder(decoder);
        // The value goes into a matrix parameter as given; for "a,b" the segment is
        // "eligible-dates;guest-xids=a,b".
        requestBuilder.appendEncodedPath("eligible-dates;guest-xids=" + guestXids);
        requestBuilder.acceptsJson();

        return requestBuilder.execute().getPayload();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, ParkAvailabilityDate> retrieveParkAvailability(final List<String> guestXids, final String
            startDate, final String endDate) throws IOException {
        checkNotNull(guestXids, "guestXids cannot be null!");
        // An empty list fails here with Guava's IllegalStateException rather than producing an
        // empty guest-xids value.
        checkState(!guestXids.isEmpty(), "guestXids cannot be empty!");
        checkNotNull(startDate, "startDate cannot be null!");
        checkNotNull(endDate, "endDate cannot be null!");

        // For guestXids [x1, x2], startDate s and endDate e this yields
        // "park;start-date=s;end-date=e;guest-xids=x1,x2"; Guava's Joiner throws
        // NullPointerException if a list element is null.
        final String path = String.format("park;start-date=%s;end-date=%s;guest-xids=%s", startDate, endDate,
                Joiner.on(',').join(guestXids));

        final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        final GsonBuilder builder = decoder.getBuilder();
        builder.registerTypeAdapter(Date.class, new DateDeserializer(time));

        HttpApiClient.RequestBuilder<ParkAvailabilityResponse> requestBuilder =
                oAuthApiClient.get(environment.getServiceBaseUrl(), ParkAvailabilityResponse.class)
                        .withGuestAuthentication();
        requestBuilder.appendEncodedPath(path);
        // Assets are always left out and park schedules always included, whatever the caller
        // wants.
        requestBuilder.withParam("includeAssets", Boolean.toString(false));
        requestBuilder.withParam("includeParkSchedules", Boolean.toString(true));
        requestBuilder.withResponseDecoder(decoder);
        requestBuilder.acceptsJson();
        requestBuilder.setJsonContentType();

        final ParkAvailabilityResponse parkAvailabilityResponse = requestBuilder.execute().getPayload();

        // Only the parks part of the response is transformed; the result is a map keyed by String.
        return ParkAvailabilityDateTransformer.transformParkAvailabilityDateMap(parkAvailabilityResponse.getParks());
    }

    @Override
    public LockOffer lockOffer(String offerId) throws IOException {
        checkNotNull(offerId, "offerId cannot be null!");
        // A null id fails with NullPointerException above, an empty one here with
        // IllegalStateException.
        checkState(!offerId.isEmpty(), "offerId cannot be empty!");

        final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.getBuilder().registerTypeAdapter(Date.class, new DateDeserializer(time));

        // A POST to inventory followed by the offer id, sent with no body.
        HttpApiClient.RequestBuilder<LockOfferResponse> requestBuilder =
                oAuthApiClient.post(environment.getServiceBaseUrl(), LockOfferResponse.class).withGuestAuthentication();
        requestBuilder.withHeader("Cache-Control", "no-cache, max-age=0");
        requestBuilder.appendPath("inventory");
        requestBuilder.appendPath(offerId);
        requestBuilder.withResponseDecoder(decoder);
        requestBuilder.acceptsJson();
        requestBuilder.setJsonContentType();

        final LockOfferResponse lockOfferResponse = requestBuilder.execute().getPayload();

        return LockOfferTransformer.transformLockOfferResponse(lockOfferResponse);
    }

    @Override
    public BookStatus bookOffer(String offer, List<String> entitlementsToCancel, List<String> guestsToExclude) throws IOException {

        // Only offer is checked; the two lists are not validated and are added to the body only
        // when CollectionsUtils.isEmpty reports them as non-empty.
        checkNotNull(offer, "offer cannot be null!");

        final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        GsonBuilder builder = decoder.getBuilder();
        builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        builder.registerTypeAdapter(EntitlementStatus.class, new EntitlementStatusDeserializer());

        // For entitlementsToCancel [e1] and an empty guestsToExclude the body is
        // {"entitlementsToCancel": [e1]}.
        final Map<String, Object> body = Maps.newHashMap();
        if (!CollectionsUtils.isEmpty(entitlementsToCancel)) {
            body.put("entitlementsToCancel", entitlementsToCancel);
        }

        if (!CollectionsUtils.isEmpty(guestsToExclude)) {
            body.put("guestsToExclude", guestsToExclude);
        }

        HttpApiClient.RequestBuilder<BookStatusResponse> requestBuilder = oAuthApiClient.post(environment.getServiceBaseUrl(), BookStatusResponse.class)
                .withGuestAuthentication();
        requestBuilder.withHeader("Cache-Control", "no-cache, max-age=0");
        requestBuilder.appendPath("offer");
        requestBuilder.appendPath(offer);
        // The body map is attached here even when it holds no entries.
        requestBuilder.withBody(body);
        requestBuilder.withResponseDecoder(decoder);
        requestBuilder.acceptsJson();
        requestBuilder.setJsonContentType();

        BookStatusResponse bookStatusResponse = requestBuilder.execute().getPayload();

        return BookOfferTransformer.transformBookStatusResponse(bookStatusResponse);
    }

    @Override
    public TimeAndExperienceOffers retrieveTimeAndExperienceOffers(String parkId, String date, String startTime, String endTime,
                                                                   List<String> guestXids, String experienceId, List<String> entitlementsToReplace,
                                                                   List<String> conflictEntitlementsToCancel, boolean includeAssets) throws IOException {
        // parkId and date are checked inside the helper; these checks cover the values used only
        // by this overload.
        checkNotNull(startTime, "startTime cannot be null!");
        checkNotNull(endTime, "endTime cannot be null!");
        checkNotNull(guestXids, "guestXids cannot be null!");
        // An empty list fails with IllegalArgumentException here, unlike the checkState calls used
        // elsewhere in this class.
        if (guestXids.isEmpty()) throw new IllegalArgumentException("guestXids must not be empty.");

        // The helper must run first: it creates the builder and appends the park, parkId and date
        // segments that the offers segment below must follow.
        HttpApiClient.RequestBuilder<TimeAndExperienceOffersResponse> requestBuilder =
                timeAndExperienceOffersResponseRequestBuilder(parkId, date, experienceId, entitlementsToReplace,
                        conflictEntitlementsToCancel, includeAssets);

        // The template becomes "offers;guest-xids=%s;start-time=%s;end-time=%s"; for guestXids [a,
        // b], start t1 and end t2 the segment is
        // "offers;guest-xids=a,b;start-time=t1;end-time=t2".
        requestBuilder.appendEncodedPath(String.format(Joiner.on(';')
                        .join("offers", "guest-xids=%s", "start-time=%s", "end-time=%s"), Joiner.on(',').join(guestXids),
                startTime, endTime));
        requestBuilder.setJsonContentType();
        requestBuilder.acceptsJson();

        TimeAndExperienceOffersResponse timeAndExperienceOffersResponse = requestBuilder.execute().getPayload();

        return TimeAndExperienceOffersTransformer.transformAllPartyMembersResponse(timeAndExperienceOffersResponse);
    }

    @Override
    public TimeAndExperienceOffers retrieveTimeAndExperienceOffers(String parkId, String date, String filterTime,
                                                                   List<String> guestXids, String experienceId, List<String> entitlementsToReplace,
                                                                   List<String> conflictEntitlementsToCancel, boolean includeAssets) throws IOException {
        // Variant that filters on one time instead of a start and end pair; parkId and date are
        // again checked in the helper.
        checkNotNull(filterTime, "filterTime cannot be null!");
        checkNotNull(guestXids, "guestXids cannot be null!");
        if (guestXids.isEmpty()) throw new IllegalArgumentException("guestXids must not be empty.");

        HttpApiClient.RequestBuilder<TimeAndExperienceOffersResponse> requestBuilder =
                timeAndExperienceOffersResponseRequestBuilder(parkId, date, experienceId, entitlementsToReplace,
                        conflictEntitlementsToCancel, includeAssets);

        // For guestXids [a] and filterTime f the segment is "offers;guest-xids=a;filter-time=f".
        requestBuilder.appendEncodedPath(String.format(Joiner.on(';')
                        .join("offers", "guest-xids=%s", "filter-time=%s"), Joiner.on(',').join(guestXids),
                filterTime));
        requestBuilder.setJsonContentType();
        requestBuilder.acceptsJson();

        TimeAndExperienceOffersResponse timeAndExperienceOffersResponse = requestBuilder.execute().getPayload();

        return TimeAndExperienceOffersTransformer.transformAllPartyMembersResponse(timeAndExperienceOffersResponse);
    }

    @Override
    public void cleanCache() {
        String.format(CACHE_REGION_CLEANED_MESSAGE, "fastpass_plus");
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
    public void cancelOfferSet(String requestId) throws IOException {
        // Only null is rejected; an empty id still produces "offer;request-id=".
        checkNotNull(requestId, "requestId cannot be null!");

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();

        // The response is decoded as a plain Object because nothing is read from it, and the
        // decoder gets no type adapters.
        HttpApiClient.RequestBuilder<Object> requestBuilder = oAuthApiClient.delete(environment.getServiceBaseUrl(), Object.class)
                .withGuestAuthentication();
        requestBuilder.withHeader("Cache-Control", "no-cache, max-age=0");
        requestBuilder.appendEncodedPath(String.format("offer;request-id=%s", requestId));
        requestBuilder.withResponseDecoder(decoder);
        requestBuilder.acceptsJson();
        requestBuilder.setJsonContentType();

        // The payload is discarded; the method returns normally unless execute throws.
        requestBuilder.execute();
    }

    @Override
    public void cancelEntitlements(List<String> entitlements) throws IOException {
        checkNotNull(entitlements, "entitlements cannot be null!");
        // Rejects an empty list so the request never carries an empty entitlement-ids value.
        checkState(!entitlements.isEmpty(), "entitlements cannot be empty!");

        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();

        HttpApiClient.RequestBuilder<Object> requestBuilder = oAuthApiClient.delete(environment.getServiceBaseUrl(), Object.class)
                .withGuestAuthentication();
        requestBuilder.withHeader("Cache-Control", "no-cache, max-age=0");
        // For entitlements [e1, e2] the segment is "entitlement;entitlement-ids=e1,e2".
        requestBuilder.appendEncodedPath(String.format(Joiner.on(';')
                .join("entitlement", "entitlement-ids=%s"), Joiner.on(',').join(entitlements)));
        requestBuilder.withResponseDecoder(decoder);
        requestBuilder.acceptsJson();
        requestBuilder.setJsonContentType();

        requestBuilder.execute();
    }

    @Override
    public UpdatePartyOffers updatePartyForEntitlement(String swid, String entitlementId, List<String> guestAddedXids,
                                                       List<String> guestRemovedXids, List<String> entitlementsToCancel, boolean includeAssets) throws IOException {
        checkNotNull(swid, "swid cannot be null!");
        checkNotNull(entitlementId, "entitlementId cannot be null!");
        // The guest lists must be non-null but may be empty, which yields an empty value such as
        // "add-guest-xids=".
        checkNotNull(guestAddedXids, "guestAddedXids cannot be null!");
        checkNotNull(guestRemovedXids, "guestRemovedXids cannot be null!");

        final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.getBuilder().registerTypeAdapter(Date.class, new DateDeserializer(time));
        final Map<String, Object> body = Maps.newHashMap();
        if (!CollectionsUtils.isEmpty(entitlementsToCancel)) {
            body.put("entitlementsToCancel", entitlementsToCancel);
        }
        // The response shares the offers response type and is then converted by the party-offers
        // transformer rather than the offers transformer.
        HttpApiClient.RequestBuilder<TimeAndExperienceOffersResponse> requestBuilder =
                oAuthApiClient.post(environment.getServiceBaseUrl(), TimeAndExperienceOffersResponse.class).withGuestAuthentication();
        requestBuilder.withResponseDecoder(decoder);
        requestBuilder.withParam("includeAssets", Boolean.toString(includeAssets));
        // The literal goes through appendEncodedPath while the caller's swid goes through
        // appendPath.
        requestBuilder.appendEncodedPath("party");
        requestBuilder.appendPath(swid);
        // Unlike bookOffer, no body is attached when there is nothing to cancel.
        if (!body.isEmpty()) {
            requestBuilder.withBody(body);
        }
        // The segment starts with the entitlement id itself and lists removed guests before added
        // ones, so the format arguments follow that order rather than the parameter order: id E,
        // removed [r], added [] gives "E;remove-guest-xids=r;add-guest-xids=".
        requestBuilder.appendEncodedPath(String.format(Joiner.on(';')
                .join(entitlementId, "remove-guest-xids=%s", "add-guest-xids=%s"),
                Joiner.on(',').join(guestRemovedXids), Joiner.on(',').join(guestAddedXids)));
        requestBuilder.setJsonContentType();
        requestBuilder.acceptsJson();
        TimeAndExperienceOffersResponse timeAndExperienceOffersResponse = requestBuilder.execute().getPayload();
        return UpdatePartyOffersTransformer.transformTimeAndExperienceOfferResponse(timeAndExperienceOffersResponse);
    }

    @Override
    public UpdatePartyOffers updatePartyForEntitlement(String swid, List<String> entitlements, List<String> guestAddedXids,
                                                       List<String> guestRemovedXids, List<String> entitlementsToCancel, boolean includeAssets) throws IOException {
        checkNotNull(swid, "swid cannot be null!");
        checkNotNull(entitlements, "entitlements cannot be null!");
        // An empty entitlement list fails with IllegalStateException before any request is built.
        checkState(!entitlements.isEmpty(), "entitlements cannot be empty!");
        checkNotNull(guestAddedXids, "guestAddedXids cannot be null!");
        checkNotNull(guestRemovedXids, "guestRemovedXids cannot be null!");

        final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.getBuilder().registerTypeAdapter(Date.class, new DateDeserializer(time));
        final Map<String, Object> body = Maps.newHashMap();
        if (!CollectionsUtils.isEmpty(entitlementsToCancel)) {
            body.put("entitlementsToCancel", entitlementsToCancel);
        }
        HttpApiClient.RequestBuilder<TimeAndExperienceOffersResponse> requestBuilder =
                oAuthApiClient.post(environment.getServiceBaseUrl(), TimeAndExperienceOffersResponse.class).withGuestAuthentication();
        requestBuilder.withResponseDecoder(decoder);
        requestBuilder.withParam("includeAssets", Boolean.toString(includeAssets));
        requestBuilder.appendEncodedPath("party");
        requestBuilder.appendPath(swid);
        if (!body.isEmpty()) {
            requestBuilder.withBody(body);
        }
        // For entitlements [e1, e2], removed [r] and added [n] the segment is
        // "update;entitlement-ids=e1,e2;remove-guest-xids=r;add-guest-xids=n".
        requestBuilder.appendEncodedPath(String.format(Joiner.on(';').join("update", "entitlement-ids=%s", "remove-guest-xids=%s",
                "add-guest-xids=%s"), Joiner.on(',').join(entitlements),
                Joiner.on(',').join(guestRemovedXids), Joiner.on(',').join(guestAddedXids))
        );
        requestBuilder.setJsonContentType();
        requestBuilder.acceptsJson();
        TimeAndExperienceOffersResponse timeAndExperienceOffersResponse = requestBuilder.execute().getPayload();
        return UpdatePartyOffersTransformer.transformTimeAndExperienceOfferResponse(timeAndExperienceOffersResponse);
    }

    /**
     * Returns the request unexecuted so the calling overload can append its offers segment and set
     * headers before calling execute.
     */
    private HttpApiClient.RequestBuilder<TimeAndExperienceOffersResponse> timeAndExperienceOffersResponseRequestBuilder(
            String parkId,
            String date,
            String experienceId,
            List<String> entitlementsToReplace,
            List<String> conflictEntitlementsToCancel,
            boolean includeAssets)
    {
        checkNotNull(parkId, "parkId cannot be null!");
        checkNotNull(date, "date cannot be null!");

        final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        decoder.getBuilder().registerTypeAdapter(Date.class, new DateDeserializer(time));
        final Map<String, Object> body = Maps.newHashMap();
        // Each list becomes a body key only when it has entries; with both empty the request is
        // sent without a body.
        if (!CollectionsUtils.isEmpty(entitlementsToReplace)) {
            body.put("entitlementsToReplace", entitlementsToReplace);
        }

        if (!CollectionsUtils.isEmpty(conflictEntitlementsToCancel)) {
            body.put("conflictEntitlementsToCancel", conflictEntitlementsToCancel);
        }

        HttpApiClient.RequestBuilder<TimeAndExperienceOffersResponse> requestBuilder =
                oAuthApiClient.post(environment.getServiceBaseUrl(), TimeAndExperienceOffersResponse.class).withGuestAuthentication();
        requestBuilder.withResponseDecoder(decoder);
        requestBuilder.withParam("includeAssets", Boolean.toString(includeAssets));
        // park, parkId and date are appended in this order through appendEncodedPath, with the
        // caller's values inserted as given by this class.
        requestBuilder.appendEncodedPath("park");
        requestBuilder.appendEncodedPath(parkId);
        requestBuilder.appendEncodedPath(date);

        if (!body.isEmpty()) {
            requestBuilder.withBody(body);
        }

        // The experience filter is optional; a null id leaves the query parameter out entirely.
        if (experienceId != null) {
            requestBuilder.withParam("experienceId", experienceId);
        }

        return requestBuilder;
    }
}
