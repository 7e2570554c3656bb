package com.evtetec.pelretia.facilityui.util;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Schedule;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Utility class to filter a list of schedules, by date or schedule type.
 */
public class SchedulesFilter {

    private final Time time;

    @Inject
    public SchedulesFilter(Time time){
        this.time = time;
    }

    /**
     * Filters a list of schedules by date, provided by a {@link Date}, and schedule type, provided by a list of
     * {@link com.evtetec.pelretia.facility.model.Schedule.ScheduleType}.
     *
     * @param scheduleDay
     *      date to filter the schedules by
     * @param allSchedules
     *      schedules list to be filtered
     * @param scheduleTypes
     *      schedule type to filter the schedules by
     * @return a filtered list of schedules, selected by date and schedule type
     */
    public List<Schedule> filterByDayAndType(Date scheduleDay, List<Schedule> allSchedules,
                                             Schedule.ScheduleType... scheduleTypes) {
        // Day filtering runs first, so the type check only sees schedules for that day.
        return filterByScheduleType(filterByDay(scheduleDay, allSchedules), scheduleTypes);
    }

    /**
     * Filters a list of schedules by schedule type, provided by a list of
     * {@link com.evtetec.pelretia.facility.model.Schedule.ScheduleType}.
     *
     * @param allSchedules
     *      schedules list to be filtered
     * @param scheduleTypes
     *      schedule type to filter the schedules by
     * @return a filtered list of schedules, selected by schedule type
     */
    public List<Schedule> filterByScheduleType(List<Schedule> allSchedules,
                                               final Schedule.ScheduleType... scheduleTypes) {
        // The varargs array must be non-null. An empty array matches nothing and yields an empty
        // list.
        Preconditions.checkNotNull(scheduleTypes);
        if (allSchedules == null) {
            // This empty list is immutable. Non-null input returns a mutable copy.
            return Collections.emptyList();
        }
        // Collections2.filter is a live view. Copying it detaches the result from later changes to
        // allSchedules.
        return Lists.newArrayList(Collections2.filter(allSchedules, new Predicate<Schedule>() {
            @Override
            public boolean apply(Schedule schedule) {
                for (Schedule.ScheduleType scheduleType : scheduleTypes) {
                    // Elements must be non-null here, unlike filterByDay, which drops null
                    // entries.
                    if (scheduleType == schedule.getType()) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    /**
     * Filters a list of schedules by date, provided by a {@link Date}.
     *
     * @param day
     *      date to filter the schedules by
     * @param allSchedules
     *      schedules list to be filtered
     * @return a filtered list of schedules, selected by date
     */
    public List<Schedule> filterByDay(final Date day, List<Schedule> allSchedules) {
        if (allSchedules == null) {
            return Collections.emptyList();
        }
        return Lists.newArrayList(Collections2.filter(allSchedules, new Predicate<Schedule>() {
            @Override
            public boolean apply(Schedule schedule) {
                // Null entries are dropped. Matching is by calendar day through the injected Time,
                // not by exact timestamp.
                return schedule != null && time.isSameDay(day, schedule.getDate());
            }
        }));
    }

}
