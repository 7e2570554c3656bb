/*
 * Serializable record for one calendar item: an id, a validity schedule type, and an optional
 * color, start date, end date and list of dates. Start date, end date and dates can be replaced
 * after construction through setters; the other fields stay as constructed.
 */
package com.evtetec.pelretia.ticketsandpasses.data;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalendarItemData implements Serializable {

    private String id;
    private String typeValiditySchedule;
    private Optional<String> color;
    private Optional<String> startDate = Optional.absent();
    private Optional<String> endDate = Optional.absent();
    private Optional<List<String>> dates;

    public CalendarItemData(String id, String typeValiditySchedule, Optional<String> color, Optional<String> startDate, Optional<String> endDate, Optional<List<String>> dates) {
        this.id = id;
        this.typeValiditySchedule = typeValiditySchedule;
        this.color = color;
        this.startDate = startDate;
        this.endDate = endDate;
        this.dates = dates;
    }

    public String getId() {
        return id;
    }

    public String getTypeValiditySchedule() {
        return typeValiditySchedule;
    }

    /**
     * When no dates are present a fresh empty list is returned, so adding to it changes nothing
     * stored; when present, the stored list itself is returned.
     */
    public List<String> getDates() {
        return dates.isPresent() ? dates.get() : new ArrayList<String>();
    }

    public Optional<String> getColor() {
        return color;
    }

    public Optional<String> getStartDate() {
        return startDate;
    }

    public Optional<String> getEndDate() {
        return endDate;
    }

    public void setStartDate(Optional<String> startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Optional<String> endDate) {
        this.endDate = endDate;
    }

    /**
     * fromNullable turns a null list into absent, so getDates then yields an empty list instead of
     * failing.
     */
    public void setDates(List<String> dates) {
        this.dates = Optional.fromNullable(dates);
    }

}
