package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facility.model.WaitTimeInfo;
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule;
import com.evtetec.pelretia.facilityui.event.SchedulesEvent;
import com.evtetec.pelretia.facilityui.event.WaitTimesEvent;

/**
 * Holds the latest wait times and schedules, so maps, lists and detail screens show the same
 * values between refreshes.
 */
public class SchedulesAndWaitTimesWrapper {

    /**
     * The wait-time order of an item with no current wait; larger than any real wait.
     */
    static final int NO_WAIT_TIME_ORDER = 1000;

    /**
     * The wait times last set on any wrapper, read by FinderItem.getWaitTimeOrder.
     */
    private static volatile WaitTimesEvent latestWaitTimesEvent;

    private final FacilityStatusRule statusRule;
    private volatile WaitTimesEvent waitTimesEvent;
    private volatile SchedulesEvent schedulesEvent;

    public SchedulesAndWaitTimesWrapper(FacilityStatusRule statusRule) {
        this.statusRule = statusRule;
    }

    public WaitTimesEvent getWaitTimesEvent() {
        return waitTimesEvent;
    }

    public void setWaitTimesEvent(WaitTimesEvent waitTimesEvent) {
        this.waitTimesEvent = waitTimesEvent;
        latestWaitTimesEvent = waitTimesEvent;
    }

    public SchedulesEvent getSchedulesEvent() {
        return schedulesEvent;
    }

    public void setSchedulesEvent(SchedulesEvent schedulesEvent) {
        this.schedulesEvent = schedulesEvent;
    }

    /**
     * True when the item's FastPass return times can be shown: the wait times list FastPass for it
     * and the status rule finds it operating with a wait time.
     */
    public boolean isFastPassAvailableForFacility(FinderItem finderItem) {
        WaitTimesEvent waitTimes = waitTimesEvent;
        return finderItem != null && waitTimes != null
                && waitTimes.isFastPassDisplayable(finderItem)
                && statusRule.waitTimeDisplayable(finderItem, waitTimes, schedulesEvent);
    }

    /**
     * Minutes of standby wait for the facility in the latest wait times, or NO_WAIT_TIME_ORDER
     * when there are no wait times, no entry, no operating wait or a negative one.
     */
    static int getWaitTimeOrder(String facilityId) {
        WaitTimesEvent waitTimes = latestWaitTimesEvent;
        if (waitTimes == null || facilityId == null) {
            return NO_WAIT_TIME_ORDER;
        }
        WaitTimeInfo info = waitTimes.getWaitTimeForFacility(facilityId);
        if (info == null || !info.isOperating() || info.getWaitTime() == null || !info.getWaitTime().isPresent()
                || info.getWaitTime().get() < 0) {
            return NO_WAIT_TIME_ORDER;
        }
        return info.getWaitTime().get();
    }
}
