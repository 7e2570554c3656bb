/*
 * Status strategy that shows an orange "closed for refurbishment" text when the schedule type at
 * the item's alternative id is REFURBISHMENT. The list and detail status are identical, and
 * resources are read once at construction.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

public class RefurbishmentStrategy implements FacilityStatusStrategy {

  private final Resources resources;

  @Inject
  public RefurbishmentStrategy(final Context context) {
    this.resources = context.getResources();
  }

  @Override
  public CharSequence getListStatus(final FinderItem finderItem, final List<FacilityFacet> facetList, 
      final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
    // The list view reuses the detail text and ignores the facets.
    return getDetailStatus(finderItem, waitTimesEvent, schedulesEvent);
  }

  @Override
  public CharSequence getDetailStatus(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent,
      final SchedulesEvent schedulesEvent) {
    return FinderAdapterUtils.colorStringWith(resources.getString(R.string.closed_for_refurbishment),
        resources.getColor(R.color.text_orange));
  }

  @Override
  public boolean isApplicable(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent,
      final SchedulesEvent schedulesEvent) {
    // schedulesEvent is dereferenced without a check, so callers must pass it non-null.
    // FacilityStatusRule ensures this before asking any strategy.
    return schedulesEvent.getFacilityScheduleType(finderItem.getAlternativeId()) == Schedule.ScheduleType.REFURBISHMENT;
  }

}
