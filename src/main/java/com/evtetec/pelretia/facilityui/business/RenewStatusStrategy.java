/*
 * Status strategy that shows the same orange "closed for refurbishment" text as
 * RefurbishmentStrategy. It applies when the wait-time info at the item's alternative id flags
 * renewal and the schedule type is unknown or operating. The detail status delegates to the list
 * status. Resources are read once from the context at construction.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Strategy for getting the renewal status.
 */
public class RenewStatusStrategy implements FacilityStatusStrategy {

  private final Resources resources;

  @Inject
  public RenewStatusStrategy(final Context appContext) {
    this.resources = appContext.getResources();
  }

  @Override
  public CharSequence getListStatus(final FinderItem finderItem, final List<FacilityFacet> facetList, final WaitTimesEvent
      waitTimesEvent, final SchedulesEvent schedulesEvent) {

    final int color = resources.getColor(R.color.text_orange);
    // The text and color resources match RefurbishmentStrategy, so users see the same text for
    // both cases.
    return FinderAdapterUtils.colorStringWith(resources.getString(R.string.closed_for_refurbishment), color);
  }

  @Override
  public CharSequence getDetailStatus(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent, final SchedulesEvent
      schedulesEvent) {

    // The facet list is passed as null because getListStatus does not read it.
    return getListStatus(finderItem, null, waitTimesEvent, schedulesEvent);
  }

  @Override
  public boolean isApplicable(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
    // The schedule type is read before the wait-time check, so schedulesEvent must be non-null
    // even when no wait-time data exists.
    final Schedule.ScheduleType scheduleType = schedulesEvent.getFacilityScheduleType(finderItem.getAlternativeId());

    if (waitTimesEvent != null) {
      final WaitTimeInfo waitTimeInfo = waitTimesEvent.getWaitTimeForFacility(finderItem.getAlternativeId());

      // A null schedule type counts as applicable. A renewal flag with a REFURBISHMENT schedule
      // gives false, leaving that item to the other strategies in the caller's order.
      return waitTimeInfo != null && waitTimeInfo.isRenewal() && (scheduleType == null
          || scheduleType == Schedule.ScheduleType.OPERATING
          || scheduleType == Schedule.ScheduleType.EXTRA_MAGIC_HOURS
          || scheduleType == Schedule.ScheduleType.EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING);
    }

    // Without wait-time data this strategy never applies.
    return false;
  }
}
