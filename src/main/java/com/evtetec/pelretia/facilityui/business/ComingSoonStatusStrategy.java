/*
 * Marks a finder item as coming soon when wait-time data for its alternative id says so and its
 * schedule type is absent, operating or an extra-magic-hour type, then shows an orange coming-soon
 * label. List and detail views show the same label, whatever the item or its facets.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.Schedule.ScheduleType;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows a "coming soon" status for facilities whose wait time info marks them as coming soon.
 */
public class ComingSoonStatusStrategy implements FacilityStatusStrategy {

	private final Resources resources;

	@Inject
	public ComingSoonStatusStrategy(final Context context) {
		// Resources are read once from the context at construction and reused for every label.
		this.resources = context.getResources();
	}

	@Override
	public boolean isApplicable(final FinderItem finderItem, final WaitTimesEvent waitTimeEvent, final SchedulesEvent schedulesEvent) {
		String alternateId = finderItem.getAlternativeId();
		final ScheduleType facilityScheduleType = schedulesEvent.getFacilityScheduleType(alternateId);

		boolean isApplicable = false;

		// Without wait-time data the strategy never applies, since the coming-soon flag only comes
		// from wait times.
		if (waitTimeEvent != null) {
			final WaitTimeInfo waitTimeForFacility = waitTimeEvent.getWaitTimeForFacility(alternateId);
			if (waitTimeForFacility != null) {

				// The schedule type is fetched before the null check but only matters here; a
				// CLOSED or CLOSED_FOR_PRIVATE_EVENT schedule keeps the result false.
				if (waitTimeForFacility.isComingSoon()) {
					// Apply status to facilities with no schedule type, an operating schedule or extra magic hours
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
		return FinderAdapterUtils.colorStringWith(
				resources.getString(R.string.common_coming_soon), resources.getColor(R.color.text_orange));
	}

	@Override
	public CharSequence getDetailStatus(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
		// Passes null facets, which getListStatus never reads.
		return getListStatus(finderItem, null, waitTimesEvent, schedulesEvent);
	}

}
