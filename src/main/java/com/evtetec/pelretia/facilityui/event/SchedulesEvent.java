/*
 * Holds schedules grouped by facility id and answers per-facility queries. Either constructor
 * copies its input into a private ArrayListMultimap: the multimap form by copying the whole
 * multimap, and the list form by putting every element under one id. getFacilityScheduleType walks
 * the schedules for an id in stored order and returns the type of the first one that
 * FinderAdapterUtils.isWithinSchedule accepts.
 */
package com.evtetec.pelretia.facilityui.event;

import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multimap;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class SchedulesEvent implements Serializable {

    private final ArrayListMultimap<String, Schedule> groupedSchedules;

    public SchedulesEvent(Multimap<String, Schedule> schedules) {
        // A null multimap is treated as empty
        groupedSchedules = ArrayListMultimap.create(schedules != null ? schedules : ArrayListMultimap.<String, Schedule>create());
    }

    /**
     * Builds an event for a single facility, and the list's elements are copied in order.
     */
    public SchedulesEvent(String facilityId, List<Schedule> schedules) {
        groupedSchedules = ArrayListMultimap.create();
        groupedSchedules.putAll(facilityId, schedules);
    }

    /**
     * Guava returns a live list view: an unknown id gives an empty list rather than null, and
     * edits to it change this event.
     */
    public List<Schedule> getSchedulesForFacility(String facilityId) {
        return groupedSchedules.get(facilityId);
    }

    public Schedule.ScheduleType getFacilityScheduleType(String facilityId) {
        Iterator<Schedule> iterator = Iterables.filter(groupedSchedules.get(facilityId),
                new Predicate<Schedule>() {
                    @Override
                    public boolean apply(Schedule schedule) {
                        return FinderAdapterUtils.isWithinSchedule(schedule);
                    }
                }
        ).iterator();

        // Stored order settles ties, so the earlier of two qualifying schedules wins. When none
        // qualifies the result is null, which TimesGuideStatusStrategy treats as open.
        return iterator.hasNext() ? iterator.next().getType() : null;
    }
}
