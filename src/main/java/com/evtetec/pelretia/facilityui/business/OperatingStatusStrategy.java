/*
 * Status strategy for open facilities. The list status depends on the item type: wait time for
 * attractions, schedule timings for tours, events, shopping, recreation and spas, wait time with a
 * timings fallback for entertainment, and the facet summary for dining. The detail status is
 * always empty. Applicability comes from wait-time data when it is present and from the schedule
 * type otherwise. Context and time are handed to BaseStatusStrategy, which supplies the context
 * field and getScheduleTimings used here.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.google.common.base.Strings;

import java.util.List;

import javax.inject.Inject;

/**
 * Strategy for getting the Operating status.
 */
public class OperatingStatusStrategy extends BaseStatusStrategy {

  /**
   * Builds the dining summary from the facet list passed into getListStatus.
   */
  final private DiningFacetStrategy diningFacetStrategy;

  @Inject
  public OperatingStatusStrategy(final Context context, final Time time, final DiningFacetStrategy diningFacetStrategy) {
    super(context, time);
    this.diningFacetStrategy = diningFacetStrategy;
  }

  @Override
  public CharSequence getListStatus(final FinderItem finderItem, final List<FacilityFacet> facetList,
                                    final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
    switch (finderItem.getType()) {
      case ATTRACTIONS:
        final String attractionWaitTime = getWaitTimes(finderItem, waitTimesEvent);
        // The formatted wait time goes through Html.fromHtml so any markup in the format resource
        // becomes spans. An empty wait time gives empty text.
        return new SpannableStringBuilder(Html.fromHtml(attractionWaitTime));

      case TOURS:
      case EVENTS:
      case SHOPPING:
      case RECREATION:
      case SPAS:
        return getScheduleTimings(finderItem, schedulesEvent);

      case ENTERTAINMENT:
        final String entertainmentWaitTime = getWaitTimes(finderItem, waitTimesEvent);
        final CharSequence spannableWaitTime = new SpannableStringBuilder(Html.fromHtml(entertainmentWaitTime));
        // The check runs on the converted text. When an entertainment item has no wait time, its
        // schedule timings are shown instead.
        if (!Strings.isNullOrEmpty(spannableWaitTime.toString())) {
          return spannableWaitTime;
        }
        return getScheduleTimings(finderItem, schedulesEvent);
      case DINING:
        return diningFacetStrategy.getFacetString(facetList);
      default:
        // Other item types get no list status.
        return "";
    }
  }

  @Override
  public CharSequence getDetailStatus(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent,
                                      final SchedulesEvent schedulesEvent) {
    // Operating items show no detail status text.
    return "";
  }

  @Override
  public boolean isApplicable(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
    if (waitTimesEvent != null) {
      final WaitTimeInfo waitTimeInfo = waitTimesEvent.getWaitTimeForFacility(finderItem.getId());

      // With wait-time data, the strategy applies unless the fetch succeeded and the item either
      // has no entry or is not operating. A failed fetch therefore counts as operating. A
      // successful fetch with isOperating false gives false. The lookup uses getId, whereas
      // DownStatusStrategy and RenewStatusStrategy use the alternative id.
      return !(waitTimesEvent.isWaitTimesSuccess() && (waitTimeInfo == null || !waitTimeInfo.isOperating()));

    } else if (schedulesEvent != null) {
      // Without wait-time data, only operating and extra-hours schedule types apply. A null type
      // gives false.
      final Schedule.ScheduleType scheduleType = schedulesEvent.getFacilityScheduleType(finderItem.getId());

      return scheduleType == Schedule.ScheduleType.OPERATING
          || scheduleType == Schedule.ScheduleType.EXTRA_MAGIC_HOURS
          || scheduleType == Schedule.ScheduleType.EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING;
    }
    return false;
  }

  private String getWaitTimes(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent) {
    // Returns "" when there is no event or no wait-time string for the item. Otherwise it fills
    // the common wait-time format with that string.
    if (waitTimesEvent == null) {
      return "";
    }
    final String waitTime = waitTimesEvent.getWaitTimeStringForFacility(finderItem.getId());

    if (Strings.isNullOrEmpty(waitTime)) {
      return "";
    }
    return context.getString(R.string.common_waittime_format, waitTime);

  }
}
