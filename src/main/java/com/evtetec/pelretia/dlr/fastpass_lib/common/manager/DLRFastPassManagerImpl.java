/*
 * Wraps calls to the FastPass API client in result events, catching checked failures and storing
 * them on the event instead of throwing them. Most calls read the user's SWID from the
 * authentication manager, pass it to the client, and return a new event holding either the result
 * or the caught exception. The experience-time lookup turns grouped offer sets into offer groups.
 * It resolves facilities and viewing areas through the two DAOs, drops offer sets whose facility
 * is not stored, and orders offers by status and type. Some HTTP statuses become non-error
 * outcomes: no inventory on experience times, per-status lock outcomes, and member conflicts on
 * booking.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.manager;

import android.content.Context;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.utils.CollectionsUtils;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.DLRFastPassExperiencesTimesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.DLRFastPassWaitTimesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassAllPartyMembersEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyRemoveMemberEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassEligibleDatesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.DLRFastPassParksDatesEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassCarryOffers;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOffer;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferByGroup;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferTime;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassParksDates;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOperationalDetailsEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassStandardParty;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassTimeAndExperienceOffersErrorModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassTimeAndExperienceOffersWithConflicts;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClient;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.FastPassSorter;
import com.evtetec.pelretia.dlr.fastpass_lib.detail_view.DLRFastPassDetailOfferEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassBookStatusEvent;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.model.DLRFastPassBookStatus;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.dao.ViewAreaDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.ViewArea;
import com.evtetec.pelretia.facilityui.manager.FacetCategoryConfig;
import com.evtetec.pelretia.facilityui.manager.FacilityTypeContainer;
import com.evtetec.pelretia.fastpassui.commons.ParkEntry;
import com.evtetec.pelretia.fastpassui.commons.api_client.FastPassMyPlanApiClient;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManager;
import com.evtetec.pelretia.fastpassui.commons.manager.FastPassManagerImpl;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassLockOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;
import com.evtetec.pelretia.service.business.FriendsAndFamilyApiClient;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.BaseModel;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.ExperienceOfferSets;
import com.evtetec.pelretia.service.model.ExperienceStatus;
import com.evtetec.pelretia.service.model.FastPassEnvironment;
import com.evtetec.pelretia.service.model.LockOffer;
import com.evtetec.pelretia.service.model.OfferTime;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gson.JsonParseException;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This class implements all the logic to connect with the different DLR clients.
 */
@Deprecated
public class DLRFastPassManagerImpl extends FastPassManagerImpl implements DLRFastPassManager {

    /**
     * Status codes the FastPass services answer with (Apache's HttpStatus is no longer on Android's class path).
     */
    private static final class HttpStatus {
        /**
         * These are used as switch case labels in lockOffer, so they must stay compile-time
         * constants.
         */
        static final int SC_BAD_REQUEST = 400;
        static final int SC_NOT_FOUND = 404;
        static final int SC_CONFLICT = 409;
        static final int SC_GONE = 410;
        static final int SC_LOCKED = 423;
    }

    private FastPassSorter sorter;
    private Bus bus;
    private Context context;
    private FacilityDAO dlrFacilityDAO;
    private Map<String, ParkEntry> dlrParkEntryMap;
    private ViewAreaDAO dlrViewAreaDAO;
    /**
     * Set while bookDlrFastPass runs and cleared in its finally block, so a call made during a
     * booking gets null instead of a second request.
     */
    private boolean isLock;
    private DLRFastPassApiClient dlrFpApiClient;
    private AuthenticationManager authManager;
    /**
     * Formats and parses service dates, and is handed to the offer transforms so they share the
     * same clock and calendar.
     */
    protected final Time time;

    /**
     * Matches offers with AVAILABLE status whose facility type is Attraction or Entertainment,
     * compared ignoring case; getSortedTimes puts this group first.
     */
    protected Predicate<FastPassOffer> availableAttractionsPredicate(final List<FastPassOffer> fastPassOfferList) {
        return new Predicate<FastPassOffer>() {
            public boolean apply(FastPassOffer fastPassOffer) {
                return  fastPassOffer.getExperienceStatus().equals(ExperienceStatus.AVAILABLE) &&
                        (fastPassOffer.getFacilityType().equalsIgnoreCase("Attraction")
                            || fastPassOffer.getFacilityType().equalsIgnoreCase("Entertainment"));
            }
        };
    }

    /**
     * Matches CLASSIC_AVAILABLE offers of type Attraction; getSortedTimes places these third,
     * after the classic Entertainment group.
     */
    private Predicate<FastPassOffer> availableClassicAttractionsPredicate(final List<FastPassOffer> fastPassOfferList) {
        return new Predicate<FastPassOffer>() {
            public boolean apply(FastPassOffer fastPassOffer) {
                return  fastPassOffer.getExperienceStatus().equals(ExperienceStatus.CLASSIC_AVAILABLE)
                        && fastPassOffer.getFacilityType().equalsIgnoreCase("Attraction");
            }
        };
    }

    /**
     * Matches CLASSIC_AVAILABLE offers of type Entertainment; getSortedTimes places these second.
     */
    private Predicate<FastPassOffer> availableSpectacularPredicate(final List<FastPassOffer> fastPassOfferList) {
        return new Predicate<FastPassOffer>() {
            public boolean apply(FastPassOffer fastPassOffer) {
                return  fastPassOffer.getExperienceStatus().equals(ExperienceStatus.CLASSIC_AVAILABLE)
                        && fastPassOffer.getFacilityType().equalsIgnoreCase("Entertainment");
            }
        };
    }

    /**
     * Matches the five closed or unavailable statuses. An offer whose status fits none of the four
     * predicates is left out of getSortedTimes' result entirely.
     */
    private Predicate<FastPassOffer> unavailablePredicate(final List<FastPassOffer> fastPassOfferList) {
        return new Predicate<FastPassOffer>() {
            public boolean apply(FastPassOffer fastPassOffer) {
                return  fastPassOffer.getExperienceStatus().equals(ExperienceStatus.CLOSED) ||
                        fastPassOffer.getExperienceStatus().equals(ExperienceStatus.NOT_OPERATING) ||
                        fastPassOffer.getExperienceStatus().equals(ExperienceStatus.CLASSIC_DIST_ENDED) ||
                        fastPassOffer.getExperienceStatus().equals(ExperienceStatus.TEMPORARILY_UNAVAILABLE) ||
                        fastPassOffer.getExperienceStatus().equals(ExperienceStatus.STANDBY);
            }
        };
    }

    /**
     * Splits the offers into four disjoint groups, sorts each by experience name, and concatenates
     * them. For example, Zed (AVAILABLE Attraction), Show (CLASSIC_AVAILABLE Entertainment), Ride
     * (CLASSIC_AVAILABLE Attraction) and Alpha (CLOSED) come out as Zed, Show, Ride, Alpha,
     * whatever their input order.
     */
    private List<FastPassOffer> getSortedTimes(List<FastPassOffer> list) {
        List<FastPassOffer> fastPassOfferList = new ArrayList<FastPassOffer>();

        List<FastPassOffer> listTempAttraction = FluentIterable.from(list)
                .filter(availableAttractionsPredicate(list)).toSortedList(sorter.getComparatorByExperienceName());
        List<FastPassOffer> listTempClassicAtt = FluentIterable.from(list)
                .filter(availableClassicAttractionsPredicate(list)).toSortedList(sorter.getComparatorByExperienceName());
        List<FastPassOffer> listTempSpectacular = FluentIterable.from(list)
                .filter(availableSpectacularPredicate(list)).toSortedList(sorter.getComparatorByExperienceName());
        List<FastPassOffer> listTemp2 = FluentIterable.from(list)
                .filter(unavailablePredicate(list)).toSortedList(sorter.getComparatorByExperienceName());
        // The append order, not the order of the filters above, sets the display order: the
        // Entertainment classic group goes before the Attraction classic group.
        fastPassOfferList.addAll(listTempAttraction);
        fastPassOfferList.addAll(listTempSpectacular);
        fastPassOfferList.addAll(listTempClassicAtt);
        fastPassOfferList.addAll(listTemp2);
        return fastPassOfferList;
    }

    /**
     * Keeps only standard parties that have a view area, so getStringViewAreaMap asks the DAO only
     * for ids that belong to a view area.
     */
    private final Predicate<StandardParty> filterStandardPartyWithDiffLocationPredicate = new Predicate<StandardParty>() {

        @Override
        public boolean apply(StandardParty standardParty) {
            return standardParty.hasViewArea();
        }
    };

    /**
     * The non-standard counterpart of the filter above, applied before each party's experiences
     * are mapped to location ids.
     */
    private final Predicate<DLRFastPassNonStandardPartyModel> filterNonStandardPartyWithDiffLocationPredicate =
            new Predicate<DLRFastPassNonStandardPartyModel>() {

                @Override
                public boolean apply(DLRFastPassNonStandardPartyModel nonStandardParty) {
                    return nonStandardParty.hasViewingArea();
                }
            };

    /**
     * The experience's location DB id is the key getStringViewAreaMap later looks up in the
     * view-area DAO.
     */
    private final Function<StandardParty, String> transformStandardPartyToLocationIdFunction =
            new Function<StandardParty, String>() {
        @Override
        public String apply(StandardParty standardParty) {
            return standardParty.getExperience().getLocationDbId();
        }
    };

    /**
     * Produces one id list per party; getStringViewAreaMap flattens these lists into a single list
     * afterwards.
     */
    private final Function<DLRFastPassNonStandardPartyModel, List<String>> transformNonStandardPartyToLocationIdFunction =
            new Function<DLRFastPassNonStandardPartyModel, List<String>>() {
        @Override
        public List<String> apply(DLRFastPassNonStandardPartyModel nonStandardParty) {
            return FluentIterable.from(nonStandardParty.getExperiences())
                    .transform(transFormExperienceToLocationId).toList();
        }
    };

    private final Function<Experience, String> transFormExperienceToLocationId =
            new Function<Experience, String>() {
        @Override
        public String apply(Experience experience) {
            return experience.getLocationDbId();
        }
    };

    /**
     * Gives the facility DB id used both to query the facility DAO and to test membership in the
     * exclusion predicate.
     */
    private final Function<ExperienceOfferSets, String> dlrTransformExperienceOfferSetsToIdFunction =
            new Function<ExperienceOfferSets, String>() {
                @Override
                public String apply(ExperienceOfferSets experienceOfferSets) {
                    return experienceOfferSets.getExperience().getFacilityDbId();
                }
            };

    /**
     * Collects the location ids of offer times that lie outside the experience's own facility,
     * suffixed so they match view-area ids. For facility F1 with offer times at F1, V2, null and
     * V2, the result is two copies of V2;entityType=viewing-area. Null and same-facility locations
     * are skipped, and duplicates are kept.
     */
    private final Function<ExperienceOfferSets, Iterable<String>> dlrTransformExperienceOfferSetsToLocationIdFunction =
            new Function<ExperienceOfferSets, Iterable<String>>() {
                @Override
                public Iterable<String> apply(ExperienceOfferSets experienceOfferSets) {
                    ImmutableList.Builder<String> builder = ImmutableList.builder();
                    String experienceFacilityId = experienceOfferSets.getExperience().getFacilityDbId();
                    for (OfferTime offerTime : experienceOfferSets.getOfferTimes()) {
                        if (offerTime.getLocationDbId() != null
                                && !experienceFacilityId.equals(offerTime.getLocationDbId())) {
                            builder.add(offerTime.getLocationDbId() + ";entityType=viewing-area");
                        }
                    }
                    return builder.build();
                }
            };


    /**
     * DLRFastPassManagerImpl constructor.
     */
    @Inject
    @SuppressWarnings("squid:S00107")
    public DLRFastPassManagerImpl(DLRFastPassApiClient dlrFpApiClient,
                                  FriendsAndFamilyApiClient friendsAndFamilyApiClient,
                                  FastPassMyPlanApiClient myPlanApiClient,
                                  FacilityDAO dlrFacilityDAO,
                                  FacilityTypeContainer dlrFacilityTypeContainer, AuthenticationManager authManager,
                                  UserApiClient userApiClient, ViewAreaDAO dlrViewAreaDAO,
                                  Map<String, ParkEntry> dlrParkEntryMap,
                                  FacetCategoryConfig dlrFastPassFacetCategoryConfig,
                                  Time time, FastPassEnvironment environment, Bus bus,
                                  Context context, FastPassSorter sorter) {
        
        super(dlrFpApiClient, friendsAndFamilyApiClient, myPlanApiClient, dlrFacilityDAO,
                dlrFacilityTypeContainer, authManager, userApiClient, dlrViewAreaDAO, dlrParkEntryMap,
                dlrFastPassFacetCategoryConfig, time);

        // The methods below read these private copies of dependencies that were also handed to the
        // superclass constructor.
        this.sorter = sorter;
        this.authManager = authManager;
        this.dlrFpApiClient = dlrFpApiClient;
        this.time = time;
        this.bus = bus;
        this.context = context;
        this.dlrFacilityDAO = dlrFacilityDAO;
        this.dlrViewAreaDAO = dlrViewAreaDAO;
        this.dlrParkEntryMap = dlrParkEntryMap;
    }

    /**
     * Call the DLRFastPass eligible date service.
     */
    @Override
    public DLRFastPassEligibleDatesEvent getDlrEligibleDates(final List<FastPassPartyMemberModel> partyMembers) {
        // The SWID is sent as the token argument; only IOException is caught, so other runtime
        // failures reach the caller.
        String token = authManager.getUserSwid();
        final DLRFastPassEligibleDatesEvent event = new DLRFastPassEligibleDatesEvent();

        try {
            event.setResult(dlrFpApiClient.getDlrEligibleDates(partyMembers, token));
        } catch (IOException exception) {
            event.setException(exception);
        }
        return event;
    }

    /**
     * Call the DLRFastPass get party service.
     */
    @Override
    public DLRFastPassAllPartyMembersEvent getDlrPartyMembers(final List<FastPassParks> parkEntryList) {
        String token = authManager.getUserSwid();
        final DLRFastPassAllPartyMembersEvent event = new DLRFastPassAllPartyMembersEvent();

        try {
            // JsonParseException is unchecked, so it is caught separately; a malformed party
            // response still yields an event instead of crashing the caller.
            event.setResult(dlrFpApiClient.getDlrParty(token, parkEntryList));
        } catch (IOException exception) {
          event.setException(exception);
        } catch (JsonParseException jsonException) {
          event.setException(jsonException);
        }
        return event;
    }

    /**
     * Call the DLRFastPass parks dates.
     */
    @Override
    public DLRFastPassParksDatesEvent getDlrParksDates(final List<String> parkIds, final String date) {
        String token = authManager.getUserSwid();
        final DLRFastPassParksDatesEvent event = new DLRFastPassParksDatesEvent();
        DLRFastPassParksDates serviceDates;
        try {
            // Today's date is formatted with the service date pattern and compared to date as a
            // string. A match uses the today-specific endpoint; any other value, including a date
            // written in another format, goes to the dated endpoint.
            String todayDate = time.formatDate(time.getNowTrimed(),
                                               time.getServiceDateFormatter().toPattern());
            if (todayDate.equals(date)) {
                serviceDates = dlrFpApiClient.getDlrParkDatesForToday(parkIds, token);
            } else {
                serviceDates = dlrFpApiClient.getDlrParkDates(parkIds, date, token);
            }
            event.setResult(serviceDates);
        } catch (IOException exception) {
            event.setException(exception);
        }
        return event;
    }

    @Override
    public DLRFastPassExperiencesTimesEvent getDlrExperiencesTimes(final List<String> parkIds,
                                                                final String experienceId,
                                                                final String date,
                                                                final String startTime,
                                                                final String endTime) {
        String token = authManager.getUserSwid();
        final DLRFastPassExperiencesTimesEvent event = new DLRFastPassExperiencesTimesEvent();

        try {
            DLRFastPassTimeAndExperienceOffersWithConflicts timesAndOffers =
                    dlrFpApiClient.getDlrExperiencesTimes(parkIds, experienceId, date, startTime, endTime, token);

            // When no start time is given, or startTime just repeats the date, the base time is
            // 05:00 on that date. Otherwise the given hour and minute are applied to the date.
            Date fromDate;
            if (startTime == null || date.equals(startTime)) {
                fromDate = getDateFromTimeAndDateString(date);
            } else {
                fromDate = getDateFromTimeAndDateString(date, startTime);
            }

            // When endTime is null the window collapses to fromDate. Both edges are then widened
            // by one hour, so a call with no start or end time filters against 04:00 to 06:00.
            Date toDate = (endTime != null) ? getDateFromTimeAndDateString(date, endTime) : fromDate;
            // For example, startTime 10:30 and endTime 11:30:00 give fromDate 10:30 and toDate
            // 11:30. The transform then receives 09:30 and 12:30 as its bounds.
            List<DLRFastPassOfferByGroup> fastPassOfferByGroups =
                    transformTimeAndExperienceOffers(timesAndOffers, time.addToDate(fromDate, Calendar.HOUR_OF_DAY, -1),
                            time.addToDate(toDate, Calendar.HOUR_OF_DAY, 1));

            // transformTimeAndExperienceOffers always returns a list, so hasInventory is false
            // only when the response had no groups.
            boolean hasInventory = !CollectionsUtils.isNullOrEmpty(fastPassOfferByGroups);
            for (DLRFastPassOfferByGroup offerByGroup : fastPassOfferByGroups) {
                // Every group carries the same raw response data, so any group can be used later
                // without another call.
                offerByGroup.setOriginalData(timesAndOffers.getOriginalData());
            }
            event.setResult(fastPassOfferByGroups);
            event.setRequestId(timesAndOffers.getRequestId());
            event.setHasInventory(hasInventory);

        } catch (UnSuccessStatusException use) {
            // A 410 status or service error code 7001 means no inventory. It is recorded as a
            // result flagged with hasInventory false, not as an exception; any other service
            // error, or an error body of another type, is stored as the exception.
            if (use.getServiceError() instanceof DLRFastPassTimeAndExperienceOffersErrorModel) {
                DLRFastPassTimeAndExperienceOffersErrorModel model =
                        (DLRFastPassTimeAndExperienceOffersErrorModel) use.getServiceError();
                if ((use.getStatusCode() == HttpStatus.SC_GONE)
                        || (model.getErrorCode() == 7001)) {
                    // if we get anything relative to a no inventory error -> the result will be an empty list.
                    DLog.d(use, "No available offersets found.");
                    event.setResult(true);
                    event.setHasInventory(false);
                } else {
                    event.setException(use);
                }
            } else {
                event.setException(use);
            }
        } catch (IOException exception) {
            event.setException(exception);
        }
        return event;
    }

    @Override
    public DLRFastPassExperiencesTimesEvent getDlrExperiencesTimes(final List<String> parkIds,
            final String experienceId, final String date, final String startTime) {
        // The end time is derived as one hour after startTime and formatted HH:mm:ss. A null
        // startTime passes a null end through, which gives the 05:00-based window in the
        // five-argument overload.
        return getDlrExperiencesTimes(parkIds, experienceId, date, startTime,
                ((startTime != null) ? getEndTimeAfter1Hour(startTime) : null));
    }

    @Override
    public DLRFastPassDetailOfferEvent refreshAttractionOffer(List<String> parkIds, String experienceId,
                                                              String date, String startTime, String endTime) {
        String token = authManager.getUserSwid();
        final DLRFastPassDetailOfferEvent event = new DLRFastPassDetailOfferEvent();

        try {
            event.setResult(dlrFpApiClient.refreshAttractionOffer(parkIds, experienceId, date, endTime, token));
        } catch (IOException ex) {
            event.setException(ex);
        }

        return event;
    }

    @Override
    public DLRFastPassOfferTimesEvent getDlrSpecificExperienceTime(final List<String> parkIds,
                                                                   final String experienceId, final String date,
                                                                   final String startTime, final String endTime,
                                                                   final String entitlementDbId,
                                                                   final DLRFastPassCarryOffers offers) {
        String token = authManager.getUserSwid();
        final DLRFastPassOfferTimesEvent event = new DLRFastPassOfferTimesEvent();

        try {
            // noCache() returns a client that is cast back to DLRFastPassApiClient for this call,
            // and the same is done for lockOffer.
            DLRFastPassTimeAndExperienceOffersWithConflicts timesAndOffers =
                    ((DLRFastPassApiClient) dlrFpApiClient.noCache()).getDlrSpecificExperienceTimes(parkIds,
                                                          experienceId, date, startTime, endTime, entitlementDbId, token,
                                                          offers);

            // Only the offer times of the first offer set in the first group are used, converted
            // and sorted by date. An empty group map or list throws a runtime exception that the
            // IOException handler below does not catch.
            List<DLRFastPassOfferTime> dateTimes = FluentIterable
                    .from(timesAndOffers.getOfferExperienceByGroup().values().iterator().next().get(0).getOfferTimes())
                    .transform(DLRFastPassOfferTime.transformOfferTimeToDLRFastPassOfferTimeFunction(time))
                    .toSortedList(FastPassOffer.getDateComparator());
            event.setResult(dateTimes);
            event.setRequestId(timesAndOffers.getRequestId());
        } catch (IOException exception) {
            event.setException(exception);
            // Besides being stored on the event, the IO failure is also passed to the shared
            // ExceptionHandler.
            ExceptionHandler.io(exception).handleException();
        }

        return event;
    }

    /**
     * Call the lock offer service.
     */
    @Override
    public FastPassManager.FastPassLockOfferEvent lockOffer(final String extOfferDbId) {
        // The success event is built only after the client call and its conversion finish, so
        // every failure path creates its own event marked false.
        FastPassManager.FastPassLockOfferEvent event = null;
        try {
            String token = authManager.getUserSwid();
            LockOffer offer = ((DLRFastPassApiClient) dlrFpApiClient.noCache()).lockOffer(extOfferDbId, token);
            event = new FastPassManager.FastPassLockOfferEvent(true);
            FastPassOfferTime fastPassOfferTime =
                    DLRFastPassOfferTime.transformOfferTimeToDLRFastPassOfferTimeFunction(time)
                            .apply(offer.getOffer().getOfferTime());
            // The changed-offer flag from the service travels with the converted time, so callers
            // can tell whether the locked time differs from the one requested.
            FastPassLockOffer fastPassLockOffer = new FastPassLockOffer(fastPassOfferTime, offer.hasOfferChanged());
            event.setResult(fastPassLockOffer);
        } catch (UnSuccessStatusException use) {
            event = new FastPassManager.FastPassLockOfferEvent(false);
            // Status mapping: 400 or 404 gives result true with a server-specific error flag; 423
            // (no inventory) gives result true; 409 (expired time) gives result false with the
            // exception; any other status keeps only the exception.
            switch (use.getStatusCode()) {
                case HttpStatus.SC_BAD_REQUEST:
                case HttpStatus.SC_NOT_FOUND:
                    DLog.d(use, "Not able to lock the offer id but with an specific error");
                    event.setResult(true);
                    event.setServerSpecificError(true);
                    break;
                case HttpStatus.SC_LOCKED:
                    DLog.d(use, "Not able to lock the offer id, no inventory");
                    event.setResult(true);
                    break;
                case HttpStatus.SC_CONFLICT:
                    DLog.d(use, "Not able to lock the offer id, expired time");
                    event.setResult(false);
                    event.setException(use);
                    break;
                default:
                    DLog.w(use, "Exception calling lock offer service.");
                    event.setException(use);
                    break;
            }
        } catch (IOException e) {
            event = new FastPassManager.FastPassLockOfferEvent(false);
            event.setException(e);
        }
        return event;
    }

    /**
     * Call the book fast pass service.
     */
    @Override
    public DLRFastPassBookStatusEvent bookDlrFastPass(String confirmationNumber) {
        // Ignore calls while a booking is already in progress
        if (isLock) {
            // A reentrant or concurrent call while isLock is set returns null instead of an event,
            // so callers must handle a null return.
            return null;
        }
        isLock = true;
        DLRFastPassBookStatusEvent event = new DLRFastPassBookStatusEvent();
        String token = authManager.getUserSwid();
        try {
            DLRFastPassBookStatus bookStatus = dlrFpApiClient.getDlrBookStatus(confirmationNumber, token);
            DLRFastPassStandardParty standardParty = bookStatus.getStandardParty();
            // The party model is built from a facility map holding only the party's own experience
            // facility and a view-area map built from a one-element list. That one-element list
            // makes getStringViewAreaMap take its standard-party branch.
            FastPassPartyModel fpPartyModel =
                    FastPassPartyModel
                            .standardPartyToFastPassPartyModel(standardParty, this.getStringFacilityMap(standardParty),
                                    this.getStringViewAreaMap(ImmutableList.<BaseModel> of(standardParty)),
                                    dlrParkEntryMap);

            event.setResult(fpPartyModel);
            event.setRemainingFPSelections(bookStatus.hasRemainingSelections());
            event.setPartySelectionDateTime(bookStatus.getEligibleSelectionTime());

        }  catch (UnSuccessStatusException exception) {
            // A 409 response means a member has conflicts. It is reported as a flagged result so
            // the caller can show the conflict, not as a failure.
            if (exception.getStatusCode() == HttpStatus.SC_CONFLICT) {
                event.setResult(true);
                event.setMemberHasConflicts(true);
            } else {
                event.setException(exception);
            }
        } catch (IOException exception) {
            event.setException(exception);
        } finally {
             // Cleared in finally so that any exception still releases the booking guard.
             isLock = false;
        }
        return event;
    }

    @Override
    public DLRFastPassOperationalDetailsEvent getOperationalDetails() {
        // Unlike the other service calls, this one sends no SWID token.
        DLRFastPassOperationalDetailsEvent event = new DLRFastPassOperationalDetailsEvent();

        try {
            event.setResult(dlrFpApiClient.getOperationalDetails());
        } catch (IOException exception) {
            // On failure the event gets a false result together with the exception, and the
            // exception is also sent to ExceptionHandler.
            event.setResult(false);
            event.setException(exception);
            ExceptionHandler.io(exception).handleException();
        }

        return event;
    }

    /**
     * Call the remove party member service.
     */
    @Override
    public DLRFastPassChoosePartyRemoveMemberEvent removeDlrPartyMember(DLRFastPassPartyMemberModel member,
                                                                        String extPartyDbId) {
        DLRFastPassChoosePartyRemoveMemberEvent event = new DLRFastPassChoosePartyRemoveMemberEvent();

        try {
            // The party id and member model go straight to the client; no user token is read here.
            event.setResult(dlrFpApiClient.removePartyMember(member, extPartyDbId));
        } catch (IOException exception) {
            event.setResult(false);
            event.setException(exception);
            ExceptionHandler.io(exception).handleException();
        }

        return event;
    }

    /**
     * clean the cached party when needed.
     */
    @Override
    public void cleanPartyCache() {
        // Delegates to the client, which owns the party cache; the later party lookups depend on
        // this clearing.
        dlrFpApiClient.cleanPartyCache();
    }

    /**
     * clean the cached parks dates when needed.
     */
    @Override
    public void cleanParkDatesCache() {
        dlrFpApiClient.cleanParkDateCache();
    }

    /**
     * clean the cached eligible date when needed.
     */
    @Override
    public void cleanEligibleDateCache() {
        dlrFpApiClient.cleanEligibleDateCache();
    }

    /**
     * The runtime type of the first element picks the branch, and every element is then cast to
     * that type. An empty list fails at get(0), and a list mixing standard and non-standard
     * parties throws ClassCastException. For two non-standard parties with experiences at V1 and
     * V2 and at V3, the DAO is queried with V1, V2 and V3.
     */
    public Map<String, ViewArea> getStringViewAreaMap(List<? extends BaseModel> parties) {
        BaseModel firstElement = parties.get(0);
        List<String> viewAreaIds = Lists.newArrayList();

        if (firstElement instanceof DLRFastPassStandardParty) {
            List<DLRFastPassStandardParty> fastPassStandardParties = Lists.newArrayList();
            for (BaseModel baseModel : parties) {
                fastPassStandardParties.add((DLRFastPassStandardParty)baseModel);

            }
            // Replaces the initial mutable list with the immutable result of the filter and
            // transform; only the other branch appends to viewAreaIds.
            viewAreaIds = FluentIterable.from(fastPassStandardParties)
                    .filter(filterStandardPartyWithDiffLocationPredicate)
                    .transform(transformStandardPartyToLocationIdFunction).toList();
        } else {
            List<DLRFastPassNonStandardPartyModel> nonStandardParties = Lists.newArrayList();
            for (BaseModel baseModel : parties) {
                nonStandardParties.add((DLRFastPassNonStandardPartyModel)baseModel);
            }
            List<List<String>> slidingWindowPartiesLocationIds = FluentIterable.from(nonStandardParties)
                    .filter(filterNonStandardPartyWithDiffLocationPredicate)
                    .transform(transformNonStandardPartyToLocationIdFunction).toList();

            // The list with the locationids is in a nested list, so this flatten to one Stringlist
            for (List<String> list : slidingWindowPartiesLocationIds) {
                for (String locationId : list) {
                    viewAreaIds.add(locationId);
                }
            }
        }
        return dlrViewAreaDAO.findMapWithIdList(viewAreaIds);
    }

    @Override
    public DLRFastPassWaitTimesEvent getWaitTimes(String dlrParkEntity) {
        DLRFastPassWaitTimesEvent event = new DLRFastPassWaitTimesEvent();
        try {
            // The park entity string is passed through unchanged, and no user token is sent.
            event.setResult(dlrFpApiClient.getWaitTimes(dlrParkEntity));
        } catch (IOException exception) {
            event.setException(exception);
        }
        return event;
    }

    /**
     * Looks up only the one facility of the standard party's experience, which is the map
     * standardPartyToFastPassPartyModel receives.
     */
    private Map<String, Facility> getStringFacilityMap(StandardParty standardParty) {
        String conceptfacilityId = standardParty.getExperience().getFacilityDbId();
        return dlrFacilityDAO.findMapWithIdList(ImmutableList.of(conceptfacilityId));
    }

    /**
     * Splits HH:mm, adds one hour and keeps the minutes; for 14:30 the result starts 15:30, and
     * the seconds come from whatever the calendar from time.getCalendar() already holds. If
     * parsing fails, the error is logged and the calendar's existing time is formatted unchanged.
     */
    private String getEndTimeAfter1Hour(String startTime) {
        String[] values = startTime.split(":");
        Calendar calendar = time.getCalendar();
        try {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(values[0]) + 1);
            calendar.set(Calendar.MINUTE, Integer.parseInt(values[1]));
        } catch (Exception e) {
            DLog.d("Error parsing date");
        }
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(calendar.getTime());
    }

    /**
     * The time parameter shadows the field, hence this.time. The hour is set through Calendar.HOUR
     * and the minute from the second part, so 10:30:00 on a date gives 10:30 and the seconds part
     * is ignored. Only ParseException is caught, and a non-numeric hour or minute throws
     * NumberFormatException.
     */
    private Date getDateFromTimeAndDateString(final String date, final String time) {
        String[] values = time.split(":");
        Calendar calendar = this.time.getCalendar();
        try {
            calendar.setTime(this.time.getServiceDateFormatter().parse(date));
            calendar.set(Calendar.HOUR, Integer.parseInt(values[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(values[1]));

        } catch (ParseException e) {
            DLog.d("Error parsing date");
        }
        return calendar.getTime();
    }

    /**
     * Sets the hour to 5 on the parsed date. This is the base for whole-day requests, and the
     * caller widens it to a 04:00 to 06:00 window when no end time is given.
     */
    private Date getDateFromTimeAndDateString(final String date) {
        Calendar calendar = this.time.getCalendar();
        try {
            calendar.setTime(this.time.getServiceDateFormatter().parse(date));
            calendar.set(Calendar.HOUR, 5);
        } catch (ParseException e) {
            DLog.d("Error parsing date");
        }
        return calendar.getTime();
    }

    // Transformation from POJO to model class
    private List<DLRFastPassOfferByGroup> transformTimeAndExperienceOffers(
            DLRFastPassTimeAndExperienceOffersWithConflicts timesAndOffers, final Date startTime,
            final Date endTime) {
        // Each entry is one group of offer sets keyed by a numeric string. Facilities and view
        // areas are fetched once per group, and offer sets whose facility is missing are dropped
        // before conversion. The converted offers are then ordered by getSortedTimes.
        List<DLRFastPassOfferByGroup> res = Lists.newArrayList();
        for (Map.Entry<String, List<ExperienceOfferSets>> entry : timesAndOffers.getOfferExperienceByGroup().entrySet()) {

            Map<String, Facility> facilitiesMap = getStringFacilityMapFromExperienceOfferSets(entry.getValue());
            Map<String, ViewArea> viewAreasMap = getStringViewAreasMapFromExperienceOfferSets(entry.getValue());
            // The filter runs before the transform, so the transform never sees an offer set whose
            // facility is missing from facilitiesMap.
            List<FastPassOffer> models = getSortedTimes(FluentIterable.from(entry.getValue())
                    .filter(createPredicateToExcludeFacilitiesThatAreNotOnMap(facilitiesMap))
                    .transform(DLRFastPassOffer
                            .getExperienceOfferSetsToFastPassOfferTransform(facilitiesMap, viewAreasMap,
                                    dlrParkEntryMap, startTime, endTime, time, dlrFacilityDAO)).toList());

            boolean fetchForConflicts = FastPassOffer.fetchForConflicts(entry.getValue());
            // Counts only the converted offers that pass the available-status predicate; this
            // count is passed to the group separately from the full list of models.
            int size = FluentIterable.from(models).filter(FastPassOffer.getHasAvailableStatusPredicate()).size();
            // The group key is parsed as an int, and a non-numeric key throws
            // NumberFormatException, which is not caught by the caller's handlers.
            DLRFastPassOfferByGroup dlrOffer =
                    new DLRFastPassOfferByGroup(models, Integer.parseInt(entry.getKey()),
                            fetchForConflicts, size);
            res.add(dlrOffer);
        }
        return res;
    }

    private Map<String, Facility> getStringFacilityMapFromExperienceOfferSets(
            final List<ExperienceOfferSets> experienceOfferSets) {
        // One facility id per offer set, which may repeat when several offer sets share a
        // facility.
        ImmutableList<String> idList =
                FluentIterable.from(experienceOfferSets).transform(dlrTransformExperienceOfferSetsToIdFunction)
                        .toList();

        return dlrFacilityDAO.findMapWithIdList(idList);
    }

    private Map<String, ViewArea> getStringViewAreasMapFromExperienceOfferSets(
            final List<ExperienceOfferSets> experienceOfferSets) {
        // transformAndConcat flattens each offer set's viewing-area ids into one list for a single
        // DAO query.
        ImmutableList<String> viewingAreasIds =
                FluentIterable.from(experienceOfferSets).transformAndConcat(dlrTransformExperienceOfferSetsToLocationIdFunction).toList();

        return dlrViewAreaDAO.findMapWithIdList(viewingAreasIds);
    }

    private Predicate<ExperienceOfferSets> createPredicateToExcludeFacilitiesThatAreNotOnMap(
            final Map<String, Facility> facilityMap) {
        return new Predicate<ExperienceOfferSets>() {
            @Override
            public boolean apply(ExperienceOfferSets experienceOfferSets) {
                // A null map excludes every offer set, so the group ends up with no offers instead
                // of failing.
                if (facilityMap == null) {
                    return false;
                }
                String facilityDbId = experienceOfferSets.getExperience().getFacilityDbId();
                // A missing facility is logged and the offer set is skipped, so the remaining
                // offers in the group are still shown.
                if (!facilityMap.containsKey(facilityDbId)) {
                    DLog.e("Facility with dbId: %s does not exist on database", facilityDbId);
                    return false;
                }
                return true;
            }
        };
    }

    /**
     * A non-static inner class, so each instance holds a reference to its manager. It adds the
     * service request id to the list of converted offer times.
     */
    public class DLRFastPassOfferTimesEvent extends ResponseEvent<List<DLRFastPassOfferTime>> {
        private String requestId;

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return this.requestId;
        }
    }
}
