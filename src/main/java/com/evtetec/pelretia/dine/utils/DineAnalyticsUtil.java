/*
 * Builds the context-data maps for the dining screens and passes each tracked state or action to
 * the AnalyticsHelper. Every public method starts from getDiningContext, which copies the helper's
 * defaults into a new map and sets the category. getReservationContext then adds reservation
 * details, and getSearchResultsContext adds the filter flag and result count for search results.
 * Optional reservation values that are null, empty or not positive are left out rather than sent
 * blank. Each call builds a fresh map, so calls share no state. States use the fixed page name
 * DineUI, except the review and confirmation states, which use the caller's Context class name.
 */
package com.evtetec.pelretia.dine.utils;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.facilityui.model.FacilityFilter;
import com.evtetec.pelretia.service.model.dining.DiningItem;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the dining screens. Every state and action carries link.category = Dining; the
 * reservation details (party size, date, time, restaurant) go along as context data when known.
 */
public final class DineAnalyticsUtil {

    /**
     * The category pair is stamped onto every map after the helper's defaults, so it wins over any
     * default with the same key.
     */
    private static final String LINK_CATEGORY = "link.category";
    private static final String DINING_CATEGORY = "Dining";
    /**
     * Page name for every state except review-and-confirm and confirmation, which get theirs
     * through pageName.
     */
    private static final String PAGE_NAME = "DineUI";

    /**
     * Context-data keys filled by the helpers below. Each value is put as a String.
     */
    static final String KEY_PARTY_SIZE = "party.size";
    static final String KEY_DATE = "search.date";
    static final String KEY_TIME = "search.time";
    static final String KEY_SEARCH_WINDOW = "search.window";
    static final String KEY_FACILITY_ID = "facility.id";
    static final String KEY_FACILITY_NAME = "facility.name";
    static final String KEY_FILTER_APPLIED = "filter.applied";
    static final String KEY_RESULTS = "search.results";
    static final String KEY_CONFIRMATION = "reservation.confirmation";
    static final String KEY_ORDER_ID = "order.id";

    private DineAnalyticsUtil() {
    }

    // --- Landing (my plans)

    public static void trackStateMyPlans(AnalyticsHelper analyticsHelper, int reservationCount, int dayCount) {
        // Both counts go out as decimal strings. For example, 3 reservations over 2 days give
        // reservations.count 3 and reservations.days 2.
        Map<String, String> context = getDiningContext(analyticsHelper);
        context.put("reservations.count", String.valueOf(reservationCount));
        context.put("reservations.days", String.valueOf(dayCount));
        trackState(analyticsHelper, "tools/dining/myplans", PAGE_NAME, context);
    }

    public static void trackActionMyPlansBookDineCTA(AnalyticsHelper analyticsHelper) {
        trackAction(analyticsHelper, "MyPlans_BookDining", getDiningContext(analyticsHelper));
    }

    public static void trackActionMyPlansReservationDetails(AnalyticsHelper analyticsHelper, int partySize, Date date,
                                                            DiningFacility facility) {
        // The time is passed as null, so only party size, date and restaurant can appear.
        trackAction(analyticsHelper, "MyPlans_ReservationDetails", getReservationContext(analyticsHelper, partySize, date, null, facility));
    }

    // --- Search

    public static void trackStateSearch(AnalyticsHelper analyticsHelper, DiningFacility facility) {
        // Party size 0 and a null date and time add nothing, so only the restaurant's id and name
        // join the dining context.
        trackState(analyticsHelper, "tools/dining/search", PAGE_NAME, getReservationContext(analyticsHelper, 0, null, null, facility));
    }

    public static void trackActionSearchCalendar(AnalyticsHelper analyticsHelper, int partySize, Date date,
                                                 DiningFacility facility) {
        trackAction(analyticsHelper, "Search_Calendar", getReservationContext(analyticsHelper, partySize, date, null, facility));
    }

    public static void trackActionSearchMealPeriod(Context context, AnalyticsHelper analyticsHelper, int partySize, Date date,
                                                   String time, DiningFacility facility, FacilityFilter filter, int resultCount) {
        // Adds filter.applied and search.results on top of the reservation details.
        trackAction(analyticsHelper, "Search_MealPeriod",
                getSearchResultsContext(analyticsHelper, partySize, date, time, facility, filter, resultCount));
    }

    public static void trackActionSearchFilter(AnalyticsHelper analyticsHelper, int partySize, Date date, String time,
                                               DiningFacility facility) {
        trackAction(analyticsHelper, "Search_Filter", getReservationContext(analyticsHelper, partySize, date, time, facility));
    }

    public static void trackStateResultsFilter(AnalyticsHelper analyticsHelper, int partySize, Date date, String time) {
        // No restaurant is passed, so the filter screen's state carries party size, date and time
        // at most.
        trackState(analyticsHelper, "tools/dining/search/filter", PAGE_NAME,
                getReservationContext(analyticsHelper, partySize, date, time, null));
    }

    /**
     * @param userClickedDone true when the filter sheet was closed with Done, false when it was
     *                        closed by back or by a touch outside it
     */
    public static void trackActionApplyFilter(Context context, AnalyticsHelper analyticsHelper, int partySize, Date date,
                                              String time, DiningFacility facility, FacilityFilter filter, int resultCount,
                                              boolean userClickedDone) {
        // Example: when userClickedDone is false, the map carries filter.closedby set to dismiss,
        // next to filter.applied and search.results.
        Map<String, String> data = getSearchResultsContext(analyticsHelper, partySize, date, time, facility, filter, resultCount);
        data.put("filter.closedby", userClickedDone ? "done" : "dismiss");
        trackAction(analyticsHelper, "Filter_Apply", data);
    }

    public static void trackActionClearFilter(AnalyticsHelper analyticsHelper, int partySize, Date date, String time) {
        // Like the filter screen's state, this leaves out the restaurant.
        trackAction(analyticsHelper, "Filter_Clear", getReservationContext(analyticsHelper, partySize, date, time, null));
    }

    public static void trackActionSearchResultsDetailsCTA(Context context, AnalyticsHelper analyticsHelper, int partySize,
                                                          Date date, String time, DiningFacility facility,
                                                          FacilityFilter filter, int resultCount) {
        trackAction(analyticsHelper, "SearchResults_Details",
                getSearchResultsContext(analyticsHelper, partySize, date, time, facility, filter, resultCount));
    }

    public static void trackActionSearchResultsSelectBookTime(Context context, AnalyticsHelper analyticsHelper, int partySize,
                                                              Date date, String time, DiningFacility facility,
                                                              FacilityFilter filter, int resultCount) {
        trackAction(analyticsHelper, "SearchResults_SelectTime",
                getSearchResultsContext(analyticsHelper, partySize, date, time, facility, filter, resultCount));
    }

    // --- Restaurant detail (finder detail reached from the search)

    public static void trackStateFinderDetailsFromSearch(AnalyticsHelper analyticsHelper, int partySize, Date date,
                                                         String searchWindow, DiningFacility facility) {
        // The time is null here. The search window is added only when it is a non-empty string.
        Map<String, String> context = getReservationContext(analyticsHelper, partySize, date, null, facility);
        putIfPresent(context, KEY_SEARCH_WINDOW, searchWindow);
        trackState(analyticsHelper, "tools/dining/search/details", PAGE_NAME, context);
    }

    public static void trackActionFinderDetailsSelectBookTime(AnalyticsHelper analyticsHelper, int partySize, Date date,
                                                              DineTime time, DiningFacility facility) {
        // Formats the slot's calendar time with the short time formatter. A null slot, or a slot
        // with no calendar time, gives null, and then no time key is sent.
        String formattedTime = time != null && time.getCalendarTime() != null
                ? TimeUtility.getShortTimeFormatter().format(time.getCalendarTime().getTime()) : null;
        trackAction(analyticsHelper, "FinderDetails_SelectTime",
                getReservationContext(analyticsHelper, partySize, date, formattedTime, facility));
    }

    public static void trackActionFinderDetailsViewMenu(AnalyticsHelper analyticsHelper) {
        trackAction(analyticsHelper, "FinderDetails_ViewMenu", getDiningContext(analyticsHelper));
    }

    public static void trackActionFinderDetailsFindOnMap(AnalyticsHelper analyticsHelper) {
        trackAction(analyticsHelper, "FinderDetails_FindOnMap", getDiningContext(analyticsHelper));
    }

    // --- Conflicts

    public static void trackStateConflicts(AnalyticsHelper analyticsHelper, String title) {
        Map<String, String> context = getDiningContext(analyticsHelper);
        // The alert title is added only when it is non-empty.
        putIfPresent(context, "alert.title", title);
        trackState(analyticsHelper, "tools/dining/conflicts", PAGE_NAME, context);
    }

    // --- Review and confirm (booking form)

    public static void trackStateReviewConfirm(Context context, AnalyticsHelper analyticsHelper, String orderId, int partySize,
                                               Date date, String time, DiningFacility facility, FacilityFilter filter) {
        // The order id is added only when non-empty. The page name is the Context's simple class
        // name, or DineUI when the Context is null.
        Map<String, String> data = getReservationContext(analyticsHelper, partySize, date, time, facility);
        putIfPresent(data, KEY_ORDER_ID, orderId);
        // filter.applied is always written, as "true" or "false", even when no filter is passed.
        putFilter(data, filter);
        trackState(analyticsHelper, "tools/dining/reviewandconfirm", pageName(context), data);
    }

    public static void trackActionReviewConfirmSubmit(Context context, AnalyticsHelper analyticsHelper, int partySize,
                                                      Date date, String time, DiningFacility facility, FacilityFilter filter) {
        Map<String, String> data = getReservationContext(analyticsHelper, partySize, date, time, facility);
        // The submit action carries the same reservation and filter data as the review state,
        // without the order id.
        putFilter(data, filter);
        trackAction(analyticsHelper, "ReviewConfirm_Submit", data);
    }

    public static void trackStateSuccessfulReservation(Context context, AnalyticsHelper analyticsHelper, String confirmationId,
                                                       int partySize, Date date, String time, DiningFacility facility,
                                                       FacilityFilter filter) {
        Map<String, String> data = getReservationContext(analyticsHelper, partySize, date, time, facility);
        // The confirmation id goes under the same key that the cancel events fill from the
        // reservation's own confirmation number.
        putIfPresent(data, KEY_CONFIRMATION, confirmationId);
        putFilter(data, filter);
        trackState(analyticsHelper, "tools/dining/confirmation", pageName(context), data);
    }

    public static void trackActionReviewConfirmAddReplaceCard(AnalyticsHelper analyticsHelper, boolean hasPaymentAccount) {
        // Replacing when a card is already on file, adding otherwise.
        trackAction(analyticsHelper, hasPaymentAccount ? "ReviewConfirm_ReplaceCard" : "ReviewConfirm_AddCard",
                getDiningContext(analyticsHelper));
    }

    public static void trackActionReviewConfirmScanCard(AnalyticsHelper analyticsHelper) {
        trackAction(analyticsHelper, "ReviewConfirm_ScanCard", getDiningContext(analyticsHelper));
    }

    public static void trackActionReviewConfirmGuestPolicies(AnalyticsHelper analyticsHelper) {
        trackAction(analyticsHelper, "ReviewConfirm_GuestPolicies", getDiningContext(analyticsHelper));
    }

    public static void trackActionReviewConfirmSpecialRequestsCTA(AnalyticsHelper analyticsHelper) {
        trackAction(analyticsHelper, "ReviewConfirm_SpecialRequests", getDiningContext(analyticsHelper));
    }

    // --- Special requests

    public static void trackStateSpecialRequests(AnalyticsHelper analyticsHelper, DiningFacility facility) {
        // Only the restaurant is sent, because party size 0 and the null date and time are skipped
        // by getReservationContext.
        trackState(analyticsHelper, "tools/dining/specialrequests", PAGE_NAME,
                getReservationContext(analyticsHelper, 0, null, null, facility));
    }

    public static void trackActionSpecialRequestsNeed(AnalyticsHelper analyticsHelper, String need) {
        Map<String, String> context = getDiningContext(analyticsHelper);
        // The chosen need is added only when it is non-empty.
        putIfPresent(context, "specialrequest.need", need);
        trackAction(analyticsHelper, "SpecialRequests_Need", context);
    }

    public static void trackActionSpecialRequestsExpand(AnalyticsHelper analyticsHelper) {
        trackAction(analyticsHelper, "SpecialRequests_Expand", getDiningContext(analyticsHelper));
    }

    public static void trackActionSpecialRequestsClear(AnalyticsHelper analyticsHelper) {
        trackAction(analyticsHelper, "SpecialRequests_Clear", getDiningContext(analyticsHelper));
    }

    public static void trackActionSpecialRequestsSave(AnalyticsHelper analyticsHelper) {
        trackAction(analyticsHelper, "SpecialRequests_Save", getDiningContext(analyticsHelper));
    }

    public static void trackActionSpecialRequestsAbout(AnalyticsHelper analyticsHelper) {
        trackAction(analyticsHelper, "SpecialRequests_About", getDiningContext(analyticsHelper));
    }

    // --- Reservation details, modify and cancel

    public static void trackStateReservationDetails(AnalyticsHelper analyticsHelper, int partySize, Date date,
                                                    DiningFacility facility) {
        trackState(analyticsHelper, "tools/dining/reservation/details", PAGE_NAME,
                getReservationContext(analyticsHelper, partySize, date, null, facility));
    }

    public static void trackActionReservationDetailsModify(AnalyticsHelper analyticsHelper, int partySize, Date date,
                                                           DiningFacility facility) {
        trackAction(analyticsHelper, "DineDetail_Modify", getReservationContext(analyticsHelper, partySize, date, null, facility));
    }

    public static void trackActionReservationDetailsViewMenu(AnalyticsHelper analyticsHelper, int partySize, Date date,
                                                             DiningFacility facility) {
        trackAction(analyticsHelper, "DineDetail_ViewMenu", getReservationContext(analyticsHelper, partySize, date, null, facility));
    }

    public static void trackActionReservationDetailsFindOnMap(AnalyticsHelper analyticsHelper, int partySize, Date date,
                                                              DiningFacility facility) {
        trackAction(analyticsHelper, "DineDetail_FindOnMap", getReservationContext(analyticsHelper, partySize, date, null, facility));
    }

    /**
     * @param action the action name, e.g. "DineDetail_Cancel", "DineDetail_CancelYes"
     */
    public static void trackActionReservationDetailsCancel(AnalyticsHelper analyticsHelper,
                                                           DineReservationItemPresenter reservation, String action) {
        // The caller supplies the action name, so one method serves each step of the cancel flow.
        // A null reservation sends the dining context alone.
        trackAction(analyticsHelper, action, getReservationContext(analyticsHelper, reservation));
    }

    /**
     * @param state the state reached after the cancel, e.g. "tools/dining/reservation/cancel/confirmation"
     */
    public static void trackStateCancelResult(AnalyticsHelper analyticsHelper, DineReservationItemPresenter reservation,
                                              String state) {
        // The caller supplies the state path, so each cancel outcome is reported through this one
        // method with the reservation's details.
        trackState(analyticsHelper, state, PAGE_NAME, getReservationContext(analyticsHelper, reservation));
    }

    public static void trackActionCancelCall(AnalyticsHelper analyticsHelper, DineReservationItemPresenter reservation) {
        // Uses the same reservation-derived context as the other cancel events, including the
        // confirmation number when it is present.
        trackAction(analyticsHelper, "DineCancel_Call", getReservationContext(analyticsHelper, reservation));
    }

    // --- Confirm-to-dismiss panel

    public static void trackStateConfirmToDismiss(AnalyticsHelper analyticsHelper) {
        // The confirm-to-dismiss state and its two answers carry only the dining context, with no
        // reservation details.
        trackState(analyticsHelper, "tools/dining/confirmdismiss", PAGE_NAME, getDiningContext(analyticsHelper));
    }

    public static void trackActionDismissConfirmed(AnalyticsHelper analyticsHelper) {
        trackAction(analyticsHelper, "ConfirmDismiss_Yes", getDiningContext(analyticsHelper));
    }

    public static void trackActionDismissRejected(AnalyticsHelper analyticsHelper) {
        trackAction(analyticsHelper, "ConfirmDismiss_No", getDiningContext(analyticsHelper));
    }

    // --- Context data

    private static Map<String, String> getDiningContext(AnalyticsHelper analyticsHelper) {
        // A new map on every call. The defaults are copied into it, so keys added later never
        // change the helper's default context.
        Map<String, String> context = new HashMap<>();
        Map<String, String> defaults = analyticsHelper.getDefaultContext();
        // A null default context is treated as empty.
        if (defaults != null) {
            context.putAll(defaults);
        }
        context.put(LINK_CATEGORY, DINING_CATEGORY);
        return context;
    }

    /**
     * A party size of 0 or less, a null date, time or facility are left out.
     */
    static Map<String, String> getReservationContext(AnalyticsHelper analyticsHelper, int partySize, Date date,
                                                     String time, DiningFacility facility) {
        Map<String, String> context = getDiningContext(analyticsHelper);
        // Example: partySize 4 gives party.size 4, while 0 or a negative size adds nothing.
        if (partySize > 0) {
            context.put(KEY_PARTY_SIZE, String.valueOf(partySize));
        }
        if (date != null) {
            // The date is written with TimeUtility's service date formatter.
            context.put(KEY_DATE, TimeUtility.getDateFormatterFromService().format(date));
        }
        putIfPresent(context, KEY_TIME, time);
        if (facility != null) {
            // Id and name are checked separately, so a facility with a name but no id still sends
            // its name.
            putIfPresent(context, KEY_FACILITY_ID, facility.getId());
            putIfPresent(context, KEY_FACILITY_NAME, facility.getName());
        }
        return context;
    }

    /**
     * The party size and date come from the reservation itself; the restaurant from the presenter.
     */
    private static Map<String, String> getReservationContext(AnalyticsHelper analyticsHelper,
                                                             DineReservationItemPresenter reservation) {
        // With no reservation there is nothing to derive, so only the category and defaults are
        // sent.
        if (reservation == null) {
            return getDiningContext(analyticsHelper);
        }
        DiningItem item = reservation.getDiningItem();
        // Each step of the chain is null-checked. With no dining item or no party mix, the size
        // falls to 0 and is then omitted; with no item the date is null and omitted as well.
        int partySize = item != null && item.getPartyMix() != null ? item.getPartyMix().getNumberOfGuests() : 0;
        Date date = item != null ? item.getStartDateTime() : null;
        // Time is always null here, since a stored reservation is described by its start date-time
        // only.
        Map<String, String> context = getReservationContext(analyticsHelper, partySize, date, null, reservation.getFacility());
        if (item != null) {
            // The confirmation number is added after the shared fields, only when the item exists
            // and the number is non-empty.
            putIfPresent(context, KEY_CONFIRMATION, item.getConfirmationNumber());
        }
        return context;
    }

    private static Map<String, String> getSearchResultsContext(AnalyticsHelper analyticsHelper, int partySize, Date date,
                                                               String time, DiningFacility facility, FacilityFilter filter,
                                                               int resultCount) {
        Map<String, String> context = getReservationContext(analyticsHelper, partySize, date, time, facility);
        putFilter(context, filter);
        // The result count is always sent, including 0 for a search with no results.
        context.put(KEY_RESULTS, String.valueOf(resultCount));
        return context;
    }

    private static void putFilter(Map<String, String> context, FacilityFilter filter) {
        // A null filter and an empty filter both give filter.applied false.
        context.put(KEY_FILTER_APPLIED, String.valueOf(filter != null && !filter.isEmpty()));
    }

    private static void putIfPresent(Map<String, String> context, String key, String value) {
        // Null and empty strings are both skipped, so keys put through here never carry a blank
        // value.
        if (value != null && !value.isEmpty()) {
            context.put(key, value);
        }
    }

    private static String pageName(Context context) {
        // Uses the simple name of the Context's runtime class. A null Context falls back to the
        // shared DineUI page name.
        return context != null ? context.getClass().getSimpleName() : PAGE_NAME;
    }

    private static void trackState(AnalyticsHelper analyticsHelper, String state, String pageName, Map<String, String> context) {
        // States go through trackStateWithSTEM with a page name, while actions go through
        // trackAction with the context map alone.
        analyticsHelper.trackStateWithSTEM(state, pageName, context);
    }

    private static void trackAction(AnalyticsHelper analyticsHelper, String action, Map<String, String> context) {
        analyticsHelper.trackAction(action, context);
    }
}
