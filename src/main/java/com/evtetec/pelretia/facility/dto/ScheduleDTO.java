/*
 * Holds a schedule tree: each node has an id, a Schedule of time-zone-tagged entries, and child
 * nodes of the same type.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

public class ScheduleDTO {

    public static class Schedule {

        private String timeZone;
        private List<ScheduleEntryDTO> schedules;

        public String getTimeZone() {
            return timeZone;
        }

        public List<ScheduleEntryDTO> getSchedules() {
            return schedules;
        }
    }

    private String id;
    private Schedule schedule;
    private List<ScheduleDTO> childSchedules;

    public String getId() {
        return id;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public List<ScheduleDTO> getChildSchedules() {
        return childSchedules;
    }

}
