package com.evtetec.pelretia.facilityui.business;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.util.List;

/**
 * Defines the contract for strategies used to calculate the status of a facility.
 */
public interface FacilityStatusStrategy {

  /**
   * Gets the status to display in a single-line view, e.g. a list
   *
   * @param finderItem       item to generate the status for.
   * @param facetList        the facets of the facility.
   * @param waitTimesEvent   the current wait times.
   * @param schedulesEvent   the current schedule.
   */
  CharSequence getListStatus(final FinderItem finderItem, final List<FacilityFacet> facetList, final WaitTimesEvent
      waitTimesEvent, final SchedulesEvent schedulesEvent);

  /**
   * Gets the status to display in a multi-line view, e.g. a detailed entry in the view.
   *
   * @param finderItem      item to generate the status for.
   * @param waitTimesEvent  the current wait times.
   * @param schedulesEvent  the current schedule.
   */
  CharSequence getDetailStatus(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent, final SchedulesEvent
      schedulesEvent);

  /**
   * Returns whether the current strategy applies for these facility details.
   *
   * @param finderItem      item to test.
   * @param waitTimesEvent  the current wait times.
   * @param schedulesEvent  the current schedule.
   */
  boolean isApplicable(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent);
}
