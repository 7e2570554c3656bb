/*
 * Declares lookup of blockout dates for a schedule type within a number of days ahead, either as a
 * plain list or wrapped in a BlockoutDatesEvent whose result is that list.
 */
package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.views.ParkHoursHeader;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

import java.util.Date;
import java.util.List;

public interface AnnualPassBlockoutManager {

    public @UIEvent
    BlockoutDatesEvent fetchBlockoutDates(ParkHoursHeader.Filter mFilter, int futureMonthDays);

    public List<Date> loadBlockoutDates(Schedule.ScheduleType schedutyType, int futureDays);

    public class BlockoutDatesEvent extends ResponseEvent<List<Date>> {
    }
}
