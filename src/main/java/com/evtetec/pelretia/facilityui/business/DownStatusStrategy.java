/*
 * Status strategy that shows an orange "temporarily closed" text when the wait-time data marks the
 * facility as down. isApplicable looks up the item's wait-time info by its alternative id. The
 * list and detail status are the same string, because the detail status delegates to the list
 * status. Resources are read once from the context when the strategy is built.
 */
package com.evtetec.pelretia.facilityui.business;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.R;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Strategy for generating the Down status.
 */
public class DownStatusStrategy implements FacilityStatusStrategy {

  private final Resources resources;

  @Inject
  public DownStatusStrategy(final Context context) {
    this.resources = context.getResources();
  }

  @Override
  public CharSequence getListStatus(final FinderItem finderItem, final List<FacilityFacet> facetList,
                                    final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {

    final int color = resources.getColor(R.color.text_orange);

    return FinderAdapterUtils.colorStringWith(resources.getString(R.string.finder_detail_temporarily_closed), color);
  }

  @Override
  public CharSequence getDetailStatus(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent,
                                      final SchedulesEvent schedulesEvent) {

    // The facet list is passed as null because getListStatus does not read it.
    return getListStatus(finderItem, null, waitTimesEvent, schedulesEvent);
  }

  @Override
  public boolean isApplicable(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent,
                              final SchedulesEvent schedulesEvent) {
    boolean applicable = false;

    // With no wait-time data this strategy never applies, so a caller's chain moves on to its
    // other strategies. The lookup uses the alternative id, not getId.
    if (waitTimesEvent != null) {
      final WaitTimeInfo waitTimeInfo = waitTimesEvent.getWaitTimeForFacility(finderItem.getAlternativeId());

      if (waitTimeInfo != null && waitTimeInfo.isDown()) {
        applicable = true;
      }
    }

    return applicable;
  }
}
