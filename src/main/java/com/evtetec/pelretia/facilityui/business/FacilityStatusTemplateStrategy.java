package com.evtetec.pelretia.facilityui.business;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;

import java.util.List;

/**
 * Template strategy for generating a facility status.
 */
public abstract class FacilityStatusTemplateStrategy implements FacilityStatusStrategy {

  /**
   * List and detail views show the same text, and facets are ignored.
   */
  @Override
  public CharSequence getListStatus(final FinderItem finderItem, final List<FacilityFacet> facetList, final WaitTimesEvent
                                        event, final SchedulesEvent schedulesEvent) {
    return getDetailStatus(finderItem, event, schedulesEvent);
  }

  @Override
  public CharSequence getDetailStatus(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent,
                                      final SchedulesEvent event) {
    // Subclasses supply only the text and colour, and the colouring is done by FinderAdapterUtils.
    return FinderAdapterUtils.colorStringWith(getStatusText(), getColorRes());
  }

  @Override
  public boolean isApplicable(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent) {
    // schedulesEvent must be non-null here. The lookup uses the alternative id, and matching is by
    // equality with the subclass's target type.
    return schedulesEvent.getFacilityScheduleType(finderItem.getAlternativeId()) == getTargetScheduleType(schedulesEvent);
  }

  /**
   * Returns the status text to display.
   *
   * @return the status text to display.
   */
  protected abstract String getStatusText();

  /**
   * Returns the color to format the status text.
   *
   * @return the color to format the status text.
   */
  protected abstract int getColorRes();

  /**
   * Returns the targeted schedule type.
   *
   * @param schedulesEvent the current schedule.
   * @return the targeted schedule type.
   */
  protected abstract Schedule.ScheduleType getTargetScheduleType(final SchedulesEvent schedulesEvent);
}
