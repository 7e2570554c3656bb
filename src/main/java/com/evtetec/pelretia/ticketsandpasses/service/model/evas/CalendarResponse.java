/*
 * Holds one calendar entry: an id, a validity-schedule type, dates, and optional color and date
 * bounds. The dates and color getters turn a null field into an empty list or absent, while
 * startDate and endDate rely on their absent defaults.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.evas;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalendarResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String typeValiditySchedule;
    private Optional<List<String>> dates;
    /**
     * Unlike startDate and endDate, color has no absent default, so getColor maps null to absent.
     */
    private Optional<String> color;
    private Optional<String> startDate = Optional.absent();
    private Optional<String> endDate = Optional.absent();

    public String getId() {
        return id;
    }

    public String getTypeValiditySchedule() {
        return typeValiditySchedule;
    }

    /**
     * When dates is null or absent, each call returns a new empty list, so adding to that list
     * changes nothing stored here.
     */
    public List<String> getDates() {
        return dates != null && dates.isPresent() ? dates.get() : new ArrayList<String>();
    }

    public Optional<String> getColor() {
        return color != null ? color : Optional.<String>absent();
    }

    public Optional<String> getStartDate() {
        return startDate;
    }

    public Optional<String> getEndDate() {
        return endDate;
    }
}
