/*
 * Turns FastPass plan, party and facility data into analytics state and action events for a detail
 * screen, as flat string key/value context. Each public method pulls values out of its model:
 * which date to use, the plain id, whether there are multiple experiences or parks, and whether
 * the reason is DAS. It then either builds the context itself or passes those values to one of
 * three private builders. The builders turn dates into a yyyy-MM-dd day and a window relative to
 * today using the injected Time. They add flag keys only when a flag is set, then send the result
 * through the injected AnalyticsHelper. The two injected collaborators are the only state, and no
 * call order is required.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view.analytics;

import android.text.TextUtils;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-event state, so one instance can serve any number of tracking calls.
 */
public class DetailViewAnalyticsHelper {
    /**
     * Supplies the default context map for actions and receives every state and action event built
     * here.
     */
    private AnalyticsHelper analyticsHelper;
    /**
     * Gives the server date parser, the formatters, and the trimmed current day that all window
     * and date values are measured against.
     */
    private Time time;

    public DetailViewAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time){
        this.analyticsHelper = analyticsHelper;
        this.time = time;
    }

    /**
     * Because the parse error is rethrown, a malformed return start date stops tracking here
     * instead of falling back to today as the redeem method does.
     */
    public void trackStateMyPlansDetailView(final DLRFastPassNonStandardPartyCardModel planItem, String location, String entityType, WaitTimeInfo waitTimeInfo) throws ParseException {
        // The flag is true only when there is no return start date; trackMyPlansState adds
        // booking.time only when it is true.
        boolean hideBookingTime = !planItem.getReturnStartDate().isPresent();
        // A present return start date wins over the model's start date and is parsed with the
        // service date format; otherwise the start date is used as it is.
        Date date = planItem.getReturnStartDate().isPresent() ? time.getServiceDateFormatter().parse(planItem.getReturnStartDate().get()) : planItem.getStartDateTime();
        // Keeps only the text before the first ';', so "A;B" gives "A", and an id with no ';' is
        // kept whole; a null id stays null.
        String experienceId = planItem.getFacilityID() == null ? null : planItem.getFacilityID().split(";")[0];
        String detailName = planItem.getExperienceName();
        // With several experiences the id is emptied, so trackMyPlansState leaves out onesourceid,
        // and a fixed detail name is used instead.
        if(planItem.isHasMultipleExperiences()){
            experienceId = "";
            detailName = "Multiple Experiences";
        }
        // Several parks replace the caller's location with a fixed label.
        String locationAm = planItem.hasMultipleParks() ? "Multiple Locations" : location;
        // Case-sensitive exact match: only the reason "DAS" sets the flag, so "das" or null gives
        // false.
        boolean isDas = planItem.getReason() != null && planItem.getReason().equals("DAS");
        // DPA plans report fp.type as "premium"; all others report "standard".
        String fpType = planItem.isDPA() ? "premium" : "standard";
        this.trackMyPlansState(date, planItem.getPartySize(), locationAm, entityType, detailName, experienceId, true, isDas, hideBookingTime, waitTimeInfo, fpType, "content/myplans/detail");
    }

    /**
     * Standard party plans are never flagged nonstandard or DAS, and always report booking.time
     * from the model's start date.
     */
    public void trackStateMyPlansDetailView(final DLRFastPassPartyModel planItem, String location, String entityType, WaitTimeInfo waitTimeInfo, String fpType) {
        this.trackMyPlansState(planItem.getStartDateTime(), planItem.getPartySize(), location, entityType, planItem.getExperienceName(), planItem.getFacilityId(), false, false, true, waitTimeInfo, "standard", fpType);
    }

    /**
     * Sends a state event whose context list holds the store entry, a product entry, and the
     * search date, window, time and party size for one facility.
     */
    public void trackStateDetailView(final String stateName, final String waitTime, final String entityId, final int partySize,
                                     final Facility facility, final String date, String alertMessage) {
        // This local name hides the Time field, so the rest of the method must reach the field
        // through this.time; a null wait time becomes "None".
        final String time = waitTime == null ? "None" : waitTime;
        Date bookingDate;
        // A null date reaches the parser and throws NullPointerException, which the catch below
        // handles just like a parse failure.
        try {
            bookingDate = this.time.getServiceDateFormatter().parse(date);
        } catch (ParseException | NullPointerException e) {
            // Either failure falls back to today with the time cut off, so search.date is today
            // and search.window is measured from today to today.
            bookingDate = this.time.getNowTrimed();
            // The caught exception is passed to the matching ExceptionHandler factory; only one of
            // the two type checks can match.
            if(e instanceof ParseException){
                ExceptionHandler.parse((ParseException) e).handleException();
            }
            if(e instanceof NullPointerException){
                ExceptionHandler.nullPointer((NullPointerException) e).handleException();
            }
        }

        // entityId must be non-null; only the part before the first ';' is used for both the
        // product entry and onesourceid.
        final String onesourceId = entityId.split(";")[0];
        final String entityName = DLRFastPassAnalyticsUtils.removeSpecialCharacters(facility.getName());

        // A new formatter is made for each call; the yyyy-MM-dd pattern turns the booking date
        // into the day string, for example 2024-03-05.
        final SimpleDateFormat onedotdateFormat = this.time.createFormatter("yyyy-MM-dd");
        final String onedotdate = onedotdateFormat.format(bookingDate);

        List<Map.Entry<String, String>> contextList = Lists.newArrayList();
        contextList.add(DLRFastPassAnalyticsConstants.STORE_FASTPASS);
        contextList.add(DLRFastPassAnalyticsConstants.getProductString(partySize, onesourceId));
        contextList.add(Maps.immutableEntry("cast.guest", "0"));
        contextList.add(Maps.immutableEntry("entity.type", facility.getType().getType()));
        contextList.add(Maps.immutableEntry("page.detailname", entityName));
        contextList.add(Maps.immutableEntry("onesourceid", onesourceId));
        // Uses the local wait time string, or "None", not the Time field.
        contextList.add(Maps.immutableEntry("search.time", DLRFastPassAnalyticsConstants.generateTimeString(time)));
        contextList.add(Maps.immutableEntry("view.type", "Detail"));
        contextList.add(Maps.immutableEntry("search.partysize", String.valueOf(partySize)));
        contextList.add(Maps.immutableEntry("search.date", onedotdate));
        // Both dates are trimmed, so the window depends only on the calendar days between the
        // booking day and today.
        contextList.add(Maps.immutableEntry("search.window", DLRFastPassAnalyticsUtils.getTimeWindow(this.time.trimTime(bookingDate), this.time.getNowTrimed())));
        // The alert entry is added only for a non-null, non-empty message.
        if(!TextUtils.isEmpty(alertMessage)) {
            contextList.add(Maps.immutableEntry("alert.message", alertMessage));
        }

        // Java cannot create a generic array directly, so a raw array is made and cast; it is
        // sized to the list so toArray fills it in place.
        @SuppressWarnings("unchecked")
        Map.Entry<String, String>[] contextArray = new Map.Entry[contextList.size()];
        contextList.toArray(contextArray);

        // The simple class name is sent along with the state name and context.
        analyticsHelper.trackStateWithSTEM(stateName, this.getClass().getSimpleName(), contextArray);
    }

    /**
     * The time parameter hides the Time field, so this.time is used for parsing and formatting and
     * time.getTime() for the chosen offer time.
     */
    public void trackActionTimeSelected(final FastPassOfferTime time, final String bookingDate, final int partyCount, final Facility pickTime, final String recommendationName, final WaitTimeInfo waitTimesModel){
        Date bookingCreationDate;
        try {
            // Only ParseException is caught here; a null bookingDate is not guarded the way it is
            // in trackStateDetailView.
            bookingCreationDate = this.time.getServiceDateFormatter().parse(bookingDate);
        } catch (ParseException e) {
            bookingCreationDate = this.time.getNowTrimed();
            ExceptionHandler.parse(e).handleException();
        }

        final SimpleDateFormat onedotdateFormat = this.time.createFormatter("yyyy-MM-dd");

        // Starts from the helper's default context, so the entries put below overwrite any default
        // with the same key.
        Map<String, String> dataMap = analyticsHelper.getDefaultContext();
        dataMap.put("link.category", "FastPassDetail");
        dataMap.put("store", "FastPass");
        dataMap.put("cast.guest", "0");
        // pickTime and its id must be non-null; the plain id before ';' goes into the product
        // value and, below, into onesourceid.
        dataMap.put("&&products", DLRFastPassAnalyticsConstants.getProductStringValue(partyCount, pickTime.getId().split(";")[0]));
        dataMap.put("search.partysize", String.valueOf(partyCount));
        dataMap.put("location", recommendationName);
        // search.time here comes from the selected offer time, not from the booking date.
        dataMap.put("search.time", DLRFastPassAnalyticsConstants.generateTimeString(time.getTime()));
        dataMap.put("search.window", DLRFastPassAnalyticsUtils.getTimeWindow(this.time.trimTime(bookingCreationDate), this.time.getNowTrimed()));
        dataMap.put("search.date", onedotdateFormat.format(bookingCreationDate));
        dataMap.put("entity.type", pickTime.getType().getType());
        dataMap.put("page.detailname", DLRFastPassAnalyticsUtils.removeSpecialCharacters(pickTime.getName()));
        dataMap.put("onesourceid", pickTime.getId().split(";")[0]);
        // A missing wait time model is reported as "0".
        if(waitTimesModel != null){
            dataMap.put("waittime", waitTimesModel.getDisplayableWaitTime());
        }
        else {
            dataMap.put("waittime", "0");
        }

        analyticsHelper.trackAction("SelectExperienceTime", dataMap);
    }

    /**
     * Smallest action: the default context plus only the given link category.
     */
    public void trackAction(String actionName, String linkCategory){
        Map<String, String> dataMap = analyticsHelper.getDefaultContext();
        dataMap.put("link.category", linkCategory);
        analyticsHelper.trackAction(actionName, dataMap);
    }

    /**
     * Computes the same date, id, name, location and DAS values as the state overload above, and
     * also rethrows a parse failure.
     */
    public void trackActionMyPlansDetailView(final String actionName, final DLRFastPassNonStandardPartyCardModel planItem, String entityType, String location, WaitTimeInfo waitTimeInfo) throws ParseException {
        boolean hideBookingTime = !planItem.getReturnStartDate().isPresent();
        // The model's own FP type is passed on below, not the DPA-based choice used by the state
        // overload.
        Date date = planItem.getReturnStartDate().isPresent() ? time.getServiceDateFormatter().parse(planItem.getReturnStartDate().get()) : planItem.getStartDateTime();
        String experienceId = planItem.getFacilityID() == null ? null : planItem.getFacilityID().split(";")[0];
        String detailName = planItem.getExperienceName();
        if(planItem.isHasMultipleExperiences()){
            experienceId = "";
            detailName = "Multiple Experiences";
        }
        String locationAm = planItem.hasMultipleParks() ? "Multiple Locations" : location;
        boolean isDas = planItem.getReason() != null && planItem.getReason().equals("DAS");

        // The positional booleans are, in order, the booking-time flag, nonstandard set to true,
        // and DAS.
        trackActionMyPlansDetailView(actionName, date, planItem.getPartySize(), detailName, experienceId, entityType, locationAm, hideBookingTime, true, isDas, waitTimeInfo, planItem.getFPType());
    }

    /**
     * Standard plans always report booking.time, are never nonstandard or DAS, and use fp.type
     * "standard".
     */
    public void trackActionMyPlansDetailView(final String actionName, final DLRFastPassPartyModel planItem, String entityType, String location, WaitTimeInfo waitTimeInfo) {
        trackActionMyPlansDetailView(actionName, planItem.getStartDateTime(), planItem.getPartySize(), planItem.getExperienceName(), planItem.getFacilityId(), entityType, location, true, false, false, waitTimeInfo , "standard");
    }

    /**
     * Unlike the other nonstandard overloads, a bad return date does not throw here; the failure
     * is handled and today is used instead.
     */
    public void trackRedeemButtonClicked(final DLRFastPassNonStandardPartyCardModel planItem, String entityType, String location){
        Date date;
        // A present return start date is parsed; otherwise the model's start date is used.
        if (planItem.getReturnStartDate().isPresent()) {
            SimpleDateFormat formatServer = time.getServiceDateFormatter();
            try {
                date = formatServer.parse(planItem.getReturnStartDate().get());
            } catch (ParseException e) {
                // Today with the time cut off stands in for the date, so booking.window is
                // measured from today to today.
                date = time.getNowTrimed();
                ExceptionHandler.parse(e).handleException();
            }
        } else {
            date = planItem.getStartDateTime();
        }
        int partyCount = planItem.getPartySize();
        String facilityName = planItem.getExperienceName();
        String onesourceid = planItem.getFacilityID() == null ? null : planItem.getFacilityID().split(";")[0];
        boolean isDas = planItem.getReason() != null && planItem.getReason().equals("DAS");
        // Here the multiple-parks label replaces location only when there are also multiple
        // experiences; otherwise the caller's location is kept.
        if(planItem.isHasMultipleExperiences()) {
            // Reassigns the parameter, so trackRedeemButton receives the adjusted location.
            location = planItem.hasMultipleParks() ? "Multiple Locations" : location;
            onesourceid = "";
            facilityName = "Multiple Experiences";
        }

        trackRedeemButton(date, partyCount, entityType, location, facilityName, onesourceid, true, isDas, planItem.getFPType());
    }

    /**
     * Sends the standard party model's own fields, with no nonstandard or DAS flag and fp.type
     * "standard".
     */
    public void trackRedeemButtonClicked(final DLRFastPassPartyModel planItem, String entityType, String location){
        trackRedeemButton(planItem.getStartDateTime(), planItem.getPartySize(), entityType, location, planItem.getExperienceName(), planItem.getFacilityId(), false, false, "standard");
    }

    /**
     * The only action here that allows a null facility: the facility entries are left out and the
     * action still goes out with location and store.
     */
    public void trackActionBuyPremierAccess(String location, Facility facility) {
        Map<String, String> dataMap = analyticsHelper.getDefaultContext();
        dataMap.put("link.category", "FastPassDetail");
        dataMap.put("store", "FastPass");
        dataMap.put("location", location);
        // Each facility entry is guarded on its own: a null type skips entity.type and an empty id
        // skips onesourceid, while page.detailname is always written.
        if(facility != null) {
            if (facility.getType() != null) {
                dataMap.put("entity.type", facility.getType().getType());
            }
            dataMap.put("page.detailname", DLRFastPassAnalyticsUtils.removeSpecialCharacters(facility.getName()));
            // TextUtils.isEmpty treats null and "" alike, so neither reaches split.
            if (!TextUtils.isEmpty(facility.getId())) {
                dataMap.put("onesourceid", facility.getId().split(";")[0]);
            }
        }
        analyticsHelper.trackAction("BuyPremierAccess", dataMap);
    }

    /**
     * Builds the My Plans detail state context in a fixed key order and sends it under stateName;
     * entityType must be non-null because isEmpty is called on it.
     */
    private void trackMyPlansState(final Date date, final int partyCount, final String locationAm, final String entityType, final String detailName, final String experienceId, final boolean isNonStandard, final boolean isDas, boolean hideBookingTime, WaitTimeInfo waitTimeInfo, String fpType, final String stateName){
        // The trimmed day feeds booking.date and booking.window, while booking.time below formats
        // the untrimmed date so the clock time is kept.
        Date daySelected = this.time.trimTime(date);
        final SimpleDateFormat onedotdateFormat = this.time.createFormatter("yyyy-MM-dd");
        final String onedotDate = onedotdateFormat.format(daySelected);
        Date now = this.time.getNowTrimed();
        final SimpleDateFormat formatter = time.getShortTimeWith2HourDigitFormatter();


        final List<Map.Entry<String, String>> contextList = Lists.newArrayList();
        contextList.add(Maps.immutableEntry("cast.guest", "0"));
        contextList.add(Maps.immutableEntry("booking.partysize", String.valueOf(partyCount)));
        contextList.add(Maps.immutableEntry("location", locationAm));
        // booking.time is present only when the flag is true, which the callers set when no return
        // start date exists.
        if(hideBookingTime) {
            contextList.add(Maps.immutableEntry("booking.time", DLRFastPassAnalyticsConstants.generateTimeString(formatter.format(date))));
        }
        contextList.add(Maps.immutableEntry("booking.window", DLRFastPassAnalyticsUtils.getTimeWindow(daySelected, now)));
        contextList.add(Maps.immutableEntry("booking.date",  onedotDate));
        // An empty entity type leaves the key out instead of sending an empty value.
        if(!entityType.isEmpty()){
            contextList.add(Maps.immutableEntry("entity.type",  entityType));
        }
        contextList.add(Maps.immutableEntry("page.detailname", DLRFastPassAnalyticsUtils.removeSpecialCharacters(detailName)));
        // onesourceid is left out when it is null or empty, as it is for multiple experiences; the
        // action builder below puts it in regardless.
        if(experienceId != null && !experienceId.isEmpty()) {
            contextList.add(Maps.immutableEntry("onesourceid", experienceId));
        }
        if(waitTimeInfo != null){
            contextList.add(Maps.immutableEntry("waittime", waitTimeInfo.getDisplayableWaitTime()));
        }
        else {
            contextList.add(Maps.immutableEntry("waittime", "0"));
        }
        // fp.type is always present; nonstandard and DAS appear only as "1" when set and are never
        // sent as "0".
        contextList.add(Maps.immutableEntry("fp.type", fpType));
        if(isNonStandard) {
            contextList.add(Maps.immutableEntry("fastpass.nonstandard", "1"));
        }
        if(isDas) {
            contextList.add(Maps.immutableEntry("fastpass.das", "1"));
        }

        @SuppressWarnings("unchecked")
        final Map.Entry<String, String>[] contextArray = new Map.Entry[contextList.size()];
        contextList.toArray(contextArray);

        analyticsHelper.trackStateWithSTEM(stateName, this.getClass().getSimpleName(), contextArray);
    }

    /**
     * Action version of trackMyPlansState: the same date handling and flags go into the default
     * context map, with link.category "Plans" and view.type "Detail".
     */
    private void trackActionMyPlansDetailView(final String actionName, final Date date, final int partyCount, final String detailName, final String experienceId, String entityType, String location, boolean hideBookingTime, boolean isNonStandard, boolean isDas, WaitTimeInfo waitTimeinfo, String fpType){
        Date now = this.time.getNowTrimed();
        Date daySelected = this.time.trimTime(date);

        final SimpleDateFormat formatter = time.getShortTimeWith2HourDigitFormatter();
        final SimpleDateFormat onedotdateFormat = this.time.createFormatter("yyyy-MM-dd");
        final String onedotDate = onedotdateFormat.format(daySelected);

        // Later puts overwrite defaults of the same key.
        Map<String, String> dataMap = analyticsHelper.getDefaultContext();
        dataMap.put("link.category", "Plans");
        dataMap.put("view.type", "Detail");
        dataMap.put("booking.partysize", String.valueOf(partyCount));
        dataMap.put("booking.window", DLRFastPassAnalyticsUtils.getTimeWindow(daySelected, now));
        dataMap.put("booking.date", onedotDate);
        if(!entityType.isEmpty()){
            dataMap.put("entity.type",  entityType);
        }
        dataMap.put("cast.guest", "0");
        dataMap.put("location", location);
        if(hideBookingTime) {
            dataMap.put("booking.time", DLRFastPassAnalyticsConstants.generateTimeString(formatter.format(date)));
        }
        dataMap.put("page.detailname", DLRFastPassAnalyticsUtils.removeSpecialCharacters(detailName));
        // Written even when null or empty, unlike in trackMyPlansState.
        dataMap.put("onesourceid", experienceId);
        if(waitTimeinfo != null){
            dataMap.put("waittime", waitTimeinfo.getDisplayableWaitTime());
        }
        else {
            dataMap.put("waittime", "0");
        }
        dataMap.put("fp.type", fpType);
        if(isNonStandard) {
            dataMap.put("fastpass.nonstandard", "1");
        }
        if(isDas) {
            dataMap.put("fastpass.das", "1");
        }

        analyticsHelper.trackAction(actionName, dataMap);
    }

    /**
     * Builds the redeem action; unlike the My Plans builders, booking.time and entity.type are
     * always written here.
     */
    private void trackRedeemButton(Date date, int partyCount, final String entityType, final String location, final String facilityName, final String onesourceid, final boolean isNonStandard, final boolean isDas, String fpType){
        Date now = this.time.getNowTrimed();
        Date daySelected = this.time.trimTime(date);

        final SimpleDateFormat formatter = time.getShortTimeWith2HourDigitFormatter();
        final SimpleDateFormat onedotdateFormat = this.time.createFormatter("yyyy-MM-dd");

        final String onedotDate = onedotdateFormat.format(daySelected);

        Map<String, String> dataMap = analyticsHelper.getDefaultContext();
        dataMap.put("link.category", "PlanDetails");
        dataMap.put("booking.partysize", String.valueOf(partyCount));
        // Formats the untrimmed date so the clock time survives; daySelected is used only for the
        // date and window.
        dataMap.put("booking.time", DLRFastPassAnalyticsConstants.generateTimeString(formatter.format(date)));
        // The minute window runs up to the device's current clock time from new Date(), not to the
        // trimmed day from Time, so it keeps minute resolution.
        dataMap.put("booking.minutes", DLRFastPassAnalyticsUtils.getMinuteWindow(date, new Date()));
        dataMap.put("booking.window",  DLRFastPassAnalyticsUtils.getTimeWindow(daySelected, now));
        dataMap.put("booking.date",  onedotDate);
        dataMap.put("entity.type",  entityType);
        dataMap.put("location", location);
        dataMap.put("page.detailname", DLRFastPassAnalyticsUtils.removeSpecialCharacters(facilityName));
        dataMap.put("onesourceid", onesourceid);
        if(isDas) {
            dataMap.put("fastpass.das", "1");
        }
        if(isNonStandard){
            dataMap.put("fastpass.nonstandard", "1");
        }
        // fp.type comes from the caller: the model's FP type for nonstandard plans, or "standard"
        // for party plans.
        dataMap.put("fp.type", fpType);

        analyticsHelper.trackAction("RedeemFP", dataMap);
    }
}
