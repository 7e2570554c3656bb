/*
 * Builds analytics context maps for the time and experiences screen and sends them as states or
 * actions through the injected analyticsHelper, using the sdfDate, time and default context that
 * FastPassBaseAnalytics provides. The state and offer-selection events parse the session's
 * selected date with the service date formatter and derive a booking window from the current date.
 * If that parse fails, the event is only logged at debug level and never sent. Offer counts are
 * summed across all groups. The load-time event reports only while a flag held by the base class
 * is set.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.time_and_experiences;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.FastPassSession;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferByGroup;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.google.common.base.Optional;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * FastPass+ analytics helper for Time and Experiences screen
 */
@Singleton
public class FastPassTimeAndExperiencesAnalyticsHelper extends FastPassBaseAnalytics {

    @Inject
    public FastPassTimeAndExperiencesAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time) {
        super(analyticsHelper, time);
    }

    /**
     * Sends a screen state under pageName and stem, and does nothing when the session, resources,
     * groups or stem is null. For example, two groups reporting 3 and 5 available give results 8
     * and tiers 2.
     */
    public void trackState(FastPassSession fastPassSession, Resources res, List<FastPassOfferByGroup> offersGroups, String stem, String period, String pageName) {
        if (fastPassSession != null && res != null && offersGroups != null && stem != null) {
            try {
                int partySize = fastPassSession.getUpdatedPartyMembersToBookExperience().size();
                // Turns the service-format selected date into the sdfDate display format, and the
                // next line parses the same string again to measure the window from now.
                String date = sdfDate.format(time.getServiceDateFormatter().parse(fastPassSession.getSelectedDate()));
                int window = getDateDiffInDays(new Date(), time.getServiceDateFormatter().parse(fastPassSession.getSelectedDate()));
                // The park's getName() value is used as a string resource id, so the park label is
                // resolved through res in the current locale.
                String park = res.getString(fastPassSession.getSelectedPark().getName());

                // Results adds up getGroupNumberAvailable for each group, which differs from
                // getExperiencesSize, where each group's offers list is counted instead.
                int results = 0;
                for (FastPassOfferByGroup offersGroup : offersGroups) {
                    results = results + offersGroup.getGroupNumberAvailable();
                }
                int tiers = offersGroups.size();
                String defaultPeriod;
                // TextUtils.isEmpty treats both null and "" as missing, and either case falls back
                // to a fixed string resource.
                if (TextUtils.isEmpty(period)) {
                    defaultPeriod = res.getString(R.string.fp_time_and_experience_time_morning);
                } else {
                    defaultPeriod = period;
                }

                Map<String, String> context = getDefaultFastPassContext();
                context.put("fastpass.partysize", String.valueOf(partySize));
                context.put("fastpass.date", date);
                context.put("fastpass.window", String.valueOf(window));
                context.put("fastpass.park", park);
                context.put("fastpass.timeperiod.default", defaultPeriod);
                context.put("fastpass.timeperiod.results", String.valueOf(results));
                context.put("fastpass.timeperiod.tiers", String.valueOf(tiers));

                // Tracking happens only after every value above was computed without a parse
                // failure.
                analyticsHelper.trackStateWithSTEM(pageName, stem, context);
            } catch (ParseException pe) {
                DLog.d("Error parsing date");
            }
        }
    }

    public void trackLoadingExperiencesFinished() {

        // getAndSet(false) reads and clears the flag in one step, so a second call without a fresh
        // start sends nothing and the elapsed time is reported at most once.
        boolean isTimeCollectionRunning = isAnalyticsLoadTimeStarted.getAndSet(false);
        if (isTimeCollectionRunning) {
            Map<String, String> context = getDefaultFastPassContext();
            context.put("time.total", getElapsedTimeValue());
            analyticsHelper.trackAction("LoadTime_ModExperience", context);
        }
    }

    /**
     * Reports a time-picker change, using the chosen filter time when present and
     * defaultFilterSelectedTime otherwise. Here results counts offer entries across groups, so
     * groups with 2 and 4 offers give 6.
     */
    public void trackTimePickerSelectedAction(List<FastPassOfferByGroup> offersGroups, Optional<String> timeFilterSelectedTime, String defaultFilterSelectedTime) {
        if (offersGroups != null && timeFilterSelectedTime != null) {
            Map<String, String> context = getDefaultFastPassContext();
            context.put("fastpass.timeperiod.view",
                    timeFilterSelectedTime.isPresent() ? timeFilterSelectedTime.get() : defaultFilterSelectedTime);
            context.put("fastpass.timeperiod.results", String.valueOf(getExperiencesSize(offersGroups)));

            analyticsHelper.trackAction("SelectTime_ViewTime", context);
        }
    }

    public void trackOfferSelected(
            FastPassOffer fastPassOffer, FastPassOfferTime fastPassOfferTime,
            Optional<String> timeFilterSelectedTime, String defaultFilterSelectedTime,
            FastPassSession fastPassSession, Resources res, List<FastPassOfferByGroup> offersGroups) {

        // Nothing is sent if any of these inputs is null. timeFilterSelectedTime is dereferenced
        // below without being part of this check.
        if (fastPassOffer != null && res != null && offersGroups != null &&
                fastPassOfferTime != null && fastPassSession != null) {

            // An offer time that carries a show start time counts as a standard offer when
            // choosing the entity type.
            boolean isStandardOffer = fastPassOfferTime.getShowStartTime() != null;
            // A facility id that differs from its location id marks a child attraction. For
            // example, facility "A" at location "B" gives true, and equal ids give false.
            boolean isChildAttraction = !fastPassOffer.getFacilityDbId()
                    .equals(fastPassOffer.getLocationDbId());
            EntityType entityType = getEntityTypeFromFacilityType(
                    fastPassOffer.getFacilityType(),
                    isStandardOffer, isChildAttraction);

            Map<String, String> context = getDefaultFastPassContext();
            context.put("fastpass.timeperiod.view",
                    timeFilterSelectedTime.isPresent() ? timeFilterSelectedTime.get() : defaultFilterSelectedTime);
            context.put("onesourceid", fastPassOffer.getFacilityId());
            context.put("page.detailname", fastPassOffer.getExperienceName());
            // The date here comes from the offer time's start, not from the session's selected
            // date used for the window.
            context.put("fastpass.date", sdfDate.format(fastPassOfferTime.getStartDateTime()));
            context.put("fastpass.time", fastPassOfferTime.getTime());
            context.put("fastpass.partysize", String.valueOf(fastPassSession.getUpdatedPartyMembersToBookExperience().size()));
            // If parsing fails, the context entries above stay filled but the action is never
            // tracked.
            try {
                context.put("fastpass.window", String.valueOf(getDateDiffInDays(new Date(), time.getServiceDateFormatter().parse(fastPassSession.getSelectedDate()))));
                context.put("fastpass.park", res.getString(fastPassSession.getSelectedPark().getName()));
                context.put("location", fastPassOffer.getExperienceLocation());
                context.put("entitysubtype", entityType.name());

                context.put("fastpass.timeperiod.results", String.valueOf(getExperiencesSize(offersGroups)));
                context.put("fastpass.timeperiod.tiers", String.valueOf(offersGroups.size()));

                analyticsHelper.trackAction("SelectTime_SelectExperience", context);
            } catch (ParseException pe) {
                DLog.d("Error parsing date");
            }
        }
    }

    /**
     * Counts every offer in every group, so an empty list gives 0 and groups holding 2 and 0
     * offers give 2.
     */
    private int getExperiencesSize(List<FastPassOfferByGroup> offersGroups) {
        int size = 0;
        for (FastPassOfferByGroup fastPassOfferByGroup : offersGroups) {
            size += fastPassOfferByGroup.getOffers().size();
        }
        return size;
    }
}
