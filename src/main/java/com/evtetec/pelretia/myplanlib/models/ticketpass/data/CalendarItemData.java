/*
 * Describes one calendar entry: an id, a validity-schedule type, and an optional color, start
 * date, end date and list of date strings, with absent values held as Guava Optional.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.data;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalendarItemData implements Serializable {
    private String id;
    /**
     * These absent defaults are always overwritten by the constructor, which assigns its arguments
     * as given, null included.
     */
    private Optional<String> startDate = Optional.absent();
    private Optional<String> endDate = Optional.absent();

    private String typeValiditySchedule;
    private Optional<String> color;
    private Optional<List<String>> dates;

    public CalendarItemData(String id, String typeValiditySchedule, Optional<String> color, Optional<String> startDate
            , Optional<String> endDate, Optional<List<String>> dates) {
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
     * When absent, a new empty ArrayList is returned on each call, so adding to it stores nothing;
     * when present, the stored list itself is returned.
     */
    public List<String> getDates() {
        return dates.isPresent()? dates.get() : new ArrayList<String>();
    }

    public Optional<String> getColor() {
        return color;
    }

    public Optional<String> getStartDate() {
        return startDate;
    }

    public Optional<String> getEndDate() {
        return this.endDate;
    }

    public void setStartDate(Optional<String> startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Optional<String> endDate) {
        this.endDate = endDate;
    }

    /**
     * fromNullable turns a null list into absent, so getDates then yields an empty list rather
     * than null.
     */
    public void setDates(List<String> strings) {
        this.dates = Optional.fromNullable(strings);
    }
}
