/*
 * Implements the fast-pass manager by fetching party, offer, park-availability and itinerary data
 * from the remote API clients, joining it with facility and view-area records from the local DAOs,
 * and wrapping most results in event objects. Most public methods read the user's swid from the
 * authentication manager, call a service, then turn service models into UI models through the
 * functions and predicates declared at the top of the class and the static transforms on the model
 * classes. An IOException becomes the event's exception, while some HTTP status codes become flags
 * on a successful result. Many calls choose between the cached client and its noCache() variant.
 * Offer searches store the service request id on their event, and cancelOfferSet sends a request
 * id back to the service.
 */
package com.evtetec.pelretia.fastpassui.commons.manager;

import android.util.Pair;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.facilityui.model.FacilityFinderItem;
import com.evtetec.pelretia.facilityui.model.FacilityType;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.fastpassui.commons.Constants;
import com.evtetec.pelretia.fastpassui.commons.FastPassPopulateListener;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassMyPlanApiClient;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassDiningReservationItem;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassItineraryItem;
import com.evtetec.pelretia.fastpassui.commons.api_client.model.FastPassXPassItem;
import com.evtetec.pelretia.fastpassui.commons.functions.FastPassCommonFunctions;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassDetailPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassLockOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassNonStandardDetailPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferByGroup;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPark;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkAvailableTimes;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassParkTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnPartyGroupByRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberRelationship;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModelGroupByDate;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassReviewAndConfirmPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.map.ViewAreaFinderItem;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.FastPassUserPlansByDate;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.UserPlan;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.FastPassApiClient;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.AllPartyMembers;
import com.evtetec.pelretia.service.model.Avatar;
import com.evtetec.pelretia.service.model.BookStatus;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.ExperienceOfferSets;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.GuestType;
import com.evtetec.pelretia.service.model.LockOffer;
import com.evtetec.pelretia.service.model.NonStandardParty;
import com.evtetec.pelretia.service.model.OfferTime;
import com.evtetec.pelretia.service.model.ParkAvailabilityDate;
import com.evtetec.pelretia.service.model.ParkAvailabilitySchedule;
import com.evtetec.pelretia.service.model.PartyForEntitlement;
import com.evtetec.pelretia.service.model.PartyMember;
import com.evtetec.pelretia.service.model.SpecificTimes;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.evtetec.pelretia.service.model.StandardParty;
import com.evtetec.pelretia.service.model.TimeAndExperienceOffers;
import com.evtetec.pelretia.service.model.TimePeriod;
import com.evtetec.pelretia.service.model.UpdatePartyOffers;
import com.evtetec.pelretia.service.model.fnf.Friend;
import com.evtetec.pelretia.service.utils.CollectionsUtils;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Fast Pass Manager implementation.
 */
public class FastPassManagerImpl implements FastPassManager {


    // Transform functions

    private final Function<PartyMember, String> transformToPartyMemberFunction = new Function<PartyMember, String>() {
        // Key function for Maps.uniqueIndex over party members: each member is indexed by its id,
        // so two members with the same id make uniqueIndex throw IllegalArgumentException.
        @Nullable
        @Override
        public String apply(@Nonnull PartyMember partyMember) {
            return partyMember.getId();
        }
    };

    /**
     * Maps a member to its avatar id and substitutes the empty string for null, because the result
     * becomes a key of an ImmutableMap, which rejects null keys. FluentIterable.toMap keeps only
     * distinct keys, so members that share an avatar id, or that all lack one, collapse into a
     * single entry of the avatar map.
     */
    private final Function<PartyMember, String> transformToListOfAvatarIdsFunction = new Function<PartyMember, String>() {
        @Nullable
        @Override
        public String apply(@Nonnull PartyMember partyMember) {
            return partyMember.getAvatarId() != null ? partyMember.getAvatarId() : "";
        }
    };

    /**
     * Facility db id of a standard party's experience; these ids are what getStringFacilityMap
     * sends to the facility DAO.
     */
    private final Function<StandardParty, String> transformStandardPartyToIdFunction = new Function<StandardParty, String>() {
        @Nullable
        @Override
        public String apply(@Nonnull StandardParty input) {
            return input.getExperience().getFacilityDbId();
        }
    };

    /**
     * Facility db id of one experience inside a non-standard party; applied after the parties have
     * been flattened into a single stream of experiences.
     */
    private final Function<Experience, String> transformNonStandardPartyExperienceToIdFunction = new Function<Experience, String>() {
        @Nullable
        @Override
        public String apply(@Nonnull Experience experience) {
            return experience.getFacilityDbId();
        }
    };

    /**
     * Facility db id of an offer set's experience; the ids produced here become the keys that
     * createPredicateToExcludeFacilitiesThatAreNotOnMap later checks.
     */
    private final Function<ExperienceOfferSets, String> transformExperienceOfferSetsToIdFunction = new Function<ExperienceOfferSets, String>() {
        @Nullable
        @Override
        public String apply(@Nonnull ExperienceOfferSets experienceOfferSets) {
            return experienceOfferSets.getExperience().getFacilityDbId();
        }
    };

    /**
     * Collects the view-area ids of an offer set: the location id of every offer time whose
     * location is present and differs from the experience's own facility id. Example: facility F
     * with offer times at locations F, L1, null and L2 yields [L1, L2]; the F entry and the null
     * entry are dropped. Duplicates are kept, so L1 on two offer times yields L1 twice.
     */
    private final Function<ExperienceOfferSets, Iterable<String>> transformExperienceOfferSetsToLocationIdFunction = new Function<ExperienceOfferSets, Iterable<String>>() {
        @Nullable
        @Override
        public Iterable<String> apply(@Nonnull ExperienceOfferSets experienceOfferSets) {
            ImmutableList.Builder<String> builder = ImmutableList.builder();
            // equals is called on facilityId, so the experience's facility id must be non-null; a
            // null location id is screened out by the first operand before the comparison.
            String facilityId = experienceOfferSets.getExperience().getFacilityDbId();
            for (OfferTime offerTime : experienceOfferSets.getOfferTimes()) {
                if (offerTime.getLocationDbId() != null && !facilityId.equals(offerTime.getLocationDbId())) {
                    builder.add(offerTime.getLocationDbId());
                }
            }
            return builder.build();
        }
    };

    /**
     * Location id of a standard party's experience; it is only applied after the view-area
     * predicate, so only parties that report a view area contribute an id.
     */
    private final Function<StandardParty, String> transformStandardPartyToLocationIdFunction = new Function<StandardParty, String>() {
        @Nullable
        @Override
        public String apply(@Nonnull StandardParty input) {
            return input.getExperience().getLocationDbId();
        }
    };

    /**
     * Location id of one non-standard experience; used only after
     * filterNonStandardPartyExperienceWithDiffLocationPredicate has kept experiences with a view
     * area.
     */
    private final Function<Experience, String> transformNonStandardPartyExperienceToLocationIdFunction = new Function<Experience, String>() {
        @Nullable
        @Override
        public String apply(@Nonnull Experience experience) {
            return experience.getLocationDbId();
        }
    };

    /**
     * Flattening step for transformAndConcat, so the experiences of all non-standard parties form
     * one stream that the id functions can then map.
     */
    private final Function<NonStandardParty, Iterable<Experience>> concatNonStandardPartiesExperiencesFunction = new Function<NonStandardParty, Iterable<Experience>>() {
        @Nullable
        @Override
        public Iterable<Experience> apply(@Nonnull NonStandardParty nonStandardParty) {
            return nonStandardParty.getExperiences();
        }
    };

    // Predicates

    private final Predicate<StandardParty> filterStandarPartyWithDiffLocationPredicate = new Predicate<StandardParty>() {

        // Keeps standard parties whose experience has a view area; only these parties' location
        // ids are sent to the view-area DAO, which keeps that lookup limited to parties that need
        // it.
        @Override
        public boolean apply(@Nonnull StandardParty input) {
            return input.hasViewArea();
        }
    };

    private final Predicate<Experience> filterNonStandardPartyExperienceWithDiffLocationPredicate = new Predicate<Experience>() {

        // Same test as the standard-party predicate, applied to a single non-standard experience
        // after flattening.
        @Override
        public boolean apply(@Nonnull Experience input) {
            return input.hasViewArea();
        }
    };

    /**
     * Builds a predicate that keeps a park availability entry only when it has a schedule for
     * parkDate with at least one specific time or at least one time period. An entry whose date
     * map is null, lacks parkDate, or whose schedule has both lists null or empty is dropped.
     * getFastPassEligibleParks applies it before filterParksWithConflictsByDate, which reads that
     * schedule without null checks.
     */
    private Predicate<Entry<String, ParkAvailabilityDate>> filterAvailableParkByDatePredicate(final String parkDate) {
        return new Predicate<Entry<String, ParkAvailabilityDate>>() {
            @Override
            public boolean apply(@Nonnull Entry<String, ParkAvailabilityDate> input) {
                ParkAvailabilitySchedule schedule;
                Map<String, ParkAvailabilitySchedule> mapDays = input.getValue().getDates();
                if (mapDays != null && mapDays.containsKey(parkDate)) {
                    schedule = mapDays.get(parkDate);
                } else {
                    schedule = null;
                }
                // && binds tighter than ||, so this reads as schedule present and (specific times
                // non-empty or time periods non-empty). Example: null specific times with one time
                // period passes; an empty specific-times list with null time periods fails.
                return schedule != null
                        && (schedule.getSpecificTimes() != null && !schedule.getSpecificTimes().isEmpty()
                        || schedule.getTimePeriods() != null && !schedule.getTimePeriods().isEmpty());
            }
        };
    }

    /**
     * Reduces a park availability entry to its map key; getFastPassEligibleParks compares these
     * keys with each park entry's database id.
     */
    private Function<Entry<String, ParkAvailabilityDate>, String> transformParkMapEntryToFacilityId() {
        return new Function<Entry<String, ParkAvailabilityDate>, String>() {

            @Nullable
            @Override
            public String apply(@Nonnull Entry<String, ParkAvailabilityDate> input) {
                return input.getKey();
            }
        };
    }

    /**
     * Facility id of an itinerary item; these ids drive the single facility lookup for the whole
     * My Plans list.
     */
    private final Function<FastPassItineraryItem, String> itineraryItemStringFunction = new Function<FastPassItineraryItem, String>() {
        @Nullable
        @Override
        public String apply(@Nullable FastPassItineraryItem input) {
            return input.getFacilityId();
        }
    };

    /**
     * Injected collaborators, all final and set once in the constructor; the manager keeps no
     * mutable state of its own between calls, so any caching lives in the clients.
     */
    private final FastPassApiClient apiClient;
    private final FriendsAndFamilyApiClient friendsAndFamilyApiClient;
    private final FastPassMyPlanApiClient myPlanApiClient;
    private final FacilityDAO facilityDAO;
    private final ViewAreaDAO viewAreaDAO;
    private final FacilityTypeContainer facilityTypeContainer;
    private final AuthenticationManager authenticationManager;
    /**
     * Values of the injected park map; getFastPassEligibleParks iterates them to produce one park
     * model per entry, while parkEntryMap itself is handed to the model transforms for lookups by
     * key.
     */
    private final Collection<ParkEntry> parkEntries;
    private final Map<String, ParkEntry> parkEntryMap;
    private final FacetCategoryConfig facetCategoryConfig;
    private final Time time;
    private final UserApiClient userApiClient;

    /**
     * All collaborators come from the injector; none are checked for null here, so a missing
     * binding shows up at the first call that uses it.
     */
    @Inject
    public FastPassManagerImpl(final FastPassApiClient apiClient,
                               final FriendsAndFamilyApiClient friendsAndFamilyApiClient,
                               final FastPassMyPlanApiClient myPlanApiClient,
                               final FacilityDAO facilityDAO,
                               final FacilityTypeContainer facilityTypeContainer,
                               final AuthenticationManager authenticationManager,
                               final UserApiClient userApiClient,
                               final ViewAreaDAO viewAreaDAO,
                               final Map<String, ParkEntry> parkEntryMap,
                               final FacetCategoryConfig facetCategoryConfig,
                               final Time time) {
        this.apiClient = apiClient;
        this.friendsAndFamilyApiClient = friendsAndFamilyApiClient;
        this.myPlanApiClient = myPlanApiClient;
        this.facilityDAO = facilityDAO;
        this.facilityTypeContainer = facilityTypeContainer;
        this.authenticationManager = authenticationManager;
        this.userApiClient = userApiClient;
        this.viewAreaDAO = viewAreaDAO;
        // parkEntries is taken from the same map rather than injected separately, so the
        // eligible-parks list and the id lookups come from one source of parks.
        this.parkEntries = parkEntryMap.values();
        this.parkEntryMap = parkEntryMap;
        this.facetCategoryConfig = facetCategoryConfig;
        this.time = time;
    }

    /**
     * Builds the dated list of fast-pass cards. Standard parties are kept when their operational
     * date is today or later and they have a booked entitlement; non-standard parties are kept by
     * their own date predicate and when some entitlement still has remaining uses. Both kinds
     * become card models, non-standard cards join the standard date group with the same date,
     * left-over non-standard cards get groups of their own, and the whole list is sorted by
     * operational date. noCache selects the uncached client.
     */
    @Override
    public FastPassManager.AllFastPassPartyModelGroupByDateEvent getAllFastPassPartyModelGroupByDate(final boolean noCache) {
        FastPassManager.AllFastPassPartyModelGroupByDateEvent allFastPassPartyModelGroupByDateEvent;
        try {
            String userSwid = authenticationManager.getUserSwid();
            // The second argument, false, is passed on every retrieveAllPartyMembers call in this
            // class.
            AllPartyMembers allPartyMembers = noCache ? apiClient.noCache().retrieveAllPartyMembers(userSwid, false)
                    : apiClient.retrieveAllPartyMembers(userSwid, false);
            // Today's date in the service date format with the time trimmed; the standard-party
            // predicate compares it as a string with each party's operational date.
            String currentDate = time.getServiceDateFormatter().format(time.getNowTrimed());
            List<StandardParty> standardParties = allPartyMembers.getStandardParties();
            // Order matters only for cost: the cheap date filter runs first, then the
            // entitlement-status filter from FastPassCommonFunctions; a party must pass both to
            // become a card.
            ImmutableList<StandardParty> standardPartiesFilteredByOperationalDate = FluentIterable.from(standardParties)
                    .filter(getStandardPartyFilterByDatePredicate(currentDate))
                    .filter(FastPassCommonFunctions.getPredicateToFilterStandardPartyWithSomeEntitlementBooked())
                    .toList();
            List<NonStandardParty> nonStandardParties = allPartyMembers.getNonStandardParties();
            ImmutableList<NonStandardParty> nonStandardPartiesFilteredByOperationalDate = FluentIterable.from(nonStandardParties)
                    .filter(FastPassNonStandardPartyModel.getNonStandardPartyFilterByDatePredicate(currentDate))
                    .filter(FastPassCommonFunctions.getPredicateToFilterNonStandardPartyWithSomeEntitlementWithRemainingUses())
                    .toList();

            // The lookup maps are built from the unfiltered party lists, so they also hold
            // facilities and view areas of parties the date and booking filters removed; the
            // transforms only read the entries they need.
            Map<String, Facility> facilityDbIdToFacilityMap = getStringFacilityMap(standardParties);
            Map<String, ViewArea> locationDbIdToViewAreaMap = getStringViewAreaMap(standardParties);
            Map<String, Facility> facilityDbIdToFacilityMapForNonStandard =
                    getStringFacilityMapForNonStandard(nonStandardParties);
            Map<String, ViewArea> locationDbIdToViewAreasMapForNonStandard =
                    getStringViewAreasMapForNonStandard(nonStandardParties);

            // Each kept standard party becomes one card model through the shared transform, using
            // the facility, view-area and park maps built above.
            ImmutableList<FastPassPartyModel> fastPassPartyModels = FluentIterable
                    .from(standardPartiesFilteredByOperationalDate)
                    .transform(FastPassPartyModel.getStandardPartyToStandardPartyModelTransform(
                            facilityDbIdToFacilityMap, locationDbIdToViewAreaMap, parkEntryMap)).toList();
            ImmutableList<FastPassNonStandardPartyModel> fastPassNonStandardCardModels = FluentIterable
                    .from(nonStandardPartiesFilteredByOperationalDate)
                    .transform(FastPassNonStandardPartyModel.getNonStandardPartyToStandardPartyModelTransform(
                            facilityDbIdToFacilityMapForNonStandard, locationDbIdToViewAreasMapForNonStandard,
                            parkEntryMap)).toList();

            // Groups the standard card models by date; each group is then completed with the
            // non-standard cards of the same date in the loop below.
            List<FastPassPartyModelGroupByDate> fastPassPartyModelGroupByDateList =
                    FastPassPartyModelGroupByDate.transformFastPassPartyModelToFastPassPartyModelGroupByDate(
                            fastPassPartyModels);

            List<FastPassNonStandardPartyModel> fastPassNonStandardCardModelsAssigned = Lists.newArrayList();

            // For each standard date group, the non-standard cards whose dates match the group
            // date (passed as both start and end) are attached, the group's entitlements are
            // fused, and the attached cards are remembered so they are not emitted a second time
            // below.
            for (FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate : fastPassPartyModelGroupByDateList) {
                ImmutableList<FastPassNonStandardPartyModel> fastPassNonStandardCardModelsWithActualDate = FluentIterable
                        .from(fastPassNonStandardCardModels)
                        .filter(FastPassNonStandardPartyModel.getNonStandardModelSameDatesPredicate(fastPassPartyModelGroupByDate.getDate(),
                                fastPassPartyModelGroupByDate.getDate())).toList();
                fastPassPartyModelGroupByDate.setFastPassNonStandardCardModels(fastPassNonStandardCardModelsWithActualDate);
                fastPassPartyModelGroupByDate.fuseAllEntitlements();
                fastPassNonStandardCardModelsAssigned.addAll(fastPassNonStandardCardModelsWithActualDate);
            }

            // Non-standard cards not attached to any standard group are turned into groups of
            // their own and appended. Predicates.in uses the list's contains, so whether a card
            // was assigned is decided by equals on the card models.
            Iterable<FastPassPartyModelGroupByDate> fastPartyModelsGroupByDate =
                    Iterables.concat(fastPassPartyModelGroupByDateList,
                            FastPassPartyModelGroupByDate.transformNonFastPassPartyModelToFastPassPartyModelGroupByDate(
                                    Collections2.filter(fastPassNonStandardCardModels,
                                            Predicates.not(Predicates.in(fastPassNonStandardCardModelsAssigned))))
                    );

            // Sorting after the concatenation interleaves standard groups and standalone
            // non-standard groups by operational date instead of listing one kind after the other.
            fastPartyModelsGroupByDate = FluentIterable.from(fastPartyModelsGroupByDate).toSortedList(
                    FastPassPartyModelGroupByDate.getFastPassPartyModelGroupByDateComparatorByOpDate());

            // One more service call resolves the user's xid from the swid; it is made only after
            // all party data has been processed.
            String userXid = userApiClient.getUserIds(userSwid).getXid();

            // The event carries the filtered standard parties but the unfiltered non-standard
            // party list, together with the user's xid.
            allFastPassPartyModelGroupByDateEvent = new FastPassManager.AllFastPassPartyModelGroupByDateEvent(
                    standardPartiesFilteredByOperationalDate, nonStandardParties, userXid);
            allFastPassPartyModelGroupByDateEvent.setResult(Lists.newArrayList(fastPartyModelsGroupByDate));
            // True when the service returned at least one uncapped eligible guest; an empty list
            // gives false.
            allFastPassPartyModelGroupByDateEvent.setHasUncappedEligibleGuests(!allPartyMembers.getUncappedEligibleGuests().isEmpty());

        } catch (IOException e) {
            // An IOException from any of the service calls replaces the whole result with an event
            // that holds only the exception; no partial card list is returned.
            allFastPassPartyModelGroupByDateEvent = new FastPassManager.AllFastPassPartyModelGroupByDateEvent();
            allFastPassPartyModelGroupByDateEvent.setException(e);
        }
        return allFastPassPartyModelGroupByDateEvent;
    }

    /**
     * Reloads all party members without cache, keeps the members accepted by the filter built from
     * the given models, and converts them to member models carrying avatar images and the user's
     * xid. An empty uncapped-id list is passed to the transform, so none of these models are built
     * with uncapped ids.
     */
    @Override
    public FastPassManager.FastPassPartyMembersWithConflictsSolvedEvent getPartyMembersWithConflictsSolved(final List<FastPassPartyMemberModel> fastPassPartyMemberModels) {
        FastPassManager.FastPassPartyMembersWithConflictsSolvedEvent event = new FastPassManager.FastPassPartyMembersWithConflictsSolvedEvent();
        try {
            String swid = authenticationManager.getUserSwid();
            // The cache is always bypassed here, so the member list reflects the service state
            // after conflicts were changed.
            AllPartyMembers allPartyMembers = apiClient.noCache().retrieveAllPartyMembers(swid, false);
            List<PartyMember> members = FluentIterable.from(allPartyMembers.getPartyMembers())
                    .filter(FastPassPartyMemberModel.getFilterMemberConflictsSolved(fastPassPartyMemberModels))
                    .toList();

            // Avatar id to avatar image for the kept members; getAvatarsMap makes its own service
            // call and returns an empty map on failure, in which case every image becomes the
            // empty string.
            ImmutableMap<String, String> avatarIdsMap = FluentIterable.from(members)
                    .transform(transformToListOfAvatarIdsFunction)
                    .toMap(getTransformToAvatarFunction(getAvatarsMap()));

            String userXid = userApiClient.getUserIds(swid).getXid();
            // The result list follows the order of the service's member list after filtering.
            event.setResult(FluentIterable.from(members)
                    .transform(FastPassPartyMemberModel.getPartyMemberToPartyMemberModelTransform(userXid, avatarIdsMap, Lists.<String>newArrayList())).toList());

        } catch (IOException e) {
            event.setException(e);
        }
        return event;
    }

    /**
     * Loads party members, cached or not per noCache, and groups their models by relationship
     * through getFastPassPartyMemberGroupByRelationships, passing the uncapped eligible guests so
     * their ids can be marked on the models.
     */
    @Override
    public FastPassManager.AllPartyMembersModelGroupByRelationshipEvent getAllPartyMembersModelGroupByRelationship(final boolean noCache) {
        FastPassManager.AllPartyMembersModelGroupByRelationshipEvent allPartyMembersModelGroupByRelationshipEvent
                = new FastPassManager.AllPartyMembersModelGroupByRelationshipEvent();
        try {
            String swid = authenticationManager.getUserSwid();
            AllPartyMembers allPartyMembers = noCache ? apiClient.noCache().retrieveAllPartyMembers(swid, false)
                    : apiClient.retrieveAllPartyMembers(swid, false);
            String userXid = userApiClient.getUserIds(swid).getXid();
            List<PartyMember> partyMembers = allPartyMembers.getPartyMembers();
            // getAvatarsMap is called fresh for this request; the avatar map is not kept between
            // calls.
            allPartyMembersModelGroupByRelationshipEvent.setResult(getFastPassPartyMemberGroupByRelationships(userXid, partyMembers,
                    allPartyMembers.getUncappedEligibleGuests(), getAvatarsMap()));
        } catch (IOException e) {
            allPartyMembersModelGroupByRelationshipEvent.setException(e);
        }

        return allPartyMembersModelGroupByRelationshipEvent;
    }

    /**
     * Loads the party of one entitlement, keeps its booked entitlements, and builds three results:
     * the card model of the party, its members grouped by relationship with conflict and
     * entitlement data, and a flat list of those members. noCache selects the uncached client.
     */
    @Override
    public FastPassManager.PartyForEntitlementEvent getPartyForEntitlement(final String entitlementId, final boolean noCache) {
        FastPassManager.PartyForEntitlementEvent partyForEntitlementEvent = new FastPassManager.PartyForEntitlementEvent();
        try {
            String swid = authenticationManager.getUserSwid();
            PartyForEntitlement partyForEntitlement = noCache ? apiClient.noCache().retrievePartyForEntitlement(swid, entitlementId, false) :
                    apiClient.retrievePartyForEntitlement(swid, entitlementId, false);

            List<PartyMember> partyMembers = partyForEntitlement.getPartyMembers();
            List<GuestConflicts> guestConflicts = partyForEntitlement.getGuestConflicts();

            // Xids of guests that have conflicts on this entitlement; null values from the
            // extractor are dropped so the list holds only real xids for the contains checks in
            // the member transform.
            ImmutableList<String> listOfXIds =
                    FluentIterable
                            .from(guestConflicts)
                            .transform(FastPassPartyMemberOnParty.extractGuestWithConflictsFunction())
                            .filter(Predicates.notNull()).toList();

            // Only entitlements in booked status count from here on; the other entitlements of the
            // party are not indexed.
            Predicate<StandardEntitlement> bookedEntitlementsPredicate = FastPassCommonFunctions.getPredicateToFilterBookedStandardEntitlements();

            List<StandardEntitlement> standardEntitlements = FluentIterable
                    .from(partyForEntitlement.getParty().getStandardEntitlements())
                    .filter(bookedEntitlementsPredicate).toList();

            // With no booked entitlement left the call still counts as a success: the result is
            // true and the not-booked flag tells the caller, and no models are built. The xid
            // lookup further down is skipped on this path.
            if (standardEntitlements.isEmpty()) {
                partyForEntitlementEvent.setResult(true);
                partyForEntitlementEvent.setAllEntitlementsInNotBookedStatus(true);
                return partyForEntitlementEvent;
            }

            // Indexes the booked entitlements by the key the member function extracts;
            // Maps.uniqueIndex throws IllegalArgumentException if two entitlements yield the same
            // key and NullPointerException on a null key.
            ImmutableMap<String, StandardEntitlement> entitlementByGuestMap =
                    Maps.uniqueIndex(
                            standardEntitlements,
                            FastPassPartyMemberOnParty.createMapForEntitlementByMember());

            String userXid = userApiClient.getUserIds(swid).getXid();

            // Builds member models that carry avatars, conflict markers from listOfXIds and each
            // member's entitlement, grouped by relationship.
            List<FastPassBasePartyMemberGroupByRelationship> fastPassPartyMemberOnPartyGropuByRelationships =
                    getFastPassPartyMemberOnPartyGroupByRelationships(userXid, partyMembers, listOfXIds, entitlementByGuestMap, getAvatarsMap());

            // Flattens the relationship groups back into one list of members on the party, in
            // group order.
            ImmutableList<FastPassPartyMemberOnParty> partyMembersOnPartyList = FluentIterable.from(fastPassPartyMemberOnPartyGropuByRelationships)
                    .transformAndConcat(FastPassPartyMemberOnParty.extractFastPassPartyMemberOnPartyFromFastPassPartyMemberGroupByRelationship()).toList();

            // The single party is wrapped in a one-element list so the same facility and view-area
            // map builders used for full lists can be reused.
            List<StandardParty> standardParties = ImmutableList.of(partyForEntitlement.getParty());
            Map<String, Facility> facilityDbIdToFacilityMap = getStringFacilityMap(standardParties);
            Map<String, ViewArea> locationDbIdToViewAreaMap = getStringViewAreaMap(standardParties);
            FastPassPartyModel fastPassPartyModel =
                    FastPassPartyModel.getStandardPartyToStandardPartyModelTransform(facilityDbIdToFacilityMap, locationDbIdToViewAreaMap, parkEntryMap).apply(partyForEntitlement.getParty());
            partyForEntitlementEvent.setResult(fastPassPartyModel);
            partyForEntitlementEvent.setPartyMembersGroupByRelationShip(fastPassPartyMemberOnPartyGropuByRelationships);
            partyForEntitlementEvent.setPartyMembersOnParty(partyMembersOnPartyList);
        } catch (IOException e) {
            partyForEntitlementEvent.setException(e);
        }
        return partyForEntitlementEvent;
    }

    /**
     * Combines two sources of conflicts for the members chosen to manage an entitlement: members
     * the local models mark as not eligible, and conflicts the service reports for the
     * entitlement, restricted to the chosen members' xids. The service conflicts are grouped by
     * conflict type through transformGuestConflictsToFastPassConflictPartyMemberModelMap, which
     * makes further service calls of its own.
     */
    @Override
    public FastPassOfferConflictsEvent getConflictsForManageParty(final String entitlementId, final List<FastPassPartyMemberModel> fastPassPartyMemberModelList) {
        FastPassOfferConflictsEvent fastpassOfferConflictsEvent = new FastPassOfferConflictsEvent();
        try {
            String swid = authenticationManager.getUserSwid();
            PartyForEntitlement partyForEntitlement = apiClient.retrievePartyForEntitlement(swid, entitlementId, false);
            List<GuestConflicts> guestConflicts = partyForEntitlement.getGuestConflicts();

            Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> map = Maps.newHashMap();

            // The not-eligible group is only added when non-empty, so callers can test the map for
            // that key instead of checking for an empty collection.
            List<FastPassConflictPartyMemberModel> listNotGxpEligible = FastPassConflictPartyMemberModel.createNotGxpEligibleConflictsFromPartyMemberList(fastPassPartyMemberModelList);
            if (!listNotGxpEligible.isEmpty()) {
                map.put(MemberConflict.NOT_GXP_ELIGIBLE, listNotGxpEligible);
            }

            // Xids of the selected members; conflicts whose guest xid is not in this list are
            // dropped.
            ImmutableList<String> xidsSelectedForManage = FluentIterable.from(fastPassPartyMemberModelList).transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()).toList();
            List<GuestConflicts> conflictsSelectedForManage
                    = FluentIterable.from(guestConflicts).filter(getFilterConflictsIsIncludedPredicate(xidsSelectedForManage)).toList();

            Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> mapGxpDetailModel = transformGuestConflictsToFastPassConflictPartyMemberModelMap(conflictsSelectedForManage);
            // putAll replaces any entry under the same key, so a NOT_GXP_ELIGIBLE group coming
            // from the service conflicts would take the place of the one built locally above.
            map.putAll(mapGxpDetailModel);
            fastpassOfferConflictsEvent.setResult(map);
        } catch (IOException e) {
            fastpassOfferConflictsEvent.setException(e);
        }
        return fastpassOfferConflictsEvent;
    }

    /**
     * Finds the standard party holding entitlementId and builds its detail model plus one finder
     * item for the map view. When no party holds the entitlement, or the party has no booked
     * entitlement, the event is returned as a success with the not-found flag set and nothing else
     * is built.
     */
    @Override
    public FastPassManager.FastPassDetailPartyModelEvent getFastPassDetailPartyModel(final String entitlementId) {
        FastPassManager.FastPassDetailPartyModelEvent fastPassDetailPartyModelEvent;
        try {
            String swid = authenticationManager.getUserSwid();
            AllPartyMembers allPartyMembers = apiClient.retrieveAllPartyMembers(swid, false);
            List<StandardParty> standardParties = allPartyMembers.getStandardParties();
            // firstMatch takes the first party, in service order, that contains the entitlement
            // id; any later party with the same id is ignored.
            Optional<StandardParty> optionalStandardParty =
                    FluentIterable.from(standardParties).firstMatch(getStandardPartyByEntitlementIdPredicate(entitlementId));

            if (!optionalStandardParty.isPresent()) {
                fastPassDetailPartyModelEvent = new FastPassManager.FastPassDetailPartyModelEvent();
                fastPassDetailPartyModelEvent.setResult(true);
                fastPassDetailPartyModelEvent.setEntitlementNotFoundOrAllInNotBookedStatus(true);
                return fastPassDetailPartyModelEvent;
            } else {
                StandardParty standardParty = optionalStandardParty.get();

                Predicate<StandardParty> bookedStandardPartyPredicate =
                        FastPassCommonFunctions.getPredicateToFilterStandardPartyWithSomeEntitlementBooked();

                // The party may exist but have only unbooked entitlements; this is reported with
                // the same flag as a missing party, so callers cannot tell the two apart.
                if (!bookedStandardPartyPredicate.apply(standardParty)) {
                    fastPassDetailPartyModelEvent = new FastPassManager.FastPassDetailPartyModelEvent();
                    fastPassDetailPartyModelEvent.setResult(true);
                    fastPassDetailPartyModelEvent.setEntitlementNotFoundOrAllInNotBookedStatus(true);
                    return fastPassDetailPartyModelEvent;
                }

                Map<String, Facility> facilityDbIdToFacilityMap = getStringFacilityMap(standardParties);
                List<PartyMember> partyMembers = allPartyMembers.getPartyMembers();

                // The avatar map covers every party member, not only the members of the selected
                // party.
                ImmutableMap<String, String> avatarIdsMap = FluentIterable.from(partyMembers)
                        .transform(transformToListOfAvatarIdsFunction)
                        .toMap(getTransformToAvatarFunction(getAvatarsMap()));

                Map<String, ViewArea> locationDbIdToViewAreaMap = getStringViewAreaMap(standardParties);
                String userXid = userApiClient.getUserIds(swid).getXid();

                Function<StandardParty, FastPassDetailPartyModel> fastPassDetailPartyModelTransform =
                        FastPassDetailPartyModel.getFastPassDetailPartyModelTransform(
                                userXid, facilityDbIdToFacilityMap, locationDbIdToViewAreaMap,
                                avatarIdsMap, facilityDAO, parkEntryMap, facetCategoryConfig, time);
                FastPassDetailPartyModel fastPassDetailPartyModel = fastPassDetailPartyModelTransform.apply(standardParty);
                String facilityDbId = standardParty.getExperience().getFacilityDbId();
                String locationDbId = standardParty.getExperience().getLocationDbId();
                Facility facility = facilityDbIdToFacilityMap.get(facilityDbId);
                FacilityType facilityType = facilityTypeContainer.lookupByFacility(facility);
                FinderItem finderItem = null;
                // The finder item is chosen in order: a view-area item when the party reports a
                // view area, that view area was loaded and the facility is known; otherwise a
                // facility item when the facility is known; otherwise null. Example: a party with
                // a view area whose location id is missing from the map falls back to the facility
                // item.
                if (standardParty.hasViewArea() &&
                        locationDbIdToViewAreaMap.containsKey(locationDbId) && facility != null) {
                    ViewArea viewArea = locationDbIdToViewAreaMap.get(locationDbId);
                    finderItem = new ViewAreaFinderItem(viewArea, facility, facilityType);
                } else if (facility != null) {
                    finderItem = new FacilityFinderItem(facility, facilityType);
                }
                fastPassDetailPartyModelEvent = new FastPassManager.FastPassDetailPartyModelEvent(standardParty, finderItem);
                fastPassDetailPartyModelEvent.setResult(fastPassDetailPartyModel);
            }
        } catch (IOException e) {
            fastPassDetailPartyModelEvent = new FastPassManager.FastPassDetailPartyModelEvent();
            fastPassDetailPartyModelEvent.setException(e);
        }
        return fastPassDetailPartyModelEvent;
    }

    /**
     * Same flow as the standard detail, for non-standard parties: a missing party, or one with no
     * entitlement that still has remaining uses, yields a success with the not-found flag. Instead
     * of one finder item, one item is built per experience of the party.
     */
    @Override
    public FastPassManager.FastPassDetailNonStandardPartyModelEvent getFastPassDetailNonStandardPartyModel(final String entitlementId) {
        FastPassManager.FastPassDetailNonStandardPartyModelEvent fastPassDetailNonStandardPartyModelEvent;
        try {
            String swid = authenticationManager.getUserSwid();
            AllPartyMembers allPartyMembers = apiClient.retrieveAllPartyMembers(swid, false);
            List<NonStandardParty> nonStandardParties = allPartyMembers.getNonStandardParties();
            Optional<NonStandardParty> optionalNonStandardParty =
                    FluentIterable.from(nonStandardParties).firstMatch(FastPassCommonFunctions.getNonStandardPartyByEntitlementIdPredicate(entitlementId));

            if (!optionalNonStandardParty.isPresent()) {
                fastPassDetailNonStandardPartyModelEvent = new FastPassManager.FastPassDetailNonStandardPartyModelEvent();
                fastPassDetailNonStandardPartyModelEvent.setResult(true);
                fastPassDetailNonStandardPartyModelEvent.setEntitlementNotFoundOrAllInNotBookedStatus(true);
                return fastPassDetailNonStandardPartyModelEvent;
            } else {
                NonStandardParty nonStandardParty = optionalNonStandardParty.get();

                Predicate<NonStandardParty> bookedNonStandardPartyPredicate =
                        FastPassCommonFunctions.getPredicateToFilterNonStandardPartyWithSomeEntitlementWithRemainingUses();

                // The remaining-uses predicate plays the role that the booked-status predicate
                // plays for standard parties.
                if (!bookedNonStandardPartyPredicate.apply(nonStandardParty)) {
                    fastPassDetailNonStandardPartyModelEvent = new FastPassManager.FastPassDetailNonStandardPartyModelEvent();
                    fastPassDetailNonStandardPartyModelEvent.setResult(true);
                    fastPassDetailNonStandardPartyModelEvent.setEntitlementNotFoundOrAllInNotBookedStatus(true);
                    return fastPassDetailNonStandardPartyModelEvent;
                }

                Map<String, Facility> facilityDbIdToFacilityMap = getStringFacilityMapForNonStandard(nonStandardParties);
                List<PartyMember> partyMembers = allPartyMembers.getPartyMembers();

                ImmutableMap<String, String> avatarIdsMap = FluentIterable.from(partyMembers)
                        .transform(transformToListOfAvatarIdsFunction)
                        .toMap(getTransformToAvatarFunction(getAvatarsMap()));
                Map<String, ViewArea> locationDbIdToViewAreaMap = getStringViewAreasMapForNonStandard(nonStandardParties);

                String userXid = userApiClient.getUserIds(swid).getXid();
                Function<NonStandardParty, FastPassNonStandardDetailPartyModel> fastPassNonStandardDetailPartyModelTransform =
                        FastPassNonStandardDetailPartyModel.getNonStandardFastPassDetailPartyModelTransform(userXid, facilityDbIdToFacilityMap,
                                avatarIdsMap, facilityDAO, locationDbIdToViewAreaMap, parkEntryMap, facetCategoryConfig, time);
                FastPassNonStandardDetailPartyModel fastPassNonStandardDetailPartyModel =
                        fastPassNonStandardDetailPartyModelTransform.apply(nonStandardParty);

                ArrayList<FinderItem> finderItemList = Lists.newArrayList();
                FinderItem finderItem;
                List<Experience> experienceList = nonStandardParty.getExperiences();
                // Per experience: a view-area item is built when the experience reports a view
                // area and that view area was loaded; otherwise a facility item when the facility
                // is known; an experience with neither is left out, so the list can be shorter
                // than the experience list.
                for (Experience experience : experienceList) {
                    finderItem = null;
                    Facility facility = facilityDbIdToFacilityMap.get(experience.getFacilityDbId());
                    FacilityType facilityType = facilityTypeContainer.lookupByFacility(facility);
                    // A view area can be built with a null facility here, because the facility
                    // null check only guards the fallback branch below.
                    if (experience.hasViewArea()) {
                        ViewArea viewArea = locationDbIdToViewAreaMap.get(experience.getLocationDbId());
                        if (viewArea != null) {
                            finderItem = new ViewAreaFinderItem(viewArea, facility, facilityType);
                        }
                    }
                    // finderItem is reset at the top of each pass, so this fallback never reuses
                    // an item from a previous experience.
                    if (finderItem == null && facility != null) {
                        finderItem = new FacilityFinderItem(facility, facilityType);
                    }
                    if (finderItem != null) {
                        finderItemList.add(finderItem);
                    }
                }

                fastPassDetailNonStandardPartyModelEvent = new FastPassManager.FastPassDetailNonStandardPartyModelEvent(finderItemList);
                fastPassDetailNonStandardPartyModelEvent.setResult(fastPassNonStandardDetailPartyModel);
            }
        } catch (IOException e) {
            fastPassDetailNonStandardPartyModelEvent = new FastPassManager.FastPassDetailNonStandardPartyModelEvent();
            fastPassDetailNonStandardPartyModelEvent.setException(e);
        }
        return fastPassDetailNonStandardPartyModelEvent;
    }

    /**
     * Builds the My Plans list from today onward: the itinerary service is queried for the user
     * and every managed friend with an xid, items are filtered to those relevant now, sorted by
     * start time, adjacent X-Pass items merged, then grouped by start date and sorted by date.
     * noCache selects the uncached plan client.
     */
    @Override
    public FastPassUserPlansByDateEvent getFastPassUserPlansByDate(final boolean noCache) {
        FastPassUserPlansByDateEvent fastPassUserPlansByDateEvent = new FastPassUserPlansByDateEvent();
        try {
            String swid = authenticationManager.getUserSwid();
            List<Friend> familyAndFriendsGuests = friendsAndFamilyApiClient.retrieveManagedGuests("swid", swid);
            String userXID = userApiClient.getUserIds(swid).getXid();
            // The service query covers the user and every managed friend, while xIdsForHomeMyPlans
            // below narrows single-day items to the user and registered friends only.
            List<String> familyAndFriendsPlusMeIds = getFamilyAndFriendsPlusMeIds(userXID, familyAndFriendsGuests);
            // fromDate is today with the time trimmed, so items earlier today are still requested;
            // the end date is passed as null.
            Date fromDate = time.trimTime(new Date());
            List<Constants.ItineraryType> types = Lists.newArrayList(Constants.ItineraryType.values());
            List<FastPassItineraryItem> fastPassItineraryItems = noCache ?
                    myPlanApiClient.noCache().retrieveItineraryItems(swid, familyAndFriendsPlusMeIds, fromDate,
                            null, types, FastPassMyPlanApiClient.GuestRole.PARTICIPANT_GUEST_ROLE) :
                    myPlanApiClient.retrieveItineraryItems(swid, familyAndFriendsPlusMeIds, fromDate,
                            null, types, FastPassMyPlanApiClient.GuestRole.PARTICIPANT_GUEST_ROLE);
            List<String> xIdsForHomeMyPlans = getXidsForHomeMyPlans(userXID, familyAndFriendsGuests);
            // Sorting by start time before merging matters: mergeItineraryItems only joins
            // adjacent items, so X-Pass items with equal start times must sit next to each other
            // to be merged.
            List<FastPassItineraryItem> itineraryItems = mergeItineraryItems(
                    FluentIterable.from(fastPassItineraryItems)
                            .filter(getFilterItineraryItemByStartDateTimeAndXIdsPredicate(xIdsForHomeMyPlans))
                            .toSortedList(new Comparator<FastPassItineraryItem>() {
                                @Override
                                public int compare(FastPassItineraryItem lhs, FastPassItineraryItem rhs) {
                                    return lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
                                }
                            }));
            // Facilities are looked up once for all kept items and shared by every date group.
            Map<String, Facility> dbFacilityMap = getStringFacilityMapFromItineraryItem(itineraryItems);
            // Items are grouped by start date formatted with the service date formatter;
            // Multimaps.index keeps the sorted order within each date, and asMap gives one entry
            // per date.
            ImmutableSet<Entry<String, Collection<FastPassItineraryItem>>> entryImmutableSet =
                    Multimaps.index(itineraryItems, new Function<FastPassItineraryItem, String>() {
                        @Override
                        public String apply(FastPassItineraryItem input) {
                            return time.getServiceDateFormatter().format(input.getStartDateTime());
                        }
                    }).asMap().entrySet();
            // Each date entry becomes one plans-by-date model, and the groups are sorted by date
            // with the model's own comparator.
            List<FastPassUserPlansByDate> fastPassUserPlansByDateList =
                    FluentIterable.from(entryImmutableSet)
                            .transform(FastPassUserPlansByDate.getMapEntryToPartiesByDateTransformFunction(dbFacilityMap, time))
                            .toSortedList(FastPassUserPlansByDate.getFastPassPartyModelGroupByDateComparatorByOpDate());
            fastPassUserPlansByDateEvent.setResult(fastPassUserPlansByDateList);
        } catch (IOException e) {
            fastPassUserPlansByDateEvent.setException(e);
        }
        return fastPassUserPlansByDateEvent;
    }

    /**
     * Returns the user's xid first, followed by the xid of each friend that has one. A null or
     * empty friend list yields just the user's xid. Example: user U with friends A (xid a) and B
     * (no xid) gives [U, a]. Duplicates are not removed.
     */
    public List<String> getFamilyAndFriendsPlusMeIds(String userXid, List<Friend> fAndF) {
        List<String> list = Lists.newArrayList();
        list.add(userXid);
        // The friend list is checked for null and emptiness before FluentIterable.from, which
        // would throw on null.
        if (fAndF != null && fAndF.size() > 0) {
            Iterable<String> familyAndFriendsXidList = FluentIterable.from(fAndF).transform(new Function<Friend, String>() {
                @Nullable
                @Override
                public String apply(@Nullable Friend input) {
                    return FastPassCommonFunctions.extractFriendXid(input);
                }
            }).filter(Predicates.notNull()).toList();
            if (familyAndFriendsXidList != null && familyAndFriendsXidList.iterator().hasNext()) {
                list.addAll(Lists.newArrayList(familyAndFriendsXidList));
            }
        }
        return list;
    }

    /**
     * Like getFamilyAndFriendsPlusMeIds, but only friends whose guest type is REGISTERED
     * contribute, and the user's xid always comes first. Example: registered A (xid a) and
     * unregistered B (xid b) give [U, a].
     */
    public List<String> getXidsForHomeMyPlans(String userXid, List<Friend> fAndF) {
        List<String> list = Lists.newArrayList();
        list.add(userXid);
        // Filtering by guest type happens before the xid extraction, so unregistered friends are
        // never examined for an xid.
        ImmutableList<String> iterable = FluentIterable.from(fAndF)
                .filter(new Predicate<Friend>() {
                    @Override
                    public boolean apply(@Nullable Friend input) {
                        return GuestType.REGISTERED.equals(input.getGuestType());
                    }
                }).transform(new Function<Friend, String>() {
                    @Nullable
                    @Override
                    public String apply(@Nullable Friend input) {
                        return FastPassCommonFunctions.extractFriendXid(input);
                    }
                }).filter(Predicates.notNull()).toList();
        list.addAll(iterable);
        return list;
    }

    /**
     * Passes the service's eligible-dates response through unchanged; only IOException is caught.
     */
    @Override
    public FastPassManager.FastPassEligibleDatesEvent getFastPassEligibleDates(final String swid) {
        FastPassManager.FastPassEligibleDatesEvent fastPassEligibleDatesEvent = new FastPassManager.FastPassEligibleDatesEvent();
        try {
            fastPassEligibleDatesEvent.setResult(apiClient.retrieveEligibleDates(swid));
        } catch (IOException e) {
            fastPassEligibleDatesEvent.setException(e);
        }

        return fastPassEligibleDatesEvent;
    }

    /**
     * Fetches offers for one day within a time range and returns them as groups sorted by group
     * number, with the request id and an inventory flag. The range runs from lastTimeReceived to
     * pastTimeReceived on day; when the end hour is not greater than the start hour, the end is
     * moved to the next day.
     */
    @Override
    public FastPassOfferByGroupEvent getFastPassOfferByGroup(final String swid, final String day, final String lastTimeReceived, final String pastTimeReceived, List<String> xids, final List<String> groupIdsLetters, final List<String> type) {
        FastPassOfferByGroupEvent fastPassOfferByGroupEvent = new FastPassOfferByGroupEvent();
        // Null or empty filters yield a false result without a service call, so the string parsing
        // below never runs on missing input.
        if (Strings.isNullOrEmpty(day) || Strings.isNullOrEmpty(lastTimeReceived) || Strings.isNullOrEmpty(pastTimeReceived)) {
            fastPassOfferByGroupEvent.setResult(false);
            DLog.d("Invalid date or time filter parameters.");
            return fastPassOfferByGroupEvent;
        }

        try {

            // Offers are always fetched uncached; the returned range is narrowed locally to the
            // computed window.
            TimeAndExperienceOffers timeAndExperienceOffers = apiClient.noCache().retrieveTimeAndExperienceOffers(swid, day, lastTimeReceived, pastTimeReceived, xids, null, groupIdsLetters, type, false);

            // Both times are combined with the same day; isEndDateOnNextDay then decides whether
            // the end must move forward by one day.
            Date lastFilterTime = getDateFromTimeAndDateString(day, lastTimeReceived);
            Date filterTime = getDateFromTimeAndDateString(day, pastTimeReceived);

            // Example: 21:00 to 02:00 gives 21 >= 2, so the end moves from 02:00 on day to 02:00
            // on the following day and the window spans midnight.
            boolean endDateIsOnDayAfter = isEndDateOnNextDay(lastTimeReceived, pastTimeReceived);

            // The calendar from time.getCalendar() is used so adding a day follows its rules for
            // month and year boundaries.
            if (endDateIsOnDayAfter) {
                Calendar calendar = time.getCalendar();
                calendar.setTime(filterTime);
                calendar.add(Calendar.DATE, 1);
                filterTime = calendar.getTime();
            }

            // The window start and end are passed to each offer transform, which limits the offer
            // times it keeps.
            List<FastPassOfferByGroup> fastPassOffers = transformTimeAndExperienceOffers(timeAndExperienceOffers, lastFilterTime, filterTime);

            List<FastPassOfferByGroup> fastPassOfferByGroupList = FluentIterable.from(fastPassOffers)
                    .toSortedList(FastPassOfferByGroup.comparatorByGroupNumber());

            fastPassOfferByGroupEvent.setResult(fastPassOfferByGroupList);
            fastPassOfferByGroupEvent.setRequestId(timeAndExperienceOffers.getRequestId());
            // anyMatch on an empty list is false, so a response with no groups at all also counts
            // as no inventory.
            boolean noInventory = !FluentIterable.from(fastPassOfferByGroupList).anyMatch(FastPassOfferByGroup.getHasInventoryPredicate());
            fastPassOfferByGroupEvent.setNoInventory(noInventory);
        } catch (IOException e) {
            fastPassOfferByGroupEvent.setException(e);
        }

        return fastPassOfferByGroupEvent;
    }

    /**
     * Compares only the hour parts of two H:mm strings and reports true when the start hour is
     * greater than or equal to the end hour. Examples: 22:00 and 01:00 give true; 09:00 and 11:00
     * give false; 10:15 and 10:45 give true because minutes are not compared. A string whose part
     * before the colon is not a number throws NumberFormatException.
     */
    private boolean isEndDateOnNextDay(String lastTimeReceived, String pastTimeReceived) {
        String[] lastArray = lastTimeReceived.split(":");
        String[] pastArray = pastTimeReceived.split(":");

        int lastInt = Integer.parseInt(lastArray[0]);
        int pastInt = Integer.parseInt(pastArray[0]);
        return lastInt >= pastInt;
    }

    /**
     * Offer search around one selected time on day: the window runs from one hour before to one
     * hour after idSubjectSelected. Example: 14:30 gives 13:30 to 15:30. Results are sorted and
     * flagged for inventory as in the range overload.
     */
    @Override
    public FastPassOfferByGroupEvent getFastPassOfferByGroup(final String swid, final String day, final String idSubjectSelected, List<String> xids, List<String> groupIdsLetters, final List<String> type) {

        FastPassOfferByGroupEvent fastPassOfferByGroupEvent = new FastPassOfferByGroupEvent();

        // A missing day or selected time gives a false result without a service call.
        if (Strings.isNullOrEmpty(day) || Strings.isNullOrEmpty(idSubjectSelected)) {
            fastPassOfferByGroupEvent.setResult(false);
            DLog.d("Invalid date or time filter parameters.");
            return fastPassOfferByGroupEvent;
        }

        try {

            TimeAndExperienceOffers timeAndExperienceOffers = apiClient.noCache().retrieveTimeAndExperienceOffers(swid, day, idSubjectSelected, xids, null, groupIdsLetters, type, false);

            final Date filteredTime = getDateFromTimeAndDateString(day, idSubjectSelected);
            // time.addToDate shifts by whole hours of day, so a selected time of 23:30 yields an
            // end at 00:30 of the next day.
            List<FastPassOfferByGroup> fastPassOffers = transformTimeAndExperienceOffers(timeAndExperienceOffers, time.addToDate(filteredTime, Calendar.HOUR_OF_DAY, -1), time.addToDate(filteredTime, Calendar.HOUR_OF_DAY, 1));

            List<FastPassOfferByGroup> fastPassOfferByGroupList = FluentIterable.from(fastPassOffers)
                    .toSortedList(FastPassOfferByGroup.comparatorByGroupNumber());

            fastPassOfferByGroupEvent.setResult(fastPassOfferByGroupList);
            boolean noInventory = !FluentIterable.from(fastPassOfferByGroupList).anyMatch(FastPassOfferByGroup.getHasInventoryPredicate());
            fastPassOfferByGroupEvent.setNoInventory(noInventory);
            fastPassOfferByGroupEvent.setRequestId(timeAndExperienceOffers.getRequestId());
        } catch (IOException e) {
            fastPassOfferByGroupEvent.setException(e);
        }

        return fastPassOfferByGroupEvent;
    }

    /**
     * Returns the sorted alternative times offered for one experience. The offer id comes from
     * offerId when present, otherwise from the first element of offerOptional; with neither, or
     * with no selected id, the result is false without a service call.
     */
    @Override
    public FastPassOfferTimesEvent getFastPassOfferByExperienceId(final String swid, final String idSubjectSelected, final String offer, Optional<String> offerId, Optional<Pair<String, String>> offerOptional, final List<String> xids, final List<String> groupIdsLetters, List<String> excludeExperiences) {

        final FastPassOfferTimesEvent fastPassOfferClicksEvent = new FastPassOfferTimesEvent();

        if (Strings.isNullOrEmpty(idSubjectSelected) || (!offerId.isPresent() && !offerOptional.isPresent())) {
            fastPassOfferClicksEvent.setResult(false);
            DLog.d("Invalid date or times parameters.");
            return fastPassOfferClicksEvent;
        }
        try {

            // offerId takes precedence; offerOptional is read only when offerId is absent, and the
            // check above guarantees one of them is present.
            final String offerIdActive = offerId.isPresent() ? offerId.get() : offerOptional.get().first;

            TimeAndExperienceOffers timeAndExperienceOffers = apiClient.noCache().retrieveTimeAndExperienceOffers(swid, idSubjectSelected, offerIdActive, xids, offer, groupIdsLetters, excludeExperiences, false);

            // An empty group map means the service returned no time options; this is reported as a
            // false result rather than an exception.
            if (timeAndExperienceOffers.getOfferExperienceByGroup().size() == 0) {
                fastPassOfferClicksEvent.setResult(false);
                DLog.d("The service didn't return additional time options.");
                return fastPassOfferClicksEvent;
            }

            // Only the first group's first offer set is read; all other groups and sets in the
            // response are ignored, and get(0) throws if the first group's list is empty.
            List<ExperienceOfferSets> experienceOfferSetsList = timeAndExperienceOffers.getOfferExperienceByGroup().values().iterator().next();

            // Each offer time becomes a FastPassOfferTime and the list is sorted with the offer
            // date comparator.
            final ImmutableList<FastPassOfferTime> fastPassOffers = FluentIterable.from(experienceOfferSetsList.get(0).getOfferTimes()).
                    transform(FastPassOfferTime.transformOfferTimeToFastPassOfferTimeFunction(time)).
                    toSortedList(FastPassOffer.getDateComparator());

            fastPassOfferClicksEvent.setRequestId(timeAndExperienceOffers.getRequestId());
            fastPassOfferClicksEvent.setResult(fastPassOffers);
        } catch (IOException e) {
            fastPassOfferClicksEvent.setException(e);
        }

        return fastPassOfferClicksEvent;
    }

    /**
     * Locks an offer through the uncached client and returns its refreshed time plus whether the
     * offer changed. The boolean given to the event constructor is true only on success. HTTP
     * failures are mapped: 400 and 404 become a handled result with the server-specific flag, 409
     * and 423 a handled result without that flag, and other codes an exception.
     */
    @Override
    public FastPassLockOfferEvent lockOffer(final String offerId) {
        FastPassLockOfferEvent fastPassLockOfferEvent;
        try {
            // The uncached client is used so the lock always reaches the service;
            // getLockOfferOverlappingTimes and getLockOfferPartyMembersConflicts use the cached
            // client instead.
            LockOffer lockOffer = apiClient.noCache().lockOffer(offerId);
            fastPassLockOfferEvent = new FastPassLockOfferEvent(true);
            FastPassOfferTime fastPassOfferTime = FastPassOfferTime.transformOfferTimeToFastPassOfferTimeFunction(time).apply(lockOffer.getOffer().getOfferTime());
            fastPassLockOfferEvent.setResult(new FastPassLockOffer(fastPassOfferTime, lockOffer.hasOfferChanged()));
        } catch (UnSuccessStatusException e) {
            int statusCode = e.getStatusCode();
            fastPassLockOfferEvent = new FastPassLockOfferEvent(false);
            // Handled codes set a true result so callers treat them as expected outcomes and read
            // the flags; only the default branch stores the exception.
            switch (statusCode) {
                case 400:
                case 404:
                    DLog.d(e, "Not able to lock the offer id but with an specific error");
                    fastPassLockOfferEvent.setResult(true);
                    fastPassLockOfferEvent.setServerSpecificError(true);
                    break;
                case 409:
                case 423:
                    DLog.d(e, "Not able to lock the offer id, no inventory");
                    fastPassLockOfferEvent.setResult(true);
                    break;
                default:
                    DLog.w(e, "Exception calling lock offer service.");
                    fastPassLockOfferEvent.setException(e);
                    break;
            }
        } catch (IOException e) {
            fastPassLockOfferEvent = new FastPassLockOfferEvent(false);
            fastPassLockOfferEvent.setException(e);
        }
        return fastPassLockOfferEvent;
    }

    /**
     * Books the selected offer for the chosen guests and entitlements and converts the resulting
     * standard party to a card model, also recording whether selections remain. A 409 status is
     * reported as a handled result with the member-conflicts flag; other status failures and I/O
     * errors become the event's exception.
     */
    @Override
    public FastPassManager.FastPassBookStatusEvent bookFastPass(final String selectedOffer, final List<String> xIdsSelected, final List<String> entitlementIdsSelected) {
        BookStatus bookStatus;
        FastPassManager.FastPassBookStatusEvent fastPassBookStatusEvent = new FastPassManager.FastPassBookStatusEvent();
        try {
            bookStatus = apiClient.bookOffer(selectedOffer, xIdsSelected, entitlementIdsSelected);
            StandardParty standardParty = bookStatus.getStandardParty();
            // Uses the single-party facility lookup, which has no fallback to
            // searchForAlternativeFacility, unlike the list version used elsewhere.
            fastPassBookStatusEvent.setResult(FastPassPartyModel.standardPartyToFastPassPartyModel(standardParty,
                    getStringFacilityMap(standardParty), getStringViewAreaMap(ImmutableList.of(standardParty)), parkEntryMap));
            fastPassBookStatusEvent.setRemainingFPSelections(bookStatus.hasRemainingSelections());
        } catch (UnSuccessStatusException e) {
            // Only 409 is treated as an expected outcome here; every other status is logged as a
            // warning and stored as the exception.
            if (e.getStatusCode() == 409) {
                DLog.d(e, "Member had conflicts while booking.");
                fastPassBookStatusEvent.setResult(true);
                fastPassBookStatusEvent.setMemberHasConflicts(true);
            } else {
                DLog.w(e, "Exception calling booking Fast Pass.");
                fastPassBookStatusEvent.setException(e);
            }
        } catch (IOException e) {
            fastPassBookStatusEvent.setException(e);
        }

        return fastPassBookStatusEvent;
    }

    /**
     * Releases an offer set by request id; failures are only logged, so the caller gets no signal
     * either way.
     */
    @Override
    public void cancelOfferSet(String requestId) {
        try {
            apiClient.cancelOfferSet(requestId);
        } catch (IOException e) {
            DLog.w(e, "There was an error canceling OfferSets with RequestId %s", requestId);
        }
    }

    /**
     * Cancels every cancelable entitlement of every card in the date group with one service call;
     * the group is stored on the event before the call so it is present whatever the outcome.
     */
    @Override
    public FastPassCancelEntitlementsForDateEvent cancelEntitlementsForDate(FastPassPartyModelGroupByDate partyModelsByDate) {
        FastPassCancelEntitlementsForDateEvent event = new FastPassCancelEntitlementsForDateEvent();
        event.setPartyModelGroupByDate(partyModelsByDate);
        // transformAndConcat flattens each card's cancelable ids into one list; duplicate ids
        // across cards are kept.
        List<String> entitlementIds = FluentIterable.from(partyModelsByDate.getFastPassPartyModelList())
                .transformAndConcat(FastPassPartyModel.getExtractCancelableEntitlementsIdsFunction())
                .toList();
        cancelEntitlements(event, entitlementIds);
        return event;
    }

    /**
     * Cancels every cancelable entitlement of one detail card; the card model derived from the
     * detail is stored on the event before the call.
     */
    @Override
    public FastPassCancelEntitlementEvent cancelEntitlement(final FastPassDetailPartyModel detailPartyModel) {
        FastPassCancelEntitlementEvent event = new FastPassCancelEntitlementEvent();
        // The party model is created from the detail model so the event carries the same model
        // type as the date-group path.
        event.setPartyModel(FastPassPartyModel.createFromFastPassDetailPartyModel(detailPartyModel));
        cancelEntitlements(event, detailPartyModel.getAllCancelableEntitlements());
        return event;
    }

    /**
     * Cancels entitlements by id. Unlike the other cancel methods it checks for a null or empty
     * list first and returns false without a call, and it inspects no status code.
     */
    @Override
    public FastPassCancelEntitlementByIdEvent cancelEntitlementById(final List<String> entitlementIdList) {
        FastPassCancelEntitlementByIdEvent event = new FastPassCancelEntitlementByIdEvent();
        // CollectionsUtils.isEmpty covers both null and an empty list.
        if (CollectionsUtils.isEmpty(entitlementIdList)) {
            DLog.w("The given entitlements ID list is null or empty.");
            event.setResult(false);
            return event;
        }
        try {
            apiClient.cancelEntitlements(entitlementIdList);
            event.setResult(true);
        } catch (IOException e) {
            event.setException(e);
            DLog.w("Exception calling cancel entitlement by Id");
        }
        return event;
    }

    /**
     * Shared by the date and single-card cancel paths. A 409 status is a handled outcome: the
     * result is true and the not-booked flag is set; any other status or I/O failure becomes the
     * event's exception.
     */
    private void cancelEntitlements(FastPassManager.FastPassBaseCancelEntitlementEvent event, List<String> entitlementIdList) {
        try {
            apiClient.cancelEntitlements(entitlementIdList);
            event.setResult(true);
        } catch (UnSuccessStatusException e) {
            // The not-booked flag tells the caller the entitlements were not in booked status
            // rather than that the call failed.
            if (e.getStatusCode() == 409) {
                event.setResult(true);
                event.setNotBookedStatus(true);
            } else {
                event.setException(e);
            }
        } catch (IOException e) {
            event.setException(e);
        }
    }

    /**
     * Builds the detail model for an offer from local data only; it makes no service call. Finder
     * items are one per view area the DAO finds for the offer's view-area locations and facility,
     * or a single facility item when the offer has no view areas; the list stays null when there
     * are no view areas and the facility is unknown.
     */
    @Override
    public FastPassTimeDetailPartyModelEvent getFastPassTimeDetailPartyModel(final FastPassOffer fastPassOffer) {
        FastPassTimeDetailPartyModelEvent fastPassTimeDetailPartyModelEvent = new FastPassTimeDetailPartyModelEvent();
        String facilityDbId = fastPassOffer.getFacilityDbId();
        ImmutableList<String> listOfFacilityIds = ImmutableList.<String>builder().add(facilityDbId).build();
        // Only the offer's own facility is loaded, in a one-element id list.
        Map<String, Facility> dbFacilityMap = facilityDAO.findMapWithIdList(listOfFacilityIds);
        Function<FastPassOffer, FastPassDetailPartyModel> transformFunction =
                FastPassDetailPartyModel.getFastPassDetailPartyModelTransform(dbFacilityMap, facilityDAO, parkEntryMap, facetCategoryConfig);
        FastPassDetailPartyModel fastPassDetailPartyModel = transformFunction.apply(fastPassOffer);
        Facility facility = dbFacilityMap.get(facilityDbId);
        FacilityType facilityType = facilityTypeContainer.lookupByFacility(facility);

        ArrayList<FinderItem> finderItemsList = null;
        // When the offer has view areas, the facility fallback is not used even if the DAO finds
        // none, so the list can be empty.
        if (fastPassOffer.hasViewAreas()) {
            Set<String> listOfViewAreaIds = fastPassOffer.getViewAreasLocations();
            List<ViewArea> viewAreasList = viewAreaDAO.findListWithIdAndFacilityId(listOfViewAreaIds, facilityDbId);
            finderItemsList = Lists.newArrayList(FluentIterable.from(viewAreasList).transform(
                    ViewAreaFinderItem.viewAreaToFinderItemFunction(facility, facilityType)).toList());
        } else if (facility != null) {
            finderItemsList = Lists.<FinderItem>newArrayList(new FacilityFinderItem(facility, facilityType));
        }

        fastPassTimeDetailPartyModelEvent.setResult(fastPassDetailPartyModel);
        Facility.FacilityDataType facilityDataType = null;
        if (facilityType != null) {
            facilityDataType = facilityType.getDatabaseType();
        }
        // The facility type's database type is passed when the type is known; otherwise null is
        // passed with the items.
        fastPassTimeDetailPartyModelEvent.setFacilityFinderItem(facilityDbId, finderItemsList,
                facilityDataType != null ? facilityDataType.getType() : null);
        return fastPassTimeDetailPartyModelEvent;
    }

    /**
     * Returns one park model per configured park entry, sorted by the park comparator. A park is
     * marked as having data when the service returned at least one time for the selected date, and
     * as having conflicts when that date's schedule lists guest conflicts. Parks absent from the
     * response appear with both marks false.
     */
    @Override
    public FastPassEligibleParksEvent getFastPassEligibleParks(final List<String> parksIds, final String selectedDate) {
        FastPassEligibleParksEvent fastPassEligibleParksEvent = new FastPassEligibleParksEvent();
        try {
            // The selected date is passed as both start and end, so the response covers that
            // single day.
            Map<String, ParkAvailabilityDate> parksMap = apiClient.retrieveParkAvailability(parksIds, selectedDate, selectedDate);

            ImmutableList<Entry<String, ParkAvailabilityDate>> retrieveParksList = FluentIterable.from(parksMap.entrySet())
                    .filter(filterAvailableParkByDatePredicate(selectedDate)).toList();

            // filterParksWithConflictsByDate reads the schedule for the date without null checks;
            // it runs on retrieveParksList, whose entries already passed the date-presence check,
            // so that schedule is present.
            ImmutableList<String> listOfParksWithConflicts = FluentIterable.from(retrieveParksList)
                    .filter(filterParksWithConflictsByDate(selectedDate))
                    .transform(transformParkMapEntryToFacilityId())
                    .toList();

            // Database ids of every park with times on the date, whether or not it has conflicts.
            ImmutableList<String> retrieveParksFacilities = FluentIterable.from(retrieveParksList)
                    .transform(transformParkMapEntryToFacilityId())
                    .toList();

            // Iterating the configured park entries, not the response, is what makes parks without
            // data still appear in the result.
            fastPassEligibleParksEvent.setResult(FluentIterable
                    .from(parkEntries)
                    .transform(transformDisneyParksToFastPassPark(retrieveParksFacilities, listOfParksWithConflicts))
                    .toSortedList(FastPassPark.createComparatorToOrderParks()));
        } catch (IOException e) {
            fastPassEligibleParksEvent.setException(e);
        }
        return fastPassEligibleParksEvent;
    }

    /**
     * Builds the function that turns a configured park entry into a park model; membership of the
     * entry's database id in the two lists decides the data and conflict flags.
     */
    private Function<ParkEntry, FastPassPark> transformDisneyParksToFastPassPark(final List<String> listOfParksWithData,
                                                                                 final List<String> listOfParksWithConflicts) {
        return new Function<ParkEntry, FastPassPark>() {
            @Override
            public FastPassPark apply(@Nonnull ParkEntry input) {
                // Matching is by database id with List.contains, and the entry's ordinal is passed
                // to the model along with its resource ids.
                return new FastPassPark(input.getFacilityId(), input.getDatabaseId(), input.getNameResourceId(),
                        input.getImageResourceId(), listOfParksWithData.contains(input.getDatabaseId()),
                        listOfParksWithConflicts.contains(input.getDatabaseId()),
                        input.ordinal());
            }
        };
    }

    /**
     * Looks up one park's guest conflicts for one day and groups them by conflict type. A missing
     * park, date map or schedule gives an empty conflict list, which still goes through the
     * grouping method, so its user and party-member calls are still made and the result is an
     * empty map.
     */
    @Override
    public FastPassParkConflictsEvent getFastPassParkConflicts(final List<String> parkIdList, final String parkDate, final String parkId, final boolean noCache) {
        FastPassParkConflictsEvent fastPassParkConflictsEvent = new FastPassParkConflictsEvent();
        try {
            Map<String, ParkAvailabilityDate> parksMap = noCache ? apiClient.noCache()
                    .retrieveParkAvailability(parkIdList, parkDate, parkDate) : apiClient.retrieveParkAvailability(parkIdList, parkDate, parkDate);
            ParkAvailabilityDate parkAvailabilityDate = parksMap.get(parkId);
            // parkId picks one entry out of the response even though the request may cover several
            // parks.
            ParkAvailabilitySchedule schedule = parkAvailabilityDate != null && parkAvailabilityDate.getDates() != null
                    ? parkAvailabilityDate.getDates().get(parkDate) : null;
            // A fresh empty list stands in for a missing schedule; the schedule's own conflict
            // list is passed as given otherwise.
            final List<GuestConflicts> guestConflicts = schedule != null ? schedule.getGuestConflicts() : Lists.<GuestConflicts>newArrayList();
            Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> resultMap =
                    transformGuestConflictsToFastPassConflictPartyMemberModelMap(guestConflicts);
            fastPassParkConflictsEvent.setResult(resultMap);
        } catch (IOException e) {
            fastPassParkConflictsEvent.setException(e);
        }
        return fastPassParkConflictsEvent;
    }


    /**
     * Lists the bookable times of one park on parkDate: time periods first, then specific times.
     * noInventory is true when the response is null, lacks the park or the date, or the final list
     * is empty. When parkDate is today, the times the FastPassParkTime past-time filter rejects
     * are removed first.
     */
    @Override
    public FastPassParkAvailableTimesEvent getFastPassParkAvailableTimes(final List<String> parkIdList, final String parkId, final String parkDate) {
        FastPassParkAvailableTimesEvent fastPassParkAvailableTimesEvent = new FastPassParkAvailableTimesEvent();
        try {
            Map<String, ParkAvailabilityDate> parksMap = apiClient.retrieveParkAvailability(parkIdList, parkDate, parkDate);
            boolean noInventory = parksMap == null || !parksMap.containsKey(parkId) ? true : false;
            // entireList stays null when the park or the date is missing, and that null is what
            // FastPassParkAvailableTimes receives.
            List<FastPassParkTime> entireList = null;
            if (!noInventory) {
                ParkAvailabilityDate parkAvailabilityDate = parksMap.get(parkId);
                // Each containment test is done before the matching get, so the lookups below
                // always find their entry.
                noInventory = parkAvailabilityDate.getDates() == null || !parkAvailabilityDate.getDates().containsKey(parkDate) ? true : false;
                if (!noInventory) {
                    ParkAvailabilitySchedule scheduleDay = parkAvailabilityDate.getDates().get(parkDate);
                    List<TimePeriod> timePeriods = scheduleDay.getTimePeriods();
                    List<FastPassParkTime> listTimePeriodFastPassPark = timePeriods != null ?
                            FluentIterable.from(timePeriods).transform(FastPassParkTime.getTimePeriodsTransform(time)).toList()
                            : Lists.<FastPassParkTime>newArrayList();
                    List<SpecificTimes> specificTimes = scheduleDay.getSpecificTimes();
                    List<FastPassParkTime> listSpecificTimesFastPassPark = specificTimes != null ?
                            FluentIterable.from(specificTimes).transform(FastPassParkTime.getSpecificTimesTransform(time)).toList()
                            : Lists.<FastPassParkTime>newArrayList();

                    List<FastPassParkTime> currentEntireList = ImmutableList.<FastPassParkTime>builder().addAll(listTimePeriodFastPassPark).
                            addAll(listSpecificTimesFastPassPark).build();
                    // Past times are filtered only when parkDate equals today's formatted date;
                    // any other date keeps the full list.
                    entireList = parkDate.equals(time.getServiceDateFormatter().format(time.getNowTrimed())) ?
                            FluentIterable.from(currentEntireList).filter(FastPassParkTime.getFilterPastTimes(time)).toList() : currentEntireList;
                    // Example: on today's date, if every listed period has already passed, the
                    // filtered list is empty and noInventory becomes true even though the service
                    // listed periods.
                    noInventory = entireList.isEmpty();
                }
            }
            fastPassParkAvailableTimesEvent.setNoInventory(noInventory);
            fastPassParkAvailableTimesEvent.setResult(new FastPassParkAvailableTimes(entireList));
        } catch (IOException e) {
            fastPassParkAvailableTimesEvent.setException(e);
        }
        return fastPassParkAvailableTimesEvent;
    }

    /**
     * True when the schedule for selectedDate lists at least one guest conflict;
     * CollectionsUtils.isEmpty guards only the conflict list, not the date map or the schedule.
     */
    private Predicate<Entry<String, ParkAvailabilityDate>> filterParksWithConflictsByDate(final String selectedDate) {
        return new Predicate<Entry<String, ParkAvailabilityDate>>() {
            @Override
            public boolean apply(@Nonnull Entry<String, ParkAvailabilityDate> input) {
                // The date map and the schedule are read without null checks, so this predicate
                // needs entries already known to hold selectedDate.
                return !CollectionsUtils.isEmpty(input.getValue().getDates().get(selectedDate).getGuestConflicts());
            }
        };
    }

    /**
     * Fetches offers for a time range, or for the subject facility when one is given, then returns
     * the schedule items that the offer time with offerId would overlap. No matching offer time
     * yields an empty list.
     */
    @Override
    public FastPassUserOverlappingPlans getUserOverlappingPlans(final String swid, final String day, final String lastSubject, String pastSubject, final List<String> xIds, final List<String> partyExperiences, List<String> partyGuests, final String offerId, final String subjectFacility) {
        FastPassUserOverlappingPlans fastPassUserOverlappingPlans = new FastPassUserOverlappingPlans();
        try {
            TimeAndExperienceOffers userOverlappingPlans = getTimeAndExperienceOffers(swid, day, lastSubject, pastSubject, xIds, partyExperiences, partyGuests, subjectFacility);
            fastPassUserOverlappingPlans.setResult(getUserOverlappingTimes(userOverlappingPlans, offerId));
        } catch (IOException e) {
            fastPassUserOverlappingPlans.setException(e);
        }
        return fastPassUserOverlappingPlans;
    }

    /**
     * Overlap lookup for a party change: the update-party offers, from the cached client, are
     * searched for the offer time with offerId and its impacted schedule items are converted to
     * plans.
     */
    @Override
    public FastPassUserOverlappingPlans getModifyOverlappingPlans(List<String> entitlementIds, List<String> guestAddIds, List<String> guestRemoveId, List<String> alternateGuest, boolean applyEntitlements, String offerId) {
        FastPassUserOverlappingPlans fastPassUserOverlappingPlans = new FastPassUserOverlappingPlans();
        try {
            String swid = authenticationManager.getUserSwid();
            UpdatePartyOffers updatePartyOffers = getUpdatePartyOffersFromUpdatePartyService(entitlementIds, guestAddIds, guestRemoveId, alternateGuest, applyEntitlements, swid, true);
            fastPassUserOverlappingPlans.setResult(getModifyOverlappingTimes(updatePartyOffers, offerId));
        } catch (IOException e) {
            DLog.e("Exception calling FastPassModifyOverlappingPlans");
            fastPassUserOverlappingPlans.setException(e);
        }
        return fastPassUserOverlappingPlans;
    }

    /**
     * Overlap lookup for one selected time, using the cached client; the result comes from the
     * same search as the range overload.
     */
    @Override
    public FastPassUserOverlappingPlans getUserOverlappingPlans(final String swid, final String day, final String daySelectedTimeId, final List<String> xIds, final List<String> partyExperiences, List<String> partyGuests, final String offerId, final String subjectFacility) {
        FastPassUserOverlappingPlans fastPassUserOverlappingPlans = new FastPassUserOverlappingPlans();
        try {
            TimeAndExperienceOffers timeAndExperienceOffers = apiClient.retrieveTimeAndExperienceOffers(swid, day, daySelectedTimeId, xIds, subjectFacility, partyGuests, partyExperiences, false);
            fastPassUserOverlappingPlans.setResult(getUserOverlappingTimes(timeAndExperienceOffers, offerId));
        } catch (IOException e) {
            fastPassUserOverlappingPlans.setException(e);
        }

        return fastPassUserOverlappingPlans;
    }


    /**
     * Locks the offer through the cached client, unlike lockOffer, which always bypasses the
     * cache, and returns the schedule items the locked time would impact.
     */
    @Override
    public FastPassUserOverlappingPlans getLockOfferOverlappingTimes(final String offerUid) {
        FastPassUserOverlappingPlans fastPassUserOverlappingPlans = new FastPassUserOverlappingPlans();
        try {
            LockOffer lockOffer = apiClient.lockOffer(offerUid);
            // The impacted schedule items are converted with the user-plan transform, which is
            // given the shared time helper.
            ImmutableList<UserPlan> impactedScheduleItems = FluentIterable.from(lockOffer.getOffer().getOfferTime().
                    getImpactedScheduleItems()).transform(UserPlan.transformOfferTimeToFastPassOfferTimeFunction(time)).toList();
            fastPassUserOverlappingPlans.setResult(impactedScheduleItems);
        } catch (IOException e) {
            fastPassUserOverlappingPlans.setException(e);

        }
        return fastPassUserOverlappingPlans;
    }

    /**
     * Gathers, across all groups and offer sets, the guest conflicts of each offer time whose id
     * equals offerId, then groups them by conflict type.
     */
    @Override
    public FastPassOfferConflictsEvent getFastPassOfferConflicts(final String swid, final String day, final String lastSubject, String pastSubject, final List<String> xIds, final List<String> partyExperiences, List<String> partyGuests, final String offerId, final String subjectFacility) {
        FastPassOfferConflictsEvent fastPassOfferConflictsEvent = new FastPassOfferConflictsEvent();
        try {

            TimeAndExperienceOffers timeAndExperienceOffers = getTimeAndExperienceOffers(swid, day, lastSubject, pastSubject, xIds, partyGuests, partyExperiences, subjectFacility);

            // extracting conflicts with the offerId id

            List<GuestConflicts> conflicts = extractConflictsFromTimeAndExperienceOffers(timeAndExperienceOffers, offerId);

            Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictModels = transformGuestConflictsToFastPassConflictPartyMemberModelMap(conflicts);
            fastPassOfferConflictsEvent.setResult(conflictModels);

        } catch (IOException e) {
            fastPassOfferConflictsEvent.setException(e);
        }

        return fastPassOfferConflictsEvent;
    }

    /**
     * Same conflict extraction for one selected time; the offers come from the cached client.
     */
    @Override
    public FastPassOfferConflictsEvent getFastPassOfferConflicts(final String swid, final String day, final String daySelectedTimeId, final List<String> xIds, final List<String> partyExperiences, List<String> partyGuests, final String offerId, final String subjectFacility) {
        FastPassOfferConflictsEvent fastPassOfferConflictsEvent = new FastPassOfferConflictsEvent();
        try {
            TimeAndExperienceOffers offers = apiClient.retrieveTimeAndExperienceOffers(swid, day, daySelectedTimeId, xIds, subjectFacility, partyExperiences, partyGuests, false);

            List<GuestConflicts> conflicts = extractConflictsFromTimeAndExperienceOffers(offers, offerId);

            Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictModels = transformGuestConflictsToFastPassConflictPartyMemberModelMap(conflicts);
            fastPassOfferConflictsEvent.setResult(conflictModels);
        } catch (IOException e) {
            fastPassOfferConflictsEvent.setException(e);
        }

        return fastPassOfferConflictsEvent;
    }

    /**
     * Only the fast-pass API client's cache is cleared; the plan client and the user client are
     * not touched.
     */
    @Override
    public void cleanFastPassCache() {
        apiClient.cleanCache();
    }

    /**
     * Builds review models for the standard parties that hold at least one of the given
     * entitlement ids; a null or empty list returns false without a call. Facility and view-area
     * maps are built only from the matching parties.
     */
    @Override
    public FastPassExperiencesToBeCancelledEvent getExperiencesToBeCancelled(final List<String> entitlementIdList) {
        FastPassExperiencesToBeCancelledEvent event = new FastPassExperiencesToBeCancelledEvent();
        if (CollectionsUtils.isEmpty(entitlementIdList)) {
            DLog.w("The given entitlement ID list is null or empty.");
            event.setResult(false);
            return event;
        }
        try {
            String swid = authenticationManager.getUserSwid();
            AllPartyMembers allPartyMembers = apiClient.retrieveAllPartyMembers(swid, false);
            List<StandardParty> standardParties = allPartyMembers.getStandardParties();
            // The filter keeps a party when it contains any of the given ids, so one party appears
            // once however many of its ids are listed.
            List<StandardParty> variousExperiencesFP = FluentIterable.from(standardParties)
                    .filter(FastPassReviewAndConfirmPartyModel.getFilterIfContainsEntitlementId(entitlementIdList))
                    .toList();
            Map<String, ViewArea> stringViewAreaMap = getStringViewAreaMap(variousExperiencesFP);
            Map<String, Facility> stringFacilityMap = getStringFacilityMap(variousExperiencesFP);
            Function<StandardParty, FastPassReviewAndConfirmPartyModel> transform = FastPassReviewAndConfirmPartyModel.getFromStandardPartyTransform(
                    stringFacilityMap, stringViewAreaMap, parkEntryMap, entitlementIdList);
            List<FastPassReviewAndConfirmPartyModel> models = FluentIterable.from(variousExperiencesFP)
                    .transform(transform).toList();
            event.setResult(models);
        } catch (IOException e) {
            event.setException(e);
        }
        return event;
    }

    /**
     * Fetches uncached offers for a party change and marks the offer as having near times when at
     * least one time passes the near-time predicate for filterTime. A 410 status is reported as a
     * handled result with the no-offers flag; other status codes and I/O errors become the
     * exception.
     */
    @Override
    public FastPassOfferEvent getUpdatedPartyForEntitlement(List<String> entitlementIds, List<String> guestAddIds,
                                                            List<String> guestRemoveId, List<String> alternateGuest, boolean applyAll, Date filterTime) {
        // checkNotNull throws NullPointerException before any service call when filterTime is
        // missing, since the time window below is derived from it.
        Preconditions.checkNotNull(filterTime, "filter time must not  be null");
        FastPassOfferEvent fastPassOfferEvent = new FastPassOfferEvent();
        try {
            FastPassOffer fastPassOffer = getFastPassOfferForParty(entitlementIds, guestAddIds, guestRemoveId, alternateGuest, applyAll, filterTime, fastPassOfferEvent);
            // The filtered list is used only to decide the near-times flag; the offer keeps all of
            // its times.
            ImmutableList<FastPassOfferTime> fastPassOfferTimesWithModelFilterTime =
                    FluentIterable.from(fastPassOffer.getTimes()).filter(FastPassOfferTime.getPredicateForSearchNearTimes(filterTime, time)).toList();

            if (!fastPassOfferTimesWithModelFilterTime.isEmpty()) {
                fastPassOffer.setNearTimes(true);
            }

            fastPassOfferEvent.setResult(fastPassOffer);

        } catch (UnSuccessStatusException e) {
            // 410 is the only status treated as expected here and leads to the no-offers flag.
            if (e.getStatusCode() == 410) {
                DLog.d(e, "Member had conflicts while booking.");
                fastPassOfferEvent.setResult(true);
                fastPassOfferEvent.setNoOffersAvailable(true);
            } else {
                DLog.w(e, "Exception calling booking Fast Pass.");
                fastPassOfferEvent.setException(e);
            }
        } catch (IOException e) {
            fastPassOfferEvent.setException(e);
        }

        return fastPassOfferEvent;
    }

    /**
     * Requests update-party offers without cache, converts the single offer set into an offer
     * whose times are limited to one hour either side of filterTime, and stores the service
     * request id on the given event. Example: filterTime 10:00 passes the window 09:00 to 11:00 to
     * the transform.
     */
    @VisibleForTesting
    protected FastPassOffer getFastPassOfferForParty(List<String> entitlementIds, List<String> guestAddIds, List<String> guestRemoveId, List<String> alternateGuest, boolean applyAll, Date filterTime, FastPassCancellableRequestEvent fastPassOfferEvent) throws IOException {
        String swid = authenticationManager.getUserSwid();
        UpdatePartyOffers updatePartyOffers = getUpdatePartyOffersFromUpdatePartyService(entitlementIds, guestAddIds, guestRemoveId, alternateGuest, applyAll, swid, false);
        // The single offer set is wrapped in a list because the facility and view-area map
        // builders take lists.
        LinkedList<ExperienceOfferSets> experienceOfferSetsList = new LinkedList<>();
        experienceOfferSetsList.add(updatePartyOffers.getExperienceOfferSets());
        Function<ExperienceOfferSets, FastPassOffer> transformExperienceSetToFastPassOfferFunction = FastPassOffer.getExperienceOfferSetsToFastPassOfferTransform(
                getStringFacilityMapFromExperienceOfferSets(experienceOfferSetsList),
                getStringViewAreasMapFromExperienceOfferSets(experienceOfferSetsList),
                parkEntryMap,
                time.addToDate(filterTime, Calendar.HOUR_OF_DAY, -1),
                time.addToDate(filterTime, Calendar.HOUR_OF_DAY, 1),
                time);
        FastPassOffer fastPassOffer = transformExperienceSetToFastPassOfferFunction.apply(experienceOfferSetsList.getFirst());
        // The request id is set on the caller's event as a side effect, so it is present before
        // the caller sets the result.
        fastPassOfferEvent.setRequestId(updatePartyOffers.getRequestId());
        return fastPassOffer;
    }

    /**
     * Requests update-party offers from the cached client, takes the guest conflicts of the offer
     * time with offerId in its single offer set, and groups them by conflict type.
     */
    @Override
    public FastPassOfferConflictsEvent getUpdatePartyOfferConflicts(List<String> entitlementIds, List<String> guestAddIds,
                                                                    List<String> guestRemoveId, List<String> alternateGuest, boolean applyAll, String offerId) {
        FastPassOfferConflictsEvent fastPassOfferConflictsEvent = new FastPassOfferConflictsEvent();
        try {
            String swid = authenticationManager.getUserSwid();
            UpdatePartyOffers updatePartyOffers = getUpdatePartyOffersFromUpdatePartyService(entitlementIds, guestAddIds, guestRemoveId, alternateGuest, applyAll, swid, true);
            // The same per-offer-set function used for the offers search is reused, so the id
            // filter and concatenation behave identically.
            Function<ExperienceOfferSets, List<GuestConflicts>> transformExperienceOfferSetsToConflictList = getExperienceOfferSetsToConflictTransformAndConcatFunction(offerId);
            List<GuestConflicts> guestConflicts = transformExperienceOfferSetsToConflictList.apply(updatePartyOffers.getExperienceOfferSets());
            Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> guestConflictsToFastPassConflictPartyMemberModelMap =
                    transformGuestConflictsToFastPassConflictPartyMemberModelMap(guestConflicts);
            fastPassOfferConflictsEvent.setResult(guestConflictsToFastPassConflictPartyMemberModelMap);
        } catch (IOException e) {
            DLog.e(e, "Exception calling Update Party Offer service.");
            fastPassOfferConflictsEvent.setException(e);
        }
        return fastPassOfferConflictsEvent;
    }

    /**
     * Locks the offer through the cached client and groups the locked time's guest conflicts by
     * conflict type.
     */
    @Override
    public FastPassOfferConflictsEvent getLockOfferPartyMembersConflicts(final String offerId) {
        FastPassOfferConflictsEvent fastPassLockOfferEvent = new FastPassOfferConflictsEvent();
        try {
            LockOffer lockOffer = apiClient.lockOffer(offerId);
            List<GuestConflicts> guestConflicts = lockOffer.getOffer().getOfferTime().getGuestConflicts();
            Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> guestConflictsToFastPassConflictPartyMemberModelMap =
                    transformGuestConflictsToFastPassConflictPartyMemberModelMap(guestConflicts);
            fastPassLockOfferEvent.setResult(guestConflictsToFastPassConflictPartyMemberModelMap);
        } catch (IOException e) {
            DLog.e(e, "Exception calling lock offer service.");
            fastPassLockOfferEvent.setException(e);
        }
        return fastPassLockOfferEvent;
    }

    /**
     * Runs the listener's populateValues on the calling thread, then returns a notify event tagged
     * with the populate id.
     */
    @Override
    public FastPassManager.FastPassNotifyEvent postBackground(FastPassPopulateListener fastPassPopulateListener, String populate) {
        fastPassPopulateListener.populateValues();

        FastPassManager.FastPassNotifyEvent fastPassNotifyEvent = new FastPassManager.FastPassNotifyEvent();

        fastPassNotifyEvent.setId(populate);

        return fastPassNotifyEvent;
    }

    /**
     * Turns each group of the response into one FastPassOfferByGroup. Per group, facilities and
     * view areas are loaded for that group's offer sets, sets whose facility is missing locally
     * are dropped with an error log, and the rest become offers limited to the given window and
     * sorted by experience name. The conflict flag comes from all of the group's sets, including
     * dropped ones.
     */
    private List<FastPassOfferByGroup> transformTimeAndExperienceOffers(TimeAndExperienceOffers timeAndExperienceOffers, Date filteredTimeInitial, Date filteredTimeLast) {

        List<FastPassOfferByGroup> fastPassOfferByGroupList = Lists.newArrayList();

        for (Entry<String, List<ExperienceOfferSets>> entry : timeAndExperienceOffers.getOfferExperienceByGroup().entrySet()) {
            // The maps are built per group, so a facility shared by several groups is looked up
            // once per group.
            Map<String, Facility> facilityMap = getStringFacilityMapFromExperienceOfferSets(entry.getValue());

            Map<String, ViewArea> viewAreaMap = getStringViewAreasMapFromExperienceOfferSets(entry.getValue());

            ImmutableList<FastPassOffer> fastPassOffers = FluentIterable.from(entry.getValue())
                    .filter(createPredicateToExcludeFacilitiesThatAreNotOnMap(facilityMap))
                    .transform(FastPassOffer.getExperienceOfferSetsToFastPassOfferTransform(facilityMap, viewAreaMap, parkEntryMap, filteredTimeInitial, filteredTimeLast,
                            time)).toSortedList(FastPassOffer.comparatorByExperienceName());

            // fetchForConflicts is computed on entry.getValue(), the unfiltered sets, not on the
            // filtered offers.
            boolean fetchForConflicts = FastPassOffer.fetchForConflicts(entry.getValue());

            // Counts the offers in the group whose status is available; the count is passed to the
            // group model with the offers.
            int offersWithAvailabilityNumber = FluentIterable.from(fastPassOffers).filter(FastPassOffer.getHasAvailableStatusPredicate()).size();

            // The group key is parsed as a decimal integer; a non-numeric key throws
            // NumberFormatException.
            fastPassOfferByGroupList.add(new FastPassOfferByGroup(fastPassOffers, Integer.valueOf(entry.getKey()), fetchForConflicts, offersWithAvailabilityNumber));
        }

        return fastPassOfferByGroupList;
    }

    /**
     * Searches every group for the offer time with offerId and converts its impacted schedule
     * items to user plans; no match gives an empty list.
     */
    private List<UserPlan> getUserOverlappingTimes(TimeAndExperienceOffers timeAndExperienceOffers, String offerId) {
        OfferTime offerTime = null;
        List<UserPlan> userPlans = Lists.newArrayList();
        // break leaves only the inner loop, so the search continues through later groups, and the
        // last group with a match supplies offerTime.
        for (Entry<String, List<ExperienceOfferSets>> entry : timeAndExperienceOffers.getOfferExperienceByGroup().
                entrySet()) {
            for (ExperienceOfferSets value : entry.getValue()) {
                final Optional<OfferTime> first = FluentIterable.from(
                        value.getOfferTimes()).firstMatch(getOfferTimeWithOverlappinExperiencesPredicate(offerId));
                if (first.isPresent()) {
                    offerTime = first.get();
                    break;
                }
            }
        }
        // The impacted items of the found offer time are the only data used; the rest of the
        // response is ignored.
        if (offerTime != null) {
            userPlans = FluentIterable.
                    from(offerTime.getImpactedScheduleItems()).
                    transform(UserPlan.transformOfferTimeToFastPassOfferTimeFunction(time)).toList();
        }
        return userPlans;
    }

    /**
     * Looks only at the single offer set of the update-party response, takes the first offer time
     * with offerId, and converts its impacted schedule items to user plans; no match gives an
     * empty list.
     */
    private List<UserPlan> getModifyOverlappingTimes(UpdatePartyOffers updatePartyOffers, String offerId) {
        List<UserPlan> userPlans = Lists.newArrayList();

        ExperienceOfferSets experienceOfferSets = updatePartyOffers.getExperienceOfferSets();
        Optional<OfferTime> optionalOfferTime = FluentIterable.from(experienceOfferSets.getOfferTimes())
                .firstMatch(getOfferTimeWithOverlappinExperiencesPredicate(offerId));

        OfferTime offerTime = null;
        if (optionalOfferTime.isPresent()) {
            offerTime = optionalOfferTime.get();
        }
        if (offerTime != null) {
            userPlans = FluentIterable.from(offerTime.getImpactedScheduleItems()).transform(UserPlan.transformOfferTimeToFastPassOfferTimeFunction(time)).toList();
        }

        return userPlans;
    }

    /**
     * Maps an avatar id to that avatar's image, or to the empty string when the map has no such
     * avatar, for example when getAvatarsMap failed and returned an empty map.
     */
    private Function<String, String> getTransformToAvatarFunction(final Map<String, Avatar> avatarsMap) {
        return new Function<String, String>() {
            @Nullable
            @Override
            public String apply(@Nonnull String input) {
                Avatar avatar = avatarsMap.get(input);
                return avatar != null ? avatar.getImageAvatar() : "";
            }
        };
    }

    /**
     * equals is called on offerIdSelected, so it must be non-null; an offer time with a null id
     * just does not match.
     */
    private Predicate<OfferTime> getOfferTimeWithOverlappinExperiencesPredicate(final String offerIdSelected) {
        return new Predicate<OfferTime>() {
            @Override
            public boolean apply(@Nonnull OfferTime input) {
                return offerIdSelected.equals(input.getId());
            }
        };
    }


    /**
     * Matches a party when any of its standard entitlements has entitlementId; equals is called on
     * entitlementId, so it must be non-null.
     */
    private Predicate<StandardParty> getStandardPartyByEntitlementIdPredicate(final String entitlementId) {
        return new Predicate<StandardParty>() {
            @Override
            public boolean apply(@Nonnull StandardParty input) {

                return FluentIterable
                        .from(input.getStandardEntitlements())
                        .firstMatch(new Predicate<StandardEntitlement>() {
                            @Override
                            public boolean apply(@Nonnull StandardEntitlement innerInput) {
                                return entitlementId.equals(innerInput.getEntitlementId());
                            }
                        }).isPresent();

            }
        };
    }

    /**
     * Loads view areas only for parties that report one; callers look the result up by the
     * experience's location id.
     */
    private Map<String, ViewArea> getStringViewAreaMap(List<StandardParty> standardParties) {
        ImmutableList<String> viewAreasIds = FluentIterable.from(standardParties)
                .filter(filterStandarPartyWithDiffLocationPredicate)
                .transform(transformStandardPartyToLocationIdFunction)
                .toList();
        return viewAreaDAO.findMapWithIdList(viewAreasIds);
    }

    /**
     * Loads facilities by the parties' facility db ids. Only when the DAO finds none of them at
     * all does it fall back to searchForAlternativeFacility per party; a partial result is
     * returned as is. Example: three parties with two found by db id returns those two without
     * trying the fallback for the third.
     */
    private Map<String, Facility> getStringFacilityMap(List<StandardParty> standardParties) {
        ImmutableList<String> listOfParkIds = FluentIterable.from(standardParties).transform(transformStandardPartyToIdFunction).toList();
        Map<String, Facility> facilityMap = facilityDAO.findMapWithIdList(listOfParkIds);
        // The fallback replaces the DAO's empty map with a new HashMap, and results are keyed by
        // the original facility db id so callers look them up the same way as direct hits.
        if (facilityMap.isEmpty()) {
            facilityMap = Maps.newHashMap();
            Facility facility;
            for (StandardParty standardParty : standardParties) {
                facility = searchForAlternativeFacility(standardParty.getExperience());
                if (facility != null) {
                    // A party whose alternative lookup also fails is left out of the map, so
                    // callers must handle a missing facility.
                    facilityMap.put(standardParty.getExperience().getFacilityDbId(), facility);
                }
            }
        }
        return facilityMap;
    }


    /**
     * Same lookup and all-or-nothing fallback as the standard version, over every experience of
     * every non-standard party.
     */
    private Map<String, Facility> getStringFacilityMapForNonStandard(List<NonStandardParty> nonStandardParties) {
        ImmutableList<String> listOfParkIds = FluentIterable.from(nonStandardParties)
                .transformAndConcat(concatNonStandardPartiesExperiencesFunction)
                .transform(transformNonStandardPartyExperienceToIdFunction)
                .toList();
        Map<String, Facility> facilityMap = facilityDAO.findMapWithIdList(listOfParkIds);
        // The fallback runs per experience, so a party with several experiences may add several
        // facilities.
        if (facilityMap.isEmpty()) {
            facilityMap = Maps.newHashMap();
            Facility facility = null;
            List<Experience> experienceList;
            for (NonStandardParty nonStandardParty : nonStandardParties) {
                experienceList = nonStandardParty.getExperiences();
                for (Experience experience : experienceList) {
                    facility = searchForAlternativeFacility(experience);
                    if (facility != null) {
                        facilityMap.put(experience.getFacilityDbId(), facility);
                    }
                }
            }
        }
        return facilityMap;
    }

    /**
     * Loads view areas for the flattened non-standard experiences that report one, by their
     * location ids.
     */
    private Map<String, ViewArea> getStringViewAreasMapForNonStandard(List<NonStandardParty> nonStandardParties) {
        ImmutableList<String> listOfParkIds = FluentIterable.from(nonStandardParties)
                .transformAndConcat(concatNonStandardPartiesExperiencesFunction)
                .filter(filterNonStandardPartyExperienceWithDiffLocationPredicate)
                .transform(transformNonStandardPartyExperienceToLocationIdFunction)
                .toList();
        return viewAreaDAO.findMapWithIdList(listOfParkIds);
    }

    /**
     * Single-party lookup by the experience's facility db id, without the alternative-facility
     * fallback.
     */
    private Map<String, Facility> getStringFacilityMap(StandardParty standardParty) {
        String facilityDbId = standardParty.getExperience().getFacilityDbId();
        return facilityDAO.findMapWithIdList(ImmutableList.of(facilityDbId));
    }


    /**
     * Looks up the facility by its alternative id, first as an attraction and then as entertainment.
     */
    private Facility searchForAlternativeFacility(Experience experience) {
        // The experience's facility id is combined with an entity type into a compound id for the
        // DAO; the Entertainment form is tried only when the Attraction form finds nothing.
        String dbId = String.format("%s;entityType=%s;destination=shdr", experience.getFacilityId(), "Attraction");
        Map<String, Facility> facilityMap = facilityDAO.findMapWithIdList(Lists.newArrayList(dbId));
        if (facilityMap.isEmpty()) {
            dbId = String.format("%s;entityType=%s;destination=shdr", experience.getFacilityId(), "Entertainment");
            facilityMap = facilityDAO.findMapWithIdList(Lists.newArrayList(dbId));
        }
        // When the DAO returns several matches, the first value in the map's iteration order is
        // returned; null means neither form was found.
        return !facilityMap.isEmpty() ? facilityMap.values().iterator().next() : null;
    }

    /**
     * Facilities for offer sets, keyed as the DAO returns them; no alternative-facility fallback
     * is used here.
     */
    private Map<String, Facility> getStringFacilityMapFromExperienceOfferSets(List<ExperienceOfferSets> experienceOfferSets) {
        ImmutableList<String> listOfParkIds = FluentIterable.from(experienceOfferSets).transform(transformExperienceOfferSetsToIdFunction).toList();
        return facilityDAO.findMapWithIdList(listOfParkIds);
    }

    /**
     * View areas for all offer times of the given sets whose location differs from the
     * experience's facility.
     */
    private Map<String, ViewArea> getStringViewAreasMapFromExperienceOfferSets(List<ExperienceOfferSets> experienceOfferSets) {
        ImmutableList<String> listOfParkIds = FluentIterable.from(experienceOfferSets)
                .transformAndConcat(transformExperienceOfferSetsToLocationIdFunction)
                .toList();
        return viewAreaDAO.findMapWithIdList(listOfParkIds);
    }

    /**
     * Keeps parties whose operational date string is greater than or equal to date by
     * lexicographic String.compareTo; equal strings give 0 and the party is kept. A null
     * operational date throws NullPointerException.
     */
    private Predicate<StandardParty> getStandardPartyFilterByDatePredicate(final String date) {
        return new Predicate<StandardParty>() {
            @Override
            public boolean apply(@Nonnull StandardParty input) {
                return date.compareTo(input.getOperationalDate()) <= 0;
            }
        };
    }

    /**
     * Facilities for itinerary items, looked up by each item's facility id in one DAO call.
     */
    private Map<String, Facility> getStringFacilityMapFromItineraryItem(List<FastPassItineraryItem> list) {
        ImmutableList<String> listOfParkIds = FluentIterable.from(list).transform(itineraryItemStringFunction).toList();
        return facilityDAO.findMapWithIdList(listOfParkIds);
    }


    /**
     * Decides which itinerary items appear in My Plans: multi-day items while they have not ended
     * or started today, single-day items for listed guests that start today or later, and never
     * dining reservations with a null or empty name.
     */
    private Predicate<FastPassItineraryItem> getFilterItineraryItemByStartDateTimeAndXIdsPredicate(final
                                                                                                   List<String> xIdsForHomeMyPlans) {
        return new Predicate<FastPassItineraryItem>() {
            @Override
            public boolean apply(@Nonnull FastPassItineraryItem input) {
                // now is taken on each apply, so the filter reflects the moment each item is
                // tested.
                Date now = new Date();
                Date startDateTime = input.getStartDateTime();
                Date endDateTime = input.getEndDateTime();
                // Example: an item from one evening to the next morning spans several days and is
                // kept while its end is after now or its start is today, without the guest check
                // applied to single-day items.
                boolean spansSeveralDays = endDateTime != null && startDateTime != null &&
                        !time.isSameDay(startDateTime, endDateTime);
                // For a multi-day item, startDateTime and endDateTime are both known to be
                // non-null here.
                boolean startDateIsExpiredButEndDateIsFuture = spansSeveralDays && (
                        endDateTime.after(now) || time.isSameDay(startDateTime, now));
                // Single-day items also need a non-null start and at least one of the listed
                // guests as participant.
                boolean isSameDay = !spansSeveralDays && startDateTime != null &&
                        input.guestsParticipatesOn(xIdsForHomeMyPlans) && (
                        startDateTime.after(now) || time.isSameDay(startDateTime, now));
                // Dining reservations with a null or empty name are dropped whatever their dates.
                boolean containsItemIfDiningReservationAndHasName =
                        input instanceof FastPassDiningReservationItem &&
                                Strings.isNullOrEmpty(input.getName());
                return endDateIsBeforeStartDate(startDateIsExpiredButEndDateIsFuture, isSameDay,
                        containsItemIfDiningReservationAndHasName);
            }
        };
    }

    /**
     * Combines the three flags: the item is kept unless it is a nameless dining reservation, and
     * then only if one of the two date conditions holds.
     */
    private boolean endDateIsBeforeStartDate(final boolean startDateIsExpiredButEndDateIsFuture,
                                             final boolean isSameDay,
                                             final boolean containsItemIfDiningReservationAndHasName) {
        return !containsItemIfDiningReservationAndHasName && (startDateIsExpiredButEndDateIsFuture || isSameDay);
    }

    /**
     * Joins consecutive X-Pass items with the same start time and type into one item holding all guests.
     */
    private List<FastPassItineraryItem> mergeItineraryItems(Iterable<FastPassItineraryItem> itineraryIterable) {
        // Items that are not merged are added in the order they arrive; merged items add their
        // guests to an item already in the list.
        List<FastPassItineraryItem> itemList = Lists.newArrayList();
        FastPassItineraryItem previousItem = null;
        for (FastPassItineraryItem item : itineraryIterable) {

            // Null items are skipped and do not change previousItem, so items on both sides of a
            // null can still merge.
            if (item == null) {
                continue;
            }

            if (item instanceof FastPassXPassItem) {
                final FastPassXPassItem actualXPassItem = (FastPassXPassItem) item;
                boolean isPreviousXPassItem = previousItem != null && previousItem instanceof FastPassXPassItem;
                // Merging appends the current item's guests to the earlier item's guest list in
                // place, so the earlier item object is changed; getGuests must return a modifiable
                // list.
                if (isPreviousXPassItem && previousItem.getStartDateTime().equals(item.getStartDateTime()) &&
                        ((FastPassXPassItem) previousItem).getFastPassType() == actualXPassItem.getFastPassType()) {
                    FastPassXPassItem previousXPass = (FastPassXPassItem) previousItem;
                    previousXPass.getGuests().addAll(actualXPassItem.getGuests());
                    // continue skips the previousItem update, so a run of three matching items all
                    // fold into the first one.
                    continue;
                } else {
                    itemList.add(actualXPassItem);
                }
            } else {
                itemList.add(item);
            }

            // Non-X-Pass items also become previousItem, which breaks a run: two matching X-Pass
            // items separated by another item stay separate.
            previousItem = item;
        }

        return itemList;
    }

    /**
     * Collects, across all groups and offer sets, the guest conflicts of each offer time whose id
     * equals offerId, concatenated in response order.
     */
    private List<GuestConflicts> extractConflictsFromTimeAndExperienceOffers(TimeAndExperienceOffers timeAndExperienceOffers, String offerId) {
        return FluentIterable.from(timeAndExperienceOffers.getOfferExperienceByGroup().entrySet()).
                transformAndConcat(getExperienceOfferSetsMapEntryToConflictTransformAndConcatFunction(offerId)).toList();
    }

    /**
     * One level of the concatenation: turns a group entry into the conflicts of all its offer
     * sets.
     */
    private Function<Entry<String, List<ExperienceOfferSets>>, List<GuestConflicts>>
    getExperienceOfferSetsMapEntryToConflictTransformAndConcatFunction(final String offerId) {
        return new Function<Entry<String, List<ExperienceOfferSets>>, List<GuestConflicts>>() {
            @Nullable
            @Override
            public List<GuestConflicts> apply(@Nonnull Entry<String, List<ExperienceOfferSets>> input) {
                Function<ExperienceOfferSets,
                        List<GuestConflicts>> experienceOffersToConflictsFunction =
                        getExperienceOfferSetsToConflictTransformAndConcatFunction(offerId);

                final List<ExperienceOfferSets> list = input.getValue();

                return FluentIterable.from(list).transformAndConcat(experienceOffersToConflictsFunction).toList();
            }
        };
    }


    /**
     * Inner level: filters a set's offer times by id and concatenates their conflict lists.
     */
    private Function<ExperienceOfferSets, List<GuestConflicts>>
    getExperienceOfferSetsToConflictTransformAndConcatFunction(final String offerId) {
        return new Function<ExperienceOfferSets, List<GuestConflicts>>() {
            @Nullable
            @Override
            public List<GuestConflicts> apply(@Nonnull ExperienceOfferSets input) {

                final Function<OfferTime, List<GuestConflicts>> offerTimeListFunction = getOfferTimeToConflictTransformAndConcatFunction();

                return FluentIterable.from(input.getOfferTimes()).filter(getFilterOfferTimeByIdPredicate(offerId)).transformAndConcat(offerTimeListFunction).toList();
            }
        };
    }

    /**
     * The offer time's id must be non-null here, since equals is called on it.
     */
    private Predicate<OfferTime> getFilterOfferTimeByIdPredicate(final String offerId) {
        return new Predicate<OfferTime>() {
            @Override
            public boolean apply(@Nonnull OfferTime input) {
                return input.getId().equals(offerId);
            }
        };
    }

    /**
     * getGuestConflicts is used directly as the concatenation source, so transformAndConcat needs
     * it to return a non-null list.
     */
    private Function<OfferTime, List<GuestConflicts>> getOfferTimeToConflictTransformAndConcatFunction() {
        return new Function<OfferTime, List<GuestConflicts>>() {
            @Nullable
            @Override
            public List<GuestConflicts> apply(@Nonnull OfferTime input) {
                return input.getGuestConflicts();
            }
        };
    }


    /**
     * Turns guest conflicts into member models and groups them by conflict type. Each call makes
     * its own service calls for the user ids, all party members and all avatars, even for an empty
     * conflict list. ArrayListMultimap keeps the conflicts of each type in input order, and asMap
     * returns a view over that multimap.
     */
    private Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> transformGuestConflictsToFastPassConflictPartyMemberModelMap(List<GuestConflicts> guestConflictsList) throws IOException {
        String swid = authenticationManager.getUserSwid();
        String userXid = userApiClient.getUserIds(swid).getXid();
        AllPartyMembers allPartyMembers = apiClient.retrieveAllPartyMembers(swid, false);
        // Members are indexed by id; duplicate member ids make uniqueIndex throw
        // IllegalArgumentException.
        ImmutableMap<String, PartyMember> partyMemberMap = Maps.uniqueIndex(allPartyMembers.getPartyMembers(), transformToPartyMemberFunction);

        ImmutableMap<String, String> avatarIdsMap = FluentIterable.from(allPartyMembers.getPartyMembers())
                .transform(transformToListOfAvatarIdsFunction)
                .toMap(getTransformToAvatarFunction(getAvatarsMap()));

        List<FastPassConflictPartyMemberModel> conflicts = FluentIterable.from(guestConflictsList)
                .transformAndConcat(FastPassConflictPartyMemberModel.guestConflictsListToFastPassConflictPartyMemberModel(userXid, partyMemberMap, avatarIdsMap)).toList();

        // Conflict types with no conflicts are not present as keys, so callers see only types that
        // occurred.
        Multimap<MemberConflict, FastPassConflictPartyMemberModel> multimap = ArrayListMultimap.create();

        for (FastPassConflictPartyMemberModel conflict : conflicts) {
            multimap.put(conflict.getConflictType(), conflict);
        }

        // The result is an unfiltered live view; callers such as getConflictsForManageParty copy
        // its entries into their own map.
        return multimap.asMap();
    }


    /**
     * Keeps offer sets whose facility was found in the local database map; each miss is logged as
     * an error and that set is dropped from its group.
     */
    private Predicate<ExperienceOfferSets> createPredicateToExcludeFacilitiesThatAreNotOnMap(final Map<String, Facility> facilityMap) {
        return new Predicate<ExperienceOfferSets>() {
            @Override
            public boolean apply(@Nonnull ExperienceOfferSets input) {
                String facilityId = input.getExperience().getFacilityDbId();
                boolean containsKey = facilityMap.containsKey(facilityId);
                if (!containsKey) {
                    DLog.e("Facility with dbId: %s does not exist on database", facilityId);
                }
                return containsKey;
            }
        };
    }

    /**
     * Converts members to models with avatar images and uncapped marks from the uncapped guests'
     * ids, indexes them by the key the base relationship function supplies, and turns each key
     * with its members into one group model. Multimaps.index keeps member order within each key
     * and orders keys by first appearance.
     */
    private List<FastPassBasePartyMemberGroupByRelationship> getFastPassPartyMemberGroupByRelationships(String userXid, List<PartyMember> partyMembers,
                                                                                                        List<PartyMember> uncappedEligibleGuests, Map<String, Avatar> avatarsMap) {
        ImmutableMap<String, String> avatarIdsMap = FluentIterable.from(partyMembers)
                .transform(transformToListOfAvatarIdsFunction)
                .toMap(getTransformToAvatarFunction(avatarsMap));
        ImmutableList<String> idsUncappedEligibleMembers = FluentIterable.from(uncappedEligibleGuests).transform(FastPassPartyMemberModel.getIdsUncappedMembers()).toList();
        List<FastPassPartyMemberModel> fastPassPartyMemberModelList = FluentIterable.from(partyMembers)
                .transform(FastPassPartyMemberModel.getPartyMemberToPartyMemberModelTransform(userXid, avatarIdsMap, idsUncappedEligibleMembers))
                .toList();
        // Multimaps.index throws NullPointerException if the key function returns null for any
        // model.
        Multimap<FastPassPartyMemberRelationship, FastPassPartyMemberModel> fastPassPartyMemberModelMultimap =
                Multimaps.index(fastPassPartyMemberModelList, FastPassBasePartyMemberGroupByRelationship.getMultimapByOperationalDateFunction());
        Set<Entry<FastPassPartyMemberRelationship, Collection<FastPassPartyMemberModel>>> entrySet = fastPassPartyMemberModelMultimap.asMap().entrySet();
        return FluentIterable.from(entrySet).transform(FastPassPartyMemberGroupByRelationship.getMapEntryToPartiesByDateTransformFunction()).toList();
    }

    /**
     * Same grouping as getFastPassPartyMemberGroupByRelationships, but each member becomes an
     * on-party model carrying conflict marks from listOfXIds and its entitlement from
     * entitlementsByMember.
     */
    private List<FastPassBasePartyMemberGroupByRelationship> getFastPassPartyMemberOnPartyGroupByRelationships(String userXid, List<PartyMember> partyMembers,
                                                                                                               List<String> listOfXIds,
                                                                                                               Map<String, StandardEntitlement> entitlementsByMember,
                                                                                                               Map<String, Avatar> avatarsMap) {
        ImmutableMap<String, String> avatarIdsMap = FluentIterable.from(partyMembers)
                .transform(transformToListOfAvatarIdsFunction)
                .toMap(getTransformToAvatarFunction(avatarsMap));
        List<FastPassPartyMemberModel> fastPassPartyMemberOnPartyModelList = FluentIterable.from(partyMembers)
                .transform(FastPassPartyMemberOnParty.getPartyMemberToFastPassPartyMemberOnPartyTransform(userXid, avatarIdsMap, listOfXIds, entitlementsByMember))
                .toList();
        Multimap<FastPassPartyMemberRelationship, FastPassPartyMemberModel> fastPassPartyMemberModelMultimap =
                Multimaps.index(fastPassPartyMemberOnPartyModelList, FastPassBasePartyMemberGroupByRelationship.getMultimapByOperationalDateFunction());
        Set<Entry<FastPassPartyMemberRelationship, Collection<FastPassPartyMemberModel>>> entrySet = fastPassPartyMemberModelMultimap.asMap().entrySet();
        return FluentIterable.from(entrySet).transform(FastPassPartyMemberOnPartyGroupByRelationship.getMapEntryToPartiesByDateTransformFunction()).toList();
    }

    /**
     * Keeps conflicts whose guest xid is non-null and appears in the given list, checked with
     * List.contains.
     */
    private Predicate<GuestConflicts> getFilterConflictsIsIncludedPredicate(final List<String> partyMembersXids) {
        return new Predicate<GuestConflicts>() {
            @Override
            public boolean apply(@Nonnull GuestConflicts input) {
                return input.getGuestXid() != null && partyMembersXids.contains(input.getGuestXid());
            }
        };
    }

    /**
     * Parses day with the service date formatter and sets the hour and minute from the first two
     * colon-separated parts of the time string. A time string without a colon throws
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    private Date getDateFromTimeAndDateString(String day, String time) {
        String[] splitLastSubject = time.split(":");
        Calendar calendar = this.time.getCalendar();
        try {
            Date occupancyDate = this.time.getServiceDateFormatter().parse(day);
            calendar.setTime(occupancyDate);
            // The parameter named time shadows the field, so the field is reached through
            // this.time.
            calendar.set(Calendar.HOUR, Integer.parseInt(splitLastSubject[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(splitLastSubject[1]));
        } catch (ParseException e) {
            DLog.d("Error parsing date");
        }
        return calendar.getTime();
    }

    /**
     * useCache true uses the cached client and false the noCache() variant;
     * getFastPassOfferForParty passes false, while the conflict and overlap lookups pass true.
     */
    private UpdatePartyOffers getUpdatePartyOffersFromUpdatePartyService(List<String> entitlementIds, List<String> guestAddIds,
                                                                         List<String> guestRemoveId, List<String> alternateGuest, boolean applyAll, String swid, boolean useCache) throws IOException {
        UpdatePartyOffers updatePartyOffers;
        updatePartyOffers = useCache ? apiClient.updatePartyForEntitlement(swid, entitlementIds, guestAddIds, guestRemoveId, alternateGuest, applyAll) :
                apiClient.noCache().updatePartyForEntitlement(swid, entitlementIds, guestAddIds, guestRemoveId, alternateGuest, applyAll);
        return updatePartyOffers;
    }

    /**
     * Fetches all avatars and indexes them by id; a failed fetch is logged and gives an empty map,
     * so avatar images fall back to the empty string instead of failing the caller. Duplicate
     * avatar ids make uniqueIndex throw.
     */
    private Map<String, Avatar> getAvatarsMap() {
        try {
            return Maps.uniqueIndex(userApiClient.getAllAvatars(), getAvatarMultimapsFunction());
        } catch (IOException e) {
            DLog.d("Error loading avatars");
        }
        return Collections.emptyMap();
    }

    /**
     * Key function for indexing avatars by their id.
     */
    private Function<Avatar, String> getAvatarMultimapsFunction() {
        return new Function<Avatar, String>() {
            @Override
            public String apply(@Nullable Avatar avatar) {
                return avatar.getId();
            }
        };
    }

    /**
     * Uses the time-range form of the offers request when subjectFacility is null, and otherwise
     * the facility form, which takes lastSubject as its single time and does not use pastSubject.
     */
    private TimeAndExperienceOffers getTimeAndExperienceOffers(String swid, String day, String lastSubject, String pastSubject, List<String> xIds, List<String> partyExperiences, List<String> partyGuests, String subjectFacility) throws IOException {
        return subjectFacility == null ? apiClient.retrieveTimeAndExperienceOffers(swid, day, lastSubject, pastSubject, xIds, null, partyGuests, partyExperiences, false) :
                apiClient.retrieveTimeAndExperienceOffers(swid, day, lastSubject, xIds, subjectFacility, partyGuests, partyExperiences, false);
    }
}
