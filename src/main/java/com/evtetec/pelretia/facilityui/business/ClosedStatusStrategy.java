/*
 * Decides whether a finder item counts as closed and, if so, what status text it shows. A facility
 * qualifies when its schedule type, looked up by alternative id, is CLOSED, or when wait-time data
 * marks it closed while its schedule type is absent, operating or one of the two extra-magic-hour
 * types. List status shows schedule timings for several non-dining types, dining facets for dining
 * items, and empty text otherwise; detail status is always empty.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;

import androidx.annotation.Nullable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.Schedule.ScheduleType;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Status strategy for facilities that are closed.
 */
public class ClosedStatusStrategy extends BaseStatusStrategy {

	// Dining items are delegated to the dining facet strategy.
	private final DiningFacetStrategy diningFacetStrategy;

	@Inject
	public ClosedStatusStrategy(final Context context, final Time time, final DiningFacetStrategy diningFacetStrategy) {
		super(context, time);
		this.diningFacetStrategy = diningFacetStrategy;
	}

	@Override
	public boolean isApplicable(final FinderItem finderItem, final WaitTimesEvent waitTimeEvent, final SchedulesEvent schedulesEvent) {
		String alternateId = finderItem.getAlternativeId();
		final ScheduleType facilityScheduleType = schedulesEvent.getFacilityScheduleType(alternateId);
		// A CLOSED schedule decides the result without consulting wait times, so waitTimeEvent may
		// be null on this path.
		if (facilityScheduleType == ScheduleType.CLOSED) {
			return true;
		}

		boolean isApplicable = false;

		if (waitTimeEvent != null) {
			final WaitTimeInfo waitTimeForFacility = waitTimeEvent.getWaitTimeForFacility(alternateId);
			if (waitTimeForFacility != null) {
				if (waitTimeForFacility.isClosed()) {
					// A closed wait time is ignored for any other schedule type, e.g. a
					// CLOSED_FOR_PRIVATE_EVENT schedule with a closed wait time returns false.
					if (facilityScheduleType == null ||
							facilityScheduleType == ScheduleType.OPERATING ||
							facilityScheduleType == ScheduleType.EXTRA_MAGIC_HOURS ||
							facilityScheduleType == ScheduleType.EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING) {
						isApplicable = true;
					}
				}
			}
		}

		return isApplicable;
	}

	@Nullable
	@Override
	public CharSequence getListStatus(final FinderItem finderItem, final List<FacilityFacet> facets, final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
		switch (finderItem.getType()) {
			case ENTERTAINMENT:
			case EVENTS:
			case HOTELS:
			case RECREATION:
			case SHOPPING:
			case SPAS:
			case TOURS:
				// Looks up the schedule type by getId here, not by the alternative id used in
				// isApplicable; a CLOSED type gives empty text instead of timings.
				return schedulesEvent.getFacilityScheduleType(finderItem.getId()) == ScheduleType.CLOSED ? "" :
						getScheduleTimings(finderItem, schedulesEvent);
			case DINING:
				return diningFacetStrategy.getFacetString(facets);
		}

		return "";
	}

	@Override
	public CharSequence getDetailStatus(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
		return "";
	}
}
