/*
 * Holds wait times and schedules keyed by facility id, built by one of two factories. The success
 * factory copies both inputs and swaps null for empty. The failure factory keeps the exception,
 * copies the schedules and leaves the wait-time map empty. Queries then depend on the stored
 * exception: wait-time lookups give null after a failure. The display string puts together the
 * open check from the schedules and the wait-time state.
 */
package com.evtetec.pelretia.facilityui.event;

import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the result of loading wait times and schedules for facilities.
 */
public class WaitTimeAndSchedulesEvent implements Serializable {

  /**
   * A Guava multimap get returns an empty list, not null, for an unknown id, so the schedule
   * checks below need no null test.
   */
  private ArrayListMultimap<String, Schedule> listSchedules;
  private HashMap<String, WaitTimeInfo> waitTimeInfoMap;
  private Exception waitTimesException;

  public static WaitTimeAndSchedulesEvent newSuccessfulEvent(Map<String, WaitTimeInfo> waitTimeInfoMap,
      Multimap<String, Schedule> schedules) {
    WaitTimeAndSchedulesEvent waitTimesEvent = new WaitTimeAndSchedulesEvent();
    // A null map or multimap becomes an empty one, so the lookups later on work with no data.
    Map mapTimes = waitTimeInfoMap == null ? Maps.newHashMap() : waitTimeInfoMap;
    Multimap scheduless = schedules == null ? ArrayListMultimap.create() : schedules;
    // Both inputs are copied, so later changes by the caller do not reach the event.
    waitTimesEvent.waitTimeInfoMap = new HashMap<>(mapTimes);
    waitTimesEvent.listSchedules = ArrayListMultimap.create(scheduless);
    waitTimesEvent.waitTimesException = null;
    return waitTimesEvent;
  }

  public static WaitTimeAndSchedulesEvent newFailedEvent(Exception exception, Multimap<String, Schedule> schedules) {
    WaitTimeAndSchedulesEvent waitTimesEvent = new WaitTimeAndSchedulesEvent();
    // A null exception is refused, because a null exception would make isWaitTimesSuccess report
    // success.
    waitTimesEvent.waitTimesException = Preconditions.checkNotNull(exception,
        "Cannot create a failed event without waitTimesException.");
    waitTimesEvent.listSchedules = ArrayListMultimap.create(schedules);
    waitTimesEvent.waitTimeInfoMap = new HashMap<>();
    return waitTimesEvent;
  }

  private WaitTimeAndSchedulesEvent() {
  }

  public WaitTimeInfo getWaitTimeForFacility(String facilityId) {
    return isWaitTimesSuccess() ? waitTimeInfoMap.get(facilityId) : null;
  }

  public List<Schedule> getSchedulesForFacility(String facilityId) {
    return listSchedules.get(facilityId);
  }

  public boolean facilityHasSchedules(String facilityId) {
    return !getSchedulesForFacility(facilityId).isEmpty();
  }

  public boolean isWaitTimesSuccess() {
    return waitTimesException == null;
  }

  public boolean isFacilityOpen(String facilityId) {
    List<Schedule> schedulesForFaciltity = listSchedules.get(facilityId);
    return FinderAdapterUtils.isLocationOpen(schedulesForFaciltity);
  }

  /**
   * A closed facility gives "". An open one gives "--" if loading failed. If loading worked, it
   * gives the displayable wait time, or "" when there is no wait time or it is not displayable.
   */
  public String getWaitTimeStringForFacility(String facilityId) {
    String time = "";
    if (isFacilityOpen(facilityId)) {
      if (!isWaitTimesSuccess()) {
        time = "--";
      } else {
        WaitTimeInfo waitTimeInfo = getWaitTimeForFacility(facilityId);
        if (waitTimeInfo != null && waitTimeInfo.isDisplayable()) {
          time = waitTimeInfo.getDisplayableWaitTime();
        }
      }
    }
    return time;
  }

}
