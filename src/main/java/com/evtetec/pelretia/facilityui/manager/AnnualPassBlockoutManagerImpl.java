/*
 * Builds blockout date lists from the schedules of one type. fetchBlockoutDates takes the schedule
 * type from the header filter, loads the dates, and sets them as the result of a new
 * BlockoutDatesEvent. A null filter or type yields an empty list without querying scheduleDAO. The
 * query window runs from one day before now to FUTURE_DAYS_TO_SHOW days after now, and each
 * returned schedule adds its start date.
 */
package com.evtetec.pelretia.facilityui.manager;

import android.content.Context;

import com.evtetec.pelretia.facility.dao.ScheduleDAO;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.views.ParkHoursHeader;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

public class AnnualPassBlockoutManagerImpl implements AnnualPassBlockoutManager {

    private Context context;
    private ScheduleDAO scheduleDAO;

    @Inject
    public AnnualPassBlockoutManagerImpl(Context context, ScheduleDAO scheduleDAO) {
        this.context = context;
        this.scheduleDAO = scheduleDAO;
    }

    @Override
    public BlockoutDatesEvent fetchBlockoutDates(ParkHoursHeader.Filter mFilter, final int FUTURE_DAYS_TO_SHOW) {
        return fetchBlockoutDates(mFilter != null ? mFilter.getScheduleType() : null, FUTURE_DAYS_TO_SHOW);
    }

    public BlockoutDatesEvent fetchBlockoutDates(Schedule.ScheduleType filterTye, final int FUTURE_DAYS_TO_SHOW) {
        BlockoutDatesEvent response = new BlockoutDatesEvent();
        response.setResult(loadBlockoutDates(filterTye, FUTURE_DAYS_TO_SHOW));

        return response;
    }

    @Override
    public List<Date> loadBlockoutDates(Schedule.ScheduleType filterTye, final int FUTURE_DAYS_TO_SHOW) {
        List<Date> dates;

        if (filterTye == null) {
            dates = Lists.newArrayList();
        } else {
            // project the date when we will stop looking for schedules
            final GregorianCalendar future = new GregorianCalendar();
            // Example: with FUTURE_DAYS_TO_SHOW set to 30, the upper bound is 30 days from this
            // moment, at the same time of day.
            future.add(Calendar.DATE, FUTURE_DAYS_TO_SHOW);
            Date upToDate = future.getTime();

            // we start 1 day ago to get all the schedules applied to the current day too
            Calendar rightBeforeNow = Calendar.getInstance();
            rightBeforeNow.add(Calendar.DATE, -1);
            Date fromDate = rightBeforeNow.getTime();

            List<Schedule> schedules = scheduleDAO.findByScheduleType(filterTye, fromDate, upToDate);
            dates = Lists.newArrayList();

            for (Schedule schedule : schedules) {
                // Only the start timestamp of each schedule is kept, one date per schedule, in the
                // order scheduleDAO returns them.
                dates.add(new Date(schedule.getStartDate()));
            }
        }

        return dates;
    }
}
