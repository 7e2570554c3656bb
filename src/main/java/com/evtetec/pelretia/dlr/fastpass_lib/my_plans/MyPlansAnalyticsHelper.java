/*
 * Builds analytics context maps for FastPass cards on the My Plans screen and sends actions and a
 * screen state through AnalyticsHelper. Two card kinds are handled, the non-standard party card
 * model and the standard party model, and each has a public context builder that takes a Facility
 * and a package-level tracking method that takes facility type and park name as strings. Both
 * redeem paths finish in one private twelve-argument builder, while the detail-tap builders fill
 * their maps directly. Wait times come from the shared SchedulesAndWaitTimesWrapper and dates go
 * through the injected Time formatters; trackState turns the plan counts into a single state call.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans;

import android.text.TextUtils;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsConstants;
import com.evtetec.pelretia.dlr.fastpass_lib.common.analytics.DLRFastPassAnalyticsUtils;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassMyPlansInfoModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassStandardParty;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;

import javax.inject.Inject;

/**
 * Each method starts from analyticsHelper.getDefaultContext() and adds keys to the map it returns;
 * no state is kept between calls other than the injected collaborators.
 */
public class MyPlansAnalyticsHelper {
    private AnalyticsHelper analyticsHelper;
    private Time time;
    /**
     * Read on each redeem context build for the latest WaitTimesEvent; when it yields no event,
     * the waittime key is left out.
     */
    private final SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper;

    @Inject
    public MyPlansAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time, SchedulesAndWaitTimesWrapper schedulesAndWaitTimesWrapper) {
        this.analyticsHelper = analyticsHelper;
        this.time = time;
        this.schedulesAndWaitTimesWrapper = schedulesAndWaitTimesWrapper;
    }


    /**
     * Adds only link.category "Plans" to the default context before sending the given action name.
     */
    public void trackAction(final String action) {
        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", "Plans");
        analyticsHelper.trackAction(action, analyticsContext);
    }

    /**
     * Redeem tap from the plans list: the link category is fixed to "Plans" and the action is sent
     * as "RedeemFP".
     */
    void trackRedeemButtonClicked(DLRFastPassNonStandardPartyCardModel partyCardModel, String facilityType, String parkName) {

        Map<String, Object> analyticsContext = getFastPassCardRedeemAnalyticsContext(partyCardModel, facilityType, parkName, "Plans");

        analyticsHelper.trackAction("RedeemFP", analyticsContext);

    }

    /**
     * The facility may be null, in which case facilityType and parkName stay null and the
     * entity.type and location keys are still put, with null values; a non-null facility must
     * return a non-null getType().
     */
    public Map<String, Object> getFastPassCardRedeemAnalyticsContext(final DLRFastPassNonStandardPartyCardModel partyCardModel,
                                                                     final Facility facility, final String linkCategory) {
        String facilityType = null;
        String parkName = null;
        if(facility != null) {
            facilityType = facility.getType().getType();
            parkName = facility.getAncestorThemePark();
        }
        return getFastPassCardRedeemAnalyticsContext(partyCardModel, facilityType, parkName, linkCategory);
    }

    /**
     * Picks the start date first: if the card has a return start date string, it is parsed with
     * the service date formatter and booking time is not tracked; a ParseException falls back to
     * time.getNowTrimed() and is passed to ExceptionHandler. Without a return date, the card's
     * start date-time is used and booking time is tracked.
     */
    private Map<String, Object> getFastPassCardRedeemAnalyticsContext(final DLRFastPassNonStandardPartyCardModel partyCardModel,
                                                                      final String facilityType,
                                                                      String parkName,
                                                                      final String linkCategory) {
        Date startDate;
        boolean trackBookTime;
        if (partyCardModel.getReturnStartDate().isPresent()) {
            trackBookTime = false;
            final SimpleDateFormat serviceFormatter = time.getServiceDateFormatter();
            try {
                startDate = serviceFormatter.parse(partyCardModel.getReturnStartDate().get());
            } catch (ParseException e) {
                startDate = time.getNowTrimed();
                ExceptionHandler.parse(e)
                        .handleException();
            }
        } else {
            trackBookTime = true;
            startDate = partyCardModel.getStartDateTime();
        }
        int partySize = partyCardModel.getPartySize();
        String experienceName = partyCardModel.getExperienceName();
        // The facility ID can hold several IDs joined by ";", and only the first is kept, e.g.
        // "a;b" gives "a"; a string without ";" is kept whole.
        String facilityId = partyCardModel.getFacilityID().split(";")[0];

        boolean isDas = false;
        // DAS is flagged only when the reason equals "DAS" exactly, since equals is
        // case-sensitive; a null reason leaves it false.
        if(partyCardModel.getReason() != null) {
            isDas = partyCardModel.getReason().equals("DAS");
        }

        String waitTime = null;
        // A card covering several experiences has no single facility, so onesourceid is blanked,
        // the name becomes "Multiple Experiences" and no wait time is looked up; the park name is
        // replaced only when the card also spans several parks.
        if(partyCardModel.isHasMultipleExperiences()){
            facilityId = "";
            experienceName = "Multiple Experiences";
            if(partyCardModel.hasMultipleParks()) {
                parkName = "Multiple Locations";
            }
        } else {
            waitTime = getWaitTimeForFacility(partyCardModel.getFacilityID());
        }

        // isNonStandard is passed as true, so this path always adds fastpass.nonstandard "1", and
        // the card's own FP type is forwarded.
        return getFastPassCardRedeemAnalyticsContext(startDate, partySize, facilityType, parkName,
                experienceName, facilityId, true, isDas, trackBookTime, waitTime, linkCategory, partyCardModel.getFPType());

    }

    /**
     * Standard-party counterpart of the redeem tap, with the same "Plans" category and "RedeemFP"
     * action.
     */
    void trackRedeemButtonClicked(DLRFastPassPartyModel partyModel, String facilityType, String parkName) {

        Map<String, Object> analyticsContext = getFastPassCardRedeemAnalyticsContext(partyModel, facilityType, parkName, "Plans");

        analyticsHelper.trackAction("RedeemFP", analyticsContext);
    }

    public Map<String, Object> getFastPassCardRedeemAnalyticsContext(final DLRFastPassPartyModel partyModel, final Facility facility,
                                                                     final String linkCategory) {
        String facilityType = null;
        String parkName = null;
        if (facility != null) {
            facilityType = facility.getType().getType();
            parkName = facility.getAncestorThemePark();
        }

        return getFastPassCardRedeemAnalyticsContext(partyModel, facilityType, parkName, linkCategory);
    }

    /**
     * Standard parties always track booking time, are never flagged DAS or non-standard and report
     * fp.type "standard". The wait time is looked up by getFacilityDbId(), while onesourceid is
     * getFacilityId() passed unchanged.
     */
    private Map<String, Object> getFastPassCardRedeemAnalyticsContext(final DLRFastPassPartyModel partyModel,
                                                                      String facilityType,
                                                                      String parkName,
                                                                      final String linkCategory) {

        String waitTime = getWaitTimeForFacility(partyModel.getFacilityDbId());

        return getFastPassCardRedeemAnalyticsContext(partyModel.getStartDateTime(), partyModel.getPartySize(), facilityType, parkName,
                partyModel.getExperienceName(), partyModel.getFacilityId(), false, false, true, waitTime, linkCategory, "standard");
    }

    /**
     * Detail tap for a non-standard card, sent as "FastPassDetail" with category "Plans".
     */
    public void trackActionFastPassCardClicked(final DLRFastPassNonStandardPartyCardModel cardModel,
                                               final Facility facility) {
        Map<String, Object> analyticsContext = getFastPassCardAnalyticsContext(cardModel, facility, "Plans");
        analyticsHelper.trackAction("FastPassDetail", analyticsContext);
    }

    /**
     * Unlike the redeem builders, this dereferences facility whenever the card is not
     * multi-experience, so facility must be non-null in that case. booking.date is formatted from
     * the untrimmed start date, and booking.window compares it with today's trimmed date.
     */
    public Map<String, Object> getFastPassCardAnalyticsContext(final DLRFastPassNonStandardPartyCardModel cardModel, final Facility facility,
                                                               final String linkCategory) {
        Date startDate;
        boolean trackTime;
        if (cardModel.getReturnStartDate().isPresent()) {
            trackTime = false;
            final SimpleDateFormat serviceFormatter = time.getServiceDateFormatter();
            try {
                startDate = serviceFormatter.parse(cardModel.getReturnStartDate().get());
            } catch (ParseException e) {
                startDate = time.getNowTrimed();
                ExceptionHandler.parse(e)
                        .handleException();
            }
        } else {
            trackTime = true;
            startDate = cardModel.getStartDateTime();
        }
        int partySize = cardModel.getPartySize();

        // The same trimmed "now" is used for every window in this class, so windows computed in
        // different methods on the same day use the same reference.
        Date today = time.getNowTrimed();

        SimpleDateFormat timeFormatter = time.getShortTimeWith2HourDigitFormatter();

        SimpleDateFormat serviceFormatter = time.createFormatter("yyyy-MM-dd");

        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();

        analyticsContext.put("link.category", linkCategory);

        // Multi-experience cards get only the fixed detail name, with no entity.type or
        // onesourceid keys.
        if(!cardModel.isHasMultipleExperiences()) {

            analyticsContext.put("entity.type", facility.getType().getType());

            analyticsContext.put("page.detailname", facility.getName());

            analyticsContext.put("onesourceid", cardModel.getFacilityID().split(";")[0]);
        } else {
            analyticsContext.put("page.detailname", "Multiple Experiences");
        }

        analyticsContext.put("booking.date", serviceFormatter.format(startDate));

        // booking.time is added only when the date came from the card's start date-time; a parsed
        // return date is not time-tracked.
        if (trackTime) {
            analyticsContext.put("booking.time", DLRFastPassAnalyticsConstants.generateTimeString(timeFormatter.format(startDate)));
        }

        analyticsContext.put("booking.window", DLRFastPassAnalyticsUtils.getTimeWindow(startDate, today));

        analyticsContext.put("booking.partysize", partySize);

        analyticsContext.put("fp.type", cardModel.getFPType());

        return analyticsContext;
    }


    public void trackActionFastPassCardClicked(DLRFastPassPartyModel itemUI, Facility facility) {
        Map<String, Object> analyticsContext = getFastPassCardAnalyticsContext(itemUI, facility, "Plans");
        analyticsHelper.trackAction("FastPassDetail", analyticsContext);
    }

    /**
     * All keys are set unconditionally here, so facility and getFacilityId() must be non-null;
     * onesourceid keeps only the segment before the first ";", and fp.type is fixed to "standard".
     */
    public Map<String, Object> getFastPassCardAnalyticsContext(DLRFastPassPartyModel itemUI, Facility facility, String linkCategory) {
        Date startDatetime = itemUI.getStartDateTime();

        Date today = time.getNowTrimed();

        SimpleDateFormat timeFormatter = time.getShortTimeWith2HourDigitFormatter();

        SimpleDateFormat serviceFormatter = time.createFormatter("yyyy-MM-dd");

        String numberOfDaysForSearchWindow = DLRFastPassAnalyticsUtils.getTimeWindow(startDatetime, today);

        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();

        analyticsContext.put("link.category", linkCategory);

        analyticsContext.put("entity.type", facility.getType().getType());

        analyticsContext.put("page.detailname", facility.getName());

        analyticsContext.put("onesourceid", itemUI.getFacilityId().split(";")[0]);

        analyticsContext.put("booking.date", serviceFormatter.format(startDatetime));

        analyticsContext.put("booking.time", DLRFastPassAnalyticsConstants.generateTimeString(timeFormatter.format(startDatetime)));

        analyticsContext.put("booking.window", numberOfDaysForSearchWindow);

        analyticsContext.put("booking.partysize", itemUI.getPartySize());

        analyticsContext.put("fp.type", "standard");

        return analyticsContext;
    }


    /**
     * Nothing is tracked when userPlans is null. getEntitlements() and getNonStandards() are
     * iterated without null checks, so both must be non-null.
     */
    void trackState(DLRFastPassMyPlansInfoModel userPlans) {

        if(userPlans != null)

        {
            // The set removes repeated operational dates, so two entitlements on the same day add
            // one to fp.days.
            HashSet<String> days = new HashSet<>();

            for (DLRFastPassStandardParty party : userPlans.getEntitlements()) {
                days.add(party.getOperationalDate());
            }

            int standardSize = userPlans.getEntitlements()
                    .size();

            int nonStandardSize = userPlans.getNonStandards()
                    .size();

            int nonStandardPAPSize = 0;

            int diningCount = 0;

            // Dining reservations count as zero when either the dining model or its item list is
            // null.
            if (userPlans.getDiningInfoModel() != null &&
                    userPlans.getDiningInfoModel().getItems() != null) { diningCount = userPlans.getDiningInfoModel().getItems().size(); }

            for (DLRFastPassNonStandardPartyModel nonStandardParty : userPlans.getNonStandards()) {
                if (nonStandardParty.isDPA()) {
                    nonStandardPAPSize++;
                }
            }

            // Worked example: 3 standard entitlements, 2 non-standard parties of which 1 is DPA,
            // and 4 dining items give fp.res 9, fp.standard 3 + 2 - 1 = 4 and fp.premium 1.
            int totalReservations = standardSize + nonStandardSize + diningCount;

            // standardSize is reused here and from now on counts standard entitlements plus
            // non-DPA non-standard parties; DPA parties are reported only as fp.premium.
            standardSize = standardSize + nonStandardSize - nonStandardPAPSize;

            // Every value is sent as a String, and the class's simple name is passed along with
            // the state path.
            analyticsHelper.trackStateWithSTEM("content/myplans"
                            , getClass().getSimpleName(),
                    Maps.immutableEntry("fp.res", String.valueOf(totalReservations)),
                    Maps.immutableEntry("fp.days", String.valueOf(days.size())),
                    Maps.immutableEntry("fp.standard", String.valueOf(standardSize)),
                    Maps.immutableEntry("fp.premium", String.valueOf(nonStandardPAPSize)));
        }
    }


    /**
     * Shared end of both redeem paths. link.category is skipped when null or empty, so the
     * category from the default context, if any, stays in place. The DAS, non-standard and
     * waittime keys are added only when they apply, and not as false or empty values.
     */
    private Map<String, Object> getFastPassCardRedeemAnalyticsContext(final Date startDateTime, final int partySize,
                                                                      final String facilityType,
                                                                      final String parkName, final String experienceName,
                                                                      final String facilityId, final boolean isNonStandard,
                                                                      final boolean isDAS, final boolean trackBookTime,
                                                                      final String waitTime, String linkCategory,
                                                                      String fpType) {
        Date currentDate = time.getNowTrimed();

        // The booked date is trimmed with time.trimTime so that booking.window and booking.date
        // use a value handled like currentDate, which comes from getNowTrimed.
        Date bookedDate = time.trimTime(startDateTime);

        SimpleDateFormat shortTimeFormatter = time.getShortTimeWith2HourDigitFormatter();
        SimpleDateFormat formatter = time.createFormatter("yyyy-MM-dd");

        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();

        if (!TextUtils.isEmpty(linkCategory)) {
            analyticsContext.put("link.category", linkCategory);
        }

        analyticsContext.put("booking.partysize", partySize);

        // booking.time uses the untrimmed start date-time. booking.minutes measures from new
        // Date(), the device clock, not from the Time collaborator.
        if (trackBookTime) {
            analyticsContext.put("booking.time", DLRFastPassAnalyticsConstants.generateTimeString(shortTimeFormatter.format(startDateTime)));
            analyticsContext.put("booking.minutes", DLRFastPassAnalyticsUtils.getMinuteWindow(startDateTime, new Date()));
        }

        analyticsContext.put("booking.window", DLRFastPassAnalyticsUtils.getTimeWindow(bookedDate, currentDate));

        analyticsContext.put("booking.date", formatter.format(bookedDate));

        analyticsContext.put("entity.type", facilityType);

        analyticsContext.put("location", parkName);

        analyticsContext.put("page.detailname", experienceName);

        analyticsContext.put("onesourceid", facilityId);

        if (isDAS) {
            analyticsContext.put("fastpass.das", "1");
        }

        if (isNonStandard) {
            analyticsContext.put("fastpass.nonstandard", "1");
        }

        if(waitTime != null) {
            analyticsContext.put("waittime", waitTime);
        }

        analyticsContext.put("fp.type", fpType);

        return analyticsContext;
    }

    /**
     * Returns null when there is no wait-times event, no entry for the ID, or a null or empty
     * displayable wait time, so an empty string never reaches the context.
     */
    private String getWaitTimeForFacility(String facilityId) {
        String waitTime = null;
        WaitTimesEvent waitTimesEvent = schedulesAndWaitTimesWrapper.getWaitTimesEvent();
        if(waitTimesEvent != null) {
            WaitTimeInfo waitTimeInfo = waitTimesEvent.getWaitTimeForFacility(facilityId);
            if (waitTimeInfo != null && !Strings.isNullOrEmpty(waitTimeInfo.getDisplayableWaitTime())) {
                waitTime = waitTimeInfo.getDisplayableWaitTime();
            }
        }
        return waitTime;
    }

}
