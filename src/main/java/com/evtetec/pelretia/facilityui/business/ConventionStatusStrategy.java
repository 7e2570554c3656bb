/*
 * Applies when the schedule type for an item's alternative id is CLOSED_FOR_PRIVATE_EVENT,
 * ignoring wait times, and then shows an orange closed-for-private-event label in both list and
 * detail views. It extends BaseStatusStrategy for its context and time, but its own methods call
 * none of the schedule helpers.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.Schedule.ScheduleType;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Status for facilities closed for a private event.
 */
public class ConventionStatusStrategy extends BaseStatusStrategy {

	private final Resources resources;

	@Inject
	public ConventionStatusStrategy(final Context context, final Time time) {
		super(context, time);
		resources = context.getResources();
	}

	@Override
	public boolean isApplicable(final FinderItem finderItem, final WaitTimesEvent waitTimeEvent, final SchedulesEvent schedulesEvent) {
		// Only the schedule type matters here; finderItem and schedulesEvent are both dereferenced
		// without a null check.
		final ScheduleType facilityScheduleType = schedulesEvent.getFacilityScheduleType(finderItem.getAlternativeId());
		return (facilityScheduleType == ScheduleType.CLOSED_FOR_PRIVATE_EVENT);
	}

	@Nullable
	@Override
	public CharSequence getListStatus(final FinderItem finderItem, final List<FacilityFacet> facets, final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
		return FinderAdapterUtils.colorStringWith(
				resources.getString(R.string.finder_detail_closed_for_private_event), resources.getColor(R.color.text_orange));
	}

	@Override
	public CharSequence getDetailStatus(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
		// Reuses the list label with null facets, which the list method does not read, so both
		// views look identical.
		return getListStatus(finderItem, null, waitTimesEvent, schedulesEvent);
	}

}
