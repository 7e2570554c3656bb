/*
 * Decides whether a finder item shows the times-guide status, and what its list text is.
 * isApplicable requires a wait-time entry flagged as times guide for the item's alternative id,
 * plus a current schedule type that is absent or one of the three operating kinds. getListStatus
 * then uses schedule timings for most item types, a facet string from the injected
 * DiningFacetStrategy for dining, and empty text for any other type. The detail text is always
 * empty.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

public class TimesGuideStatusStrategy extends BaseStatusStrategy {
    private final DiningFacetStrategy diningFacetStrategy;

    @Inject
    public TimesGuideStatusStrategy(Context context, Time time, DiningFacetStrategy dineStrategy) {
        super(context, time);
        diningFacetStrategy = dineStrategy;
    }

    @Override
    public CharSequence getListStatus(FinderItem item, List<FacilityFacet> facets, WaitTimesEvent waitTimesEvent,
            SchedulesEvent schedulesEvent) {
        CharSequence status;

        switch (item.getType()) {
        case SHOPPING:
        case RECREATION:
        case SPAS:
        case TOURS:
        case EVENTS:
        case ENTERTAINMENT:
        case HOTELS:
            // The timing text comes from the base class, built from the schedules event for this
            // item.
            status = getScheduleTimings(item, schedulesEvent);
            break;

        case DINING:
            status = diningFacetStrategy.getFacetString(facets);
            break;

        // Item types that are not listed, such as ones with their own wait-time display, get an
        // empty status instead of null.
        default:
            status = "";
            break;
        }

        return status;
    }

    @Override
    public boolean isApplicable(FinderItem item, WaitTimesEvent waitTimesEvent,
            SchedulesEvent schedulesEvent) {
        // A null wait-times event makes the strategy inapplicable. Past this check, schedulesEvent
        // must be non-null because it is dereferenced without a check.
        if (waitTimesEvent != null) {
            // Both lookups key on the alternative id rather than getId().
            String facilityId = item.getAlternativeId();

            WaitTimeInfo waitTimeInfo = waitTimesEvent.getWaitTimeForFacility(facilityId);
            Schedule.ScheduleType facilityScheduleType = schedulesEvent.getFacilityScheduleType(
                    facilityId);

            // A null type means no schedule for this id passed
            // FinderAdapterUtils.isWithinSchedule, and that counts as open. For example, a current
            // CLOSED_FOR_WEATHER_EVENT schedule makes this false even when the times-guide flag is
            // set.
            return waitTimeInfo != null && waitTimeInfo.isTimesGuide()
                    && (facilityScheduleType == null
                    || facilityScheduleType == Schedule.ScheduleType.OPERATING
                    || facilityScheduleType == Schedule.ScheduleType.EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING
                    || facilityScheduleType == Schedule.ScheduleType.EXTRA_MAGIC_HOURS);
        }

        return false;
    }

    @Override
    public CharSequence getDetailStatus(FinderItem item, WaitTimesEvent waitTimesEvent,
            SchedulesEvent schedulesEvent) {
        return "";
    }
}
