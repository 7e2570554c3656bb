package com.evtetec.pelretia.fastpassui.commons.analytics;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.fastpassui.commons.analytics.landing.SystemClockWrapper;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.base.Function;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Base analytics class for the FP+ module.
 */
public class FastPassBaseAnalytics {

    private static final String FP_CATEGORY_NAME = "FastPass+";
    /**
     * Every FastPass action carries link.category = FastPass+ so it can be told apart from other
     * modules.
     */
    private static final String LINK_CATEGORY = "link.category";
    
    public final AnalyticsHelper analyticsHelper;
    protected final Time time;
    protected final SimpleDateFormat sdfDate;
    protected final SimpleDateFormat sdfTime;
    
    private SystemClockWrapper systemClock = new SystemClockWrapper();
    private long startTime = 0L;
    /**
     * Allows at most one open load-time measurement. initLoadTimeAction opens it and
     * trackLoadTimeAction closes and reports it.
     */
    protected final AtomicBoolean isAnalyticsLoadTimeStarted = new AtomicBoolean(false);
    
    @Inject
    public FastPassBaseAnalytics(AnalyticsHelper analyticsHelper, Time time) {
        this.analyticsHelper = analyticsHelper;
        this.time = time;
        this.sdfDate = this.time.createFormatter("MM/dd/yyyy");
        this.sdfTime = time.getShortTimeWith2HourDigitFormatter();
    }

    /**
     * Gets the default Fast Pass context.
     * 
     * @return the default parameters Map
     */
    public Map<String, String> getDefaultFastPassContext() {
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put(LINK_CATEGORY, FP_CATEGORY_NAME);
        return context;
    }
    
    public void initLoadTimeAction() {
        // A repeated call while a measurement is open keeps the first start time.
        if (!isAnalyticsLoadTimeStarted.getAndSet(true)) {
            startTime = systemClock.elapsedRealtime();
        }
    }

    /**
     * Tracks action analytics event with fast pass category.
     * 
     * @param actionEventStr
     */
    public void trackActionFastPass(String actionEventStr) {
        Map<String, String> context = analyticsHelper.getDefaultContext();
        context.put(LINK_CATEGORY, FP_CATEGORY_NAME);
        analyticsHelper.trackAction(actionEventStr, context);
    }

    /**
     * Tracks action timeAction with fast pass category..
     * 
     * @param actionEventStr
     * @param variableName
     * @param count
     */
    protected void trackLoadTimeAction(String actionEventStr, String variableName, int count) {
        // The flag is cleared before reporting, so a second call without a new initLoadTimeAction
        // sends nothing.
        if (isAnalyticsLoadTimeStarted.getAndSet(false)) {
            Map<String, String> context = analyticsHelper.getDefaultContext();
            context.put(LINK_CATEGORY, FP_CATEGORY_NAME);
            context.put(variableName, String.valueOf(count));
            context.put("time.total", this.getElapsedTimeValue());
            analyticsHelper.trackAction(actionEventStr, context);
        }
    }

    /**
     * Generic tracking to track that an alert has been displayed to the user.
     * The body and title are passed as-is, assuming they have been previously
     * localized.
     * 
     * @param messageBody
     *            body of the alert message
     * @param messageTitle
     *            title of the alert message
     */
    public void trackUserAlert(String messageBody, String messageTitle) {
        Map<String, String> context = getDefaultFastPassContext();
        context.put("alert.message", messageBody);
        context.put("alert.title", messageTitle);

        analyticsHelper.trackAction("User Alert", context);
    }

    /**
     * Returns seconds since startTime and resets it, so each start is read once; 0 means "not
     * started". For example, a start at 12000 ms and an end at 13250 ms give 1.25.
     */
    private double getLandingElapsedTime() {
        double elapsedTime;

        if (startTime != 0) {
            long endTime = systemClock.elapsedRealtime();
            elapsedTime = (endTime - startTime) / 1000.0;
            startTime = 0L;
        } else {
            DLog.e("The LandingTimer was not initialized. Returning default time: 0");
            elapsedTime = 0.0;
        }
        return elapsedTime;
    }

    protected String getElapsedTimeValue() {
        // Three decimals, so 1.25 becomes "1.250". The default locale decides the decimal
        // separator.
        return String.format("%.3f", getLandingElapsedTime());
    }

    /**
     * @param standardParty
     * @return the {@link EntityType} based on the given experience.
     */
    public static EntityType getStandarPartyToEntityType(StandardParty standardParty) {
        // A show time sets hasShowTime, and a facility id that differs from the location id sets
        // the third argument. The experience and its facility id must be non-null.
        return getEntityTypeFromFacilityType(standardParty.getExperience().getFacilityType(), standardParty.getShowTime() != null, !standardParty
                .getExperience().getFacilityDbId().equals(standardParty.getExperience().getLocationDbId()));
    }

    /**
     * @param facilityType
     * @param hasShowTime
     * @param fastPassOffer
     * @return the {@link EntityType} based on the given experience.
     */
    public static EntityType getEntityTypeFromFacilityType(String facilityType, boolean hasShowTime, FastPassOffer fastPassOffer) {
        return getEntityTypeFromFacilityType(facilityType, hasShowTime, !fastPassOffer.getFacilityDbId().equals(fastPassOffer.getLocationDbId()));
    }

    /**
     * @param facilityType
     * @param hasShowTime
     * @param isDifferentLocationDideId
     * @return the {@link EntityType} based on the given experience.
     */
    public static EntityType getEntityTypeFromFacilityType(String facilityType, boolean hasShowTime, boolean isDifferentLocationDideId) {

        // Only entertainment facilities are split further; everything else is an attraction. A
        // show time wins over a differing location.
        EntityType entityType = EntityType.ATTRACTION;

        if (Facility.FacilityDataType.ENTERTAINMENT.getType().equals(facilityType)) {

            if (hasShowTime) {
                entityType = EntityType.CHARACTER;
            } else if (isDifferentLocationDideId) {
                entityType = EntityType.SHOW;
            } else {
                entityType = EntityType.TIME_BASED;
            }
        }

        return entityType;
    }

    /**
     * Tracks Back action.
     */
    public void trackBackAction() {
        trackActionFastPass("Back");
    }

    /**
     * Generates a function to convert FastPassPartyModel to Analytic Product String.
     *
     * @return the function
     */
    protected static Function<FastPassPartyModel, String> getFastPassPartyModelToAnalyticProductStringFunction(final Time time) {
        // One formatter is created per function and shared by every apply call, so apply it from
        // one thread at a time.
        final SimpleDateFormat timeFormat = time.getDefaultTimeFormatter();
        return new Function<FastPassPartyModel, String>() {
            @Override
            public String apply(FastPassPartyModel fastPass) {
                return getAnalyticProductString(fastPass.getFacilityId(), fastPass.getPartySize(), fastPass.getStartDateTime(),
                        fastPass.getEndDateTime(), timeFormat);
            }
        };
    }

    public static String getAnalyticProductString(String facilityId, int partySize, Date startDate, Date endDate, SimpleDateFormat timeFormat) {
        // For facility "F1", party size 4 and a formatter giving 9:00 AM to 10:00 AM, this gives
        // "FastPass+ Cancel;F1;4;0.00;;evar42=9:00 AM - 10:00 AM".
        return String.format("FastPass+ Cancel;%s;%d;0.00;;evar42=%s - %s", facilityId, partySize, timeFormat.format(startDate),
                timeFormat.format(endDate));
    }

    public enum EntityType {
        ATTRACTION("attraction"),
        CHARACTER("character"),
        SHOW("show"),
        TIME_BASED("timebased");
        private final String label;

        EntityType(String label) {
            this.label = label;
        }
    }

    /**
     * Return datediff in number of days between from and to.
     * 
     * @param fromDate
     * @param toDate
     * @return number of days between from and to
     */
    public static int getDateDiffInDays(Date fromDate, Date toDate) {
        Calendar from = getCalendarFromDate(fromDate);
        Calendar to = getCalendarFromDate(toDate);
        int count = 0;
        // Both ends are truncated to midnight, so times of day are ignored. For example, day 1 at
        // 23:00 to day 3 at 01:00 gives 2. The result is 0 when toDate is on or before fromDate,
        // never negative. Stepping by calendar day keeps short or long daylight-saving days at a
        // count of one. The loop runs once per day in the range.
        while (from.before(to)) {
            from.add(Calendar.DATE, 1);
            count++;
        }

        return count;
    }

    private static Calendar getCalendarFromDate(Date date) {
        // Uses the device's default time zone, so "midnight" is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
