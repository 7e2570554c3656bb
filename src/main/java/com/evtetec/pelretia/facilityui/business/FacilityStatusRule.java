/*
 * Produces a facility's list or detail status by asking the injected strategies in list order and
 * using the first whose isApplicable returns true, so the list order sets the precedence. Both
 * status methods return "" when the schedules event is null or no strategy applies, and throw
 * NullPointerException for a null item. getListShowTime borrows schedule timings from the first
 * BaseStatusStrategy in the list. waitTimeDisplayable checks only OperatingStatusStrategy entries.
 */
package com.evtetec.pelretia.facilityui.business;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.google.common.base.Strings;

import java.util.List;

import javax.inject.Inject;

/**
 * Executes the Chain of Responsibility pattern to generate the status of a facility. 
 */
public class FacilityStatusRule {

  /**
   * Order matters: the first applicable entry wins and the later entries are not consulted.
   */
  private final List<FacilityStatusStrategy> strategies;

  @Inject
  public FacilityStatusRule(List<FacilityStatusStrategy> facilityStatusStrategies) {
    this.strategies = facilityStatusStrategies;
  }

  public CharSequence getListStatus(final FinderItem finderItem, final List<FacilityFacet> facetList, final WaitTimesEvent
      waitTimesEvent, final SchedulesEvent schedulesEvent) {
    CharSequence statusText = "";

    if (finderItem != null) {
      // No strategy is asked without a schedules event, even ones that only read wait times. This
      // guard keeps strategies that dereference schedulesEvent unchecked, such as
      // RefurbishmentStrategy and RenewStatusStrategy, from receiving null.
      if (schedulesEvent != null) {
        for (final FacilityStatusStrategy strategyItem : strategies) {

          if (strategyItem.isApplicable(finderItem, waitTimesEvent, schedulesEvent)) {
            statusText = strategyItem.getListStatus(finderItem, facetList, waitTimesEvent, schedulesEvent);
            break;
          }
        }
      }
    } else {
      // A null item is an error here, not an empty status.
      throw new NullPointerException("Tried to get status on a null finder item");
    }

    return statusText;
  }

  public CharSequence getDetailStatus(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent,
                                      final SchedulesEvent schedulesEvent) {
    CharSequence statusText = "";

    if (finderItem != null) {
      if (schedulesEvent != null) {
        for (final FacilityStatusStrategy strategyItem : strategies) {
          if (strategyItem.isApplicable(finderItem, waitTimesEvent, schedulesEvent)) {
            statusText = strategyItem.getDetailStatus(finderItem, waitTimesEvent, schedulesEvent);
            break;
          }
        }
      }
    } else {
      throw new NullPointerException("Tried to get status on a null finder item");
    }

    return statusText;
  }

  /**
   * Today's coming show times (or opening hours) of the item, for list rows that have no status
   * text; empty when there is a status (noStatus false) or no schedules.
   */
  public CharSequence getListShowTime(final FinderItem finderItem, final List<FacilityFacet> facetList,
                                      final WaitTimesEvent waitTimesEvent, final SchedulesEvent schedulesEvent,
                                      final boolean noStatus) {
    if (finderItem == null) {
      throw new NullPointerException("Tried to get show times on a null finder item");
    }
    if (!noStatus || schedulesEvent == null) {
      return "";
    }
    // The first BaseStatusStrategy in the list is used without checking whether it is applicable.
    // OperatingStatusStrategy is one such subclass.
    for (final FacilityStatusStrategy strategyItem : strategies) {
      if (strategyItem instanceof BaseStatusStrategy) {
        return ((BaseStatusStrategy) strategyItem).getScheduleTimings(finderItem, schedulesEvent);
      }
    }
    return "";
  }

  /**
   * Returns true only when an OperatingStatusStrategy applies, wait-time data is present and the
   * wait-time string for the item's id is non-empty. Unlike the status methods, it does not
   * require a schedules event.
   */
  public boolean waitTimeDisplayable(final FinderItem finderItem, final WaitTimesEvent waitTimesEvent,
                                     final SchedulesEvent schedulesEvent) {
    if (finderItem != null) {
      for (final FacilityStatusStrategy strategyItem : strategies) {
        if (strategyItem instanceof OperatingStatusStrategy && strategyItem.isApplicable(finderItem, waitTimesEvent, schedulesEvent) &&
            waitTimesEvent != null) {
          return !Strings.isNullOrEmpty(waitTimesEvent.getWaitTimeStringForFacility(finderItem.getId()));
        }
      }
    } else {
      throw new NullPointerException("Tried to get status on a null finder item");
    }

    return false;
  }
}
