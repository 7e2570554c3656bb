/*
 * Tracks analytics for FastPass detail screens: cancel, confirm, modify and map taps, the
 * selection detail view, the map and select-time states, and the time-selected action. Most events
 * take the default context from AnalyticsHelper, fill it through the private TrackMapBuilder, and
 * send it as a state or an action. Each of the builder's four build variants writes a different
 * set of keys into that same map. Dates that arrive as strings are parsed with the Time service
 * formatter; on a parse failure the event is dropped and only a debug line is logged.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.detail_view;

import android.content.Context;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassDetailPartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class to track analytic events in FastPass detail screens. Builds on
 * {@link FastPassBaseAnalytics} base class.
 */
@Singleton
public class FastPassDetailViewAnalyticsHelper extends FastPassBaseDetailAnalyticsHelper {

    @Inject
    public FastPassDetailViewAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time) {
        super(analyticsHelper, time);
    }

    public void trackCancelFastPassAction() {
        trackActionFastPass("CancelOne");
    }

    /**
     * Sends CancelOneConfirm only when the operational date parses. The day window runs from the
     * trimmed current day given by Time to that date. The base class builds the product string
     * from the facility, the party size and the start and end times.
     */
    public void trackConfirmFastPassAction(FastPassDetailPartyModel fastPassDetail) {
        Map<String, String> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", "FastPass+");
        String operationalDateParameter = fastPassDetail.getOperationalDate();
        try {
            Date operationDate = time.getServiceDateFormatter().parse(operationalDateParameter);
            Date today = time.getNowTrimed();
            int windowDifference = time.daysBetween(today, operationDate);
            String operationalDate = sdfDate.format(operationDate);
            analyticsContext.put("fastpass.date", operationalDate);
            analyticsContext.put("fastpass.window", String.valueOf(windowDifference));
            analyticsContext.put("store", "FastPass+");
            analyticsContext.put("&&products", getAnalyticProductString(
                    fastPassDetail.getFacilityId(), fastPassDetail.getPartySize(), fastPassDetail.getStartDateTime(),
                    fastPassDetail.getEndDateTime(), time.getDefaultTimeFormatter()));
            analyticsHelper.trackAction("CancelOneConfirm", analyticsContext);
        } catch (ParseException e) {
            DLog.d("Error parsing date");
        }
    }

    public void trackUndoCancelFastPassAction() {
        trackActionFastPass("CancelOneGoBack");
    }

    public void trackModify() {
        trackActionFastPass("Modify");
    }

    public void trackUpdateParty() {
        trackActionFastPass("Update Party");
    }

    public void trackCloseMap() {
        trackActionFastPass("FindonMap_Close");
    }

    /**
     * Private overload that takes plain string values. build() writes all nine selection keys,
     * including link.category, into the default context before the detailview state is sent.
     */
    private void trackSelectionDetails(String fastPassSourceID, String fastPassPageDetailName,
            String fastPassWindows, String fastPassDate, String fastPassTime, String fastPartySize,
            String fastPassLocation, String fastPastEntitySubType, String pageTitle) {
        Map<String, String> trackMap = new TrackMapBuilder(analyticsHelper.getDefaultContext())
                .addFastPassSourceID(fastPassSourceID)
                .addFastPassPageDetailName(fastPassPageDetailName)
                .addFastPassWindows(fastPassWindows)
                .addFastPassDate(fastPassDate)
                .addFastPassTime(fastPassTime)
                .addFastPartySize(fastPartySize)
                .addFastPassLocation(fastPassLocation)
                .addFastPastEntitySubType(fastPastEntitySubType)
                .build();

        analyticsHelper.trackStateWithSTEM("tools/fastpassplus/selections/detailview", pageTitle, trackMap);
    }

    /**
     * Turns the party detail into strings. The window is the number of days from the current
     * instant to the start time, and the date uses the year/month/day slash pattern. The facility
     * id and entity subtype come from the existing StandardParty, not from fastPassDetail. Unlike
     * trackConfirmFastPassAction, it counts from new Date() rather than from the trimmed day.
     */
    public void trackSelectionDetails(StandardParty existingBollet, FastPassDetailPartyModel fastPassDetail, String pageTitle) {
        Date now = new Date();
        Date selectedDate = fastPassDetail.getStartDateTime();
        long windows = time.daysBetween(now, selectedDate);
        trackSelectionDetails(existingBollet.getExperience().getFacilityId(), fastPassDetail.getExperienceName(),
                String.valueOf(windows), time.formatDate(fastPassDetail.getStartDateTime(), "yyyy/MM/dd"),
                getFastPassTimeFortmat(fastPassDetail.getStartDateTime(), fastPassDetail.getEndDateTime()),
                String.valueOf(fastPassDetail.getPartySize()),
                fastPassDetail.getExperienceLocationName(), getStandarPartyToEntityType(existingBollet).name(), pageTitle);
    }

    /**
     * Returns the start time alone, or "start - end" when an end time is given, both formatted
     * with the same two-digit-hour short time formatter.
     */
    private String getFastPassTimeFortmat(Date startDateTime, Date endDateTime) {
        String shortTime = time.getShortTimeWith2HourDigitFormatter().format(startDateTime);
        if (endDateTime != null && !endDateTime.equals("")) {
            shortTime = shortTime + " - " + time.getShortTimeWith2HourDigitFormatter()
                    .format(endDateTime);
        }
        return shortTime;
    }

    /**
     * buildMap writes only link.category, facility id, detail name, location and entity subtype,
     * so no other builder field is used here.
     */
    public void trackStateMapLoaded(StandardPartyMapAnalytics analytics, String pageTile) {
        Map<String, String> trackMap = new TrackMapBuilder(analyticsHelper.getDefaultContext())
                .addFastPassSourceID(analytics.getFacilityId())
                .addFastPassPageDetailName(analytics.getExperienceName())
                .addFastPassLocation(analytics.getExperienceLocationName())
                .addFastPastEntitySubType(analytics.getStandardPartyEntityType())
                .buildMap();

        analyticsHelper.trackStateWithSTEM("tools/fastpassplus/selections/mapview", pageTile, trackMap);
    }

    public void trackStateMapTimeExperienceDetailState(FastPassDetailPartyModel partyModel, String pageNameValue, String
            timeFrame, String operationDate, int partySize, int windows, Context context) {
        // The park name is resolved from its string resource before the try, so this lookup
        // happens even if the date then fails to parse; on a parse error nothing is tracked.
        String facilityName = context.getString(partyModel.getPark().getName());
        try {
            Map<String, String> analyticsContext = createMapAndDetailContextForTrackState(partySize,
                    time.getServiceDateFormatter().parse(operationDate), facilityName, timeFrame, windows, partyModel
                    .getFacilityId());
            analyticsHelper.trackStateWithSTEM("tools/fastpassplus/book/selecttime/map", pageNameValue, analyticsContext);
        } catch (ParseException e) {
            DLog.d("Error parsing date");
        }
    }

    /**
     * Same flow as trackStateMapTimeExperienceDetailState, but the park resource and facility id
     * come from the offer and the state goes to the selecttime detail page.
     */
    public void trackTimeExperienceDetailState(FastPassOffer fastPassOffer, String pageDetailNameValue, String
            timeFrame, String operationDate, int partySize, int windows, Context context) {
        String facilityName = context.getString(fastPassOffer.getExperienceParkRes());
        try {
            Map<String, String> analyticsContext = createMapAndDetailContextForTrackState(partySize,
                    time.getServiceDateFormatter().parse(operationDate), facilityName, timeFrame, windows, fastPassOffer
                    .getFacilityId());
            analyticsHelper.trackStateWithSTEM("tools/fastpassplus/book/selecttime/detail", pageDetailNameValue, analyticsContext);
        } catch (ParseException e) {
            DLog.d("Error parsing date");
        }
    }

    /**
     * Shared by the map and detail select-time states. The operation date is reformatted with the
     * inherited date formatter, and timeFrame is sent as fastpass.timeperiod.default through the
     * seven keys of buildTimeExperienceMap.
     */
    private Map<String, String> createMapAndDetailContextForTrackState(int partySize, Date operationDate,
            String facilityName, String timeFrame, int windows, String fastPassIdentifier) {
        String date = sdfDate.format(operationDate);
        Map<String, String> trackMap = new TrackMapBuilder(analyticsHelper.getDefaultContext())
                .addFastPartySize(String.valueOf(partySize))
                .addFastPassDate(date)
                .addFastPassWindows(String.valueOf(windows))
                .addFastPassParkName(facilityName)
                .addFastPassTimePeriod(timeFrame)
                .addFastPassSourceID(fastPassIdentifier)
                .buildTimeExperienceMap();
        return trackMap;
    }

    /**
     * The Date parameter named time hides the Time field inside this method, so
     * sdfTime.format(time) formats that parameter, while startDate supplies fastpass.date.
     */
    public void trackTimeAndExperienceTimeSelectedAction(FastPassDetailPartyModel partyModel, Date startDate,
            Date time, EntityType experienceType, int partySize, int windows, String viewType, Context context) {
        String facilityName = context.getString(partyModel.getPark().getName());
        trackTimeAndExperienceTimeSelectedAction(partyModel.getFacilityId(), partyModel
                        .getExperienceName(), String.valueOf(partySize), sdfDate.format(startDate),
                sdfTime.format(time), String.valueOf(windows), facilityName, experienceType.name(), viewType);
    }

    /**
     * buildTimeSelectedAction writes ten keys and is the only variant that adds view.type; the
     * result is sent as SelectTime_SelectExperience.
     */
    private void trackTimeAndExperienceTimeSelectedAction(String fastPassSourceID,
            String fastPassPageDetailName, String fastPastPartySize, String fastPassDate, String fastPassTime,
            String fastPassWindows, String fastPassParkName, String fastPastEntitySubType, String viewType) {
        Map<String, String> analyticsContext = new TrackMapBuilder(analyticsHelper.getDefaultContext())
                .addFastPassSourceID(fastPassSourceID)
                .addFastPassPageDetailName(fastPassPageDetailName)
                .addFastPartySize(fastPastPartySize)
                .addFastPassDate(fastPassDate)
                .addFastPassTime(fastPassTime)
                .addFastPassWindows(fastPassWindows)
                .addFastPassParkName(fastPassParkName)
                .addFastPastEntitySubType(fastPastEntitySubType)
                .addFastPassViewType(viewType)
                .buildTimeSelectedAction();

        analyticsHelper.trackAction("SelectTime_SelectExperience", analyticsContext);
    }

    /**
     * Helper builder to construct the analytics map.
     */
    private static class TrackMapBuilder {
        /**
         * The map given to the constructor is the one every build variant fills and returns, so
         * the caller's default context is changed in place. A field left unset stays null and is
         * put into the map as null.
         */
        private Map<String, String> analyticsContext;
        private String fastPassSourceID;
        private String fastPassPageDetailName;
        private String fastPassWindows;
        private String fastPassDate;
        private String fastPassTime;
        private String fastPassLocation;
        private String fastPassParkName;
        private String fastPassTimePeriod;
        private String fastPartySize;
        private String fastPastEntitySubType;
        private String fastPassViewType;

        public TrackMapBuilder(Map<String, String> analyticsContext) {
            this.analyticsContext = analyticsContext;
        }

        /**
         * Each add method only stores its value and returns this builder for chaining. Nothing
         * reaches the map until a build method runs, so the order of the add calls does not
         * matter.
         */
        public TrackMapBuilder addFastPassSourceID(String fastPassSourceID) {
            this.fastPassSourceID = fastPassSourceID;
            return this;
        }

        public TrackMapBuilder addFastPassDate(String fastPassDate) {
            this.fastPassDate = fastPassDate;
            return this;
        }

        public TrackMapBuilder addFastPassWindows(String fastPassWindows) {
            this.fastPassWindows = fastPassWindows;
            return this;
        }

        public TrackMapBuilder addFastPassPageDetailName(String fastPassPageDetailName) {
            this.fastPassPageDetailName = fastPassPageDetailName;
            return this;
        }

        public TrackMapBuilder addFastPassTime(String fastPassTime) {
            this.fastPassTime = fastPassTime;
            return this;
        }

        public TrackMapBuilder addFastPassLocation(String fastPassLocation) {
            this.fastPassLocation = fastPassLocation;
            return this;
        }

        public TrackMapBuilder addFastPartySize(String fastPartySize) {
            this.fastPartySize = fastPartySize;
            return this;
        }

        public TrackMapBuilder addFastPastEntitySubType(String fastPastEntitySubType) {
            this.fastPastEntitySubType = fastPastEntitySubType;
            return this;
        }

        public TrackMapBuilder addFastPassTimePeriod(String fastPassTimePeriod) {
            this.fastPassTimePeriod = fastPassTimePeriod;
            return this;
        }

        public TrackMapBuilder addFastPassParkName(String fastPassParkName) {
            this.fastPassParkName = fastPassParkName;
            return this;
        }

        public TrackMapBuilder addFastPassViewType(String fastPassViewType) {
            this.fastPassViewType = fastPassViewType;
            return this;
        }

        public Map<String, String> build() {
            // checkNotNull throws a NullPointerException with this message if the constructor got
            // a null map. build writes the nine selection keys and ignores the park name, time
            // period and view type fields.
            Preconditions.checkNotNull(analyticsContext, "Default Context cannot be null. Please use 'addAnalyticsHelper()'.");

            analyticsContext.put("link.category", "FastPass+");
            analyticsContext.put("onesourceid", fastPassSourceID);
            analyticsContext.put("page.detailname", fastPassPageDetailName);
            analyticsContext.put("fastpass.window", fastPassWindows);
            analyticsContext.put("fastpass.date", fastPassDate);
            analyticsContext.put("fastpass.time", fastPassTime);
            analyticsContext.put("fastpass.partysize", fastPartySize);
            analyticsContext.put("location", fastPassLocation);
            analyticsContext.put("entitysubtype", fastPastEntitySubType);
            return analyticsContext;
        }

        public Map<String, String> buildMap() {
            // Writes five keys for the map view, with no window, date, time or party size.
            Preconditions.checkNotNull(analyticsContext, "Default Context cannot be null. Please use 'addAnalyticsHelper()'.");

            analyticsContext.put("link.category", "FastPass+");
            analyticsContext.put("onesourceid", fastPassSourceID);
            analyticsContext.put("page.detailname", fastPassPageDetailName);
            analyticsContext.put("location", fastPassLocation);
            analyticsContext.put("entitysubtype", fastPastEntitySubType);
            return analyticsContext;
        }

        public Map<String, String> buildTimeExperienceMap() {
            // Writes seven keys for the select-time states and is the only variant that writes
            // fastpass.timeperiod.default. It sends the park name in place of location, with no
            // detail name, time or entity subtype.
            Preconditions.checkNotNull(analyticsContext, "Default Context cannot be null. Please use 'addAnalyticsHelper()'.");

            analyticsContext.put("link.category", "FastPass+");
            analyticsContext.put("fastpass.partysize", fastPartySize);
            analyticsContext.put("fastpass.date", fastPassDate);
            analyticsContext.put("fastpass.window", fastPassWindows);
            analyticsContext.put("fastpass.park", fastPassParkName);
            analyticsContext.put("fastpass.timeperiod.default", fastPassTimePeriod);
            analyticsContext.put("onesourceid", fastPassSourceID);
            return analyticsContext;
        }

        public Map<String, String> buildTimeSelectedAction() {
            // Writes every stored field except location and time period.
            Preconditions.checkNotNull(analyticsContext, "Default Context cannot be null. Please use 'addAnalyticsHelper()'.");

            analyticsContext.put("link.category", "FastPass+");
            analyticsContext.put("onesourceid", fastPassSourceID);
            analyticsContext.put("page.detailname", fastPassPageDetailName);
            analyticsContext.put("fastpass.partysize", fastPartySize);
            analyticsContext.put("fastpass.date", fastPassDate);
            analyticsContext.put("fastpass.time", fastPassTime);
            analyticsContext.put("fastpass.window", fastPassWindows);
            analyticsContext.put("fastpass.park", fastPassParkName);
            analyticsContext.put("entitysubtype", fastPastEntitySubType);
            analyticsContext.put("view.type", fastPassViewType);
            return analyticsContext;
        }
    }
}
