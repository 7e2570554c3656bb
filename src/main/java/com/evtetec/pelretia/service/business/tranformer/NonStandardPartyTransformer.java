/*
 * Converts non-standard entitlement responses into NonStandardParty objects through
 * NonStandardParty.Builder, resolving guests against the party member map and keeping only results
 * that pass NonStandardParty.filterEntitlementWithoutExperiences(). Each party also gets
 * operational start and end dates, taken from the return dates when present and otherwise derived
 * from the entitlement dates or the current time supplied by Time. The two hour helpers stand
 * apart: getEndDateCalendar uses isHourBetweenSpecificHours with START_HOUR and END_HOUR to shift
 * early-morning times back one day.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.service.business.model.ExperienceResponse;
import com.evtetec.pelretia.service.business.model.NonStandardEntitlementResponse;
import com.evtetec.pelretia.service.model.NonStandardParty;
import com.evtetec.pelretia.service.model.PartyMember;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * See {@link com.evtetec.pelretia.service.business.model.AllPartyMembersResponse}
 *
 */
public final class NonStandardPartyTransformer {
    /**
     * Together with END_HOUR this gives the inclusive hour range 0 through 6 that
     * getEndDateCalendar counts as belonging to the previous day.
     */
    public static final int START_HOUR = 0;
    public static final int END_HOUR = 6;

    private NonStandardPartyTransformer() {
    }

    /**
     * @param entitlements
     *            list of {@link NonStandardEntitlementResponse}
     * @param partyMembersMap
     *            map of the party members by id
     * @param time
     *            the {@link Time} instance
     * @return the list of {@link NonStandardParty}
     */
    public static List<NonStandardParty> transformNonStandardEntitlements(
            List<NonStandardEntitlementResponse> entitlements, Map<String, PartyMember> partyMembersMap,
            Time time) {
        // A null list gives an empty list; otherwise each element is transformed and then
        // filtered, and toList forces the lazy chain into an immutable list.
        return entitlements != null ? FluentIterable.from(entitlements)
                .transform(getTransformNonStandardEntitlementFunction(partyMembersMap, time))
                .filter(NonStandardParty.filterEntitlementWithoutExperiences()).toList() : Collections
                .<NonStandardParty>emptyList();
    }

    private static Function<NonStandardEntitlementResponse, NonStandardParty> getTransformNonStandardEntitlementFunction(
            final Map<String, PartyMember> partyMembersMap, final Time time) {
        return new Function<NonStandardEntitlementResponse, NonStandardParty>() {
            @Override
            public NonStandardParty apply(NonStandardEntitlementResponse input) {
                Preconditions.checkNotNull(input, TransformerConstants.Error.SERVER_INPUT_SHOULD_NOT_BE_NULL);
                NonStandardParty.Builder nonStandardEntitlementBuilder = new NonStandardParty.Builder(
                        input.getEntitlementType(), input.getStartDateTime(), input.getEndDateTime());

                // Copies the experiences into an immutable list; a null experiences list or a null
                // entry throws here.
                final List<ExperienceResponse> experiences = FluentIterable.from(input.getExperiences()).toList();
                nonStandardEntitlementBuilder.withExperiences(ExperienceTransformer.transformExperience(experiences));

                nonStandardEntitlementBuilder.withReason(input.getReason());
                nonStandardEntitlementBuilder.withShowTime(input.getShowTime());
                nonStandardEntitlementBuilder.withShowStartTime(input.getShowStartTime());
                nonStandardEntitlementBuilder.withShowEndTime(input.getShowEndTime());
                nonStandardEntitlementBuilder.withUsesAllowed(input.getUsesAllowed());
                nonStandardEntitlementBuilder.withNoStandarEntitlements(NonStandardEntitlementTransformer
                        .transformNonStandardResponses(input.getPartyGuests(), partyMembersMap));
                nonStandardEntitlementBuilder.setReturnDates(input.getReturnStartDate(), input.getReturnEndDate());

                setOperationalDates(nonStandardEntitlementBuilder, input, time);

                return nonStandardEntitlementBuilder.build();
            }
        };
    }

    /**
     * Start: returnStartDate as is, else startDateTime formatted with the service date formatter,
     * else the trimmed current time formatted. End: returnEndDate as is, else formatted
     * endDateTime, else the start value. Example: no return dates, a start date-time and no end
     * date-time give the same formatted date for start and end.
     */
    private static void setOperationalDates(NonStandardParty.Builder nonStandardEntitlementBuilder,
            NonStandardEntitlementResponse input, Time time) {

        SimpleDateFormat serviceDateFormatter = time.getServiceDateFormatter();

        String operationalStartDate = input.getReturnStartDate() != null ? input.getReturnStartDate()
                : serviceDateFormatter.format(input.getStartDateTime() != null ? input.getStartDateTime() : time.getNowTrimed());

        String operationalEndDate = input.getReturnEndDate() != null ? input.getReturnEndDate()
                : input.getEndDateTime() != null ? serviceDateFormatter.format(input.getEndDateTime()) : null;

        nonStandardEntitlementBuilder.setOperationalDates(operationalStartDate, operationalEndDate != null ? operationalEndDate : operationalStartDate);
    }

    public static Calendar getEndDateCalendar(Date date, Time time) {
        Calendar calendar = time.getCalendar();
        calendar.setTime(date);
        // Only the hour field is compared, so minutes are ignored: 06:59 counts as hour 6 and
        // moves back a day, while 07:00 stays. Example: 03:30 becomes 03:30 on the day before.
        if (isHourBetweenSpecificHours(START_HOUR, calendar.getTime(), END_HOUR, time)) {
            calendar.add(Calendar.DATE, -1); // Move to the previous day.
        }
        return calendar;
    }

    public static boolean isHourBetweenSpecificHours(int startTime, Date date, int endTime, Time time) {

        Calendar dateCalendar = time.getCalendar();
        Calendar initialCalendar = time.getCalendar();
        Calendar finishCalendar = time.getCalendar();

        dateCalendar.setTime(date);
        initialCalendar.setTime(date);
        finishCalendar.setTime(date);

        initialCalendar.set(Calendar.HOUR_OF_DAY, startTime);
        finishCalendar.set(Calendar.HOUR_OF_DAY, endTime);

        // Setting HOUR_OF_DAY and reading it back yields the requested hour, so this checks
        // startTime <= hour <= endTime inclusively. The range does not wrap past midnight: with
        // startTime 22 and endTime 2, no hour matches.
        return dateCalendar.get(Calendar.HOUR_OF_DAY) >= initialCalendar.get(Calendar.HOUR_OF_DAY) &&
                dateCalendar.get(Calendar.HOUR_OF_DAY) <= finishCalendar.get(Calendar.HOUR_OF_DAY);

    }
}
