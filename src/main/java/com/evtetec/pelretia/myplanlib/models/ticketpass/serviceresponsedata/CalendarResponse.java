/*
 * Response model of one calendar with an id, a validity schedule type, date strings, a color and
 * an optional start and end date.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalendarResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String typeValiditySchedule;
    /**
     * dates and color have no initial value and may be null, so their getters check for null as
     * well as for absence.
     */
    private Optional<List<String>> dates;
    private Optional<String> color;
    private Optional<String> startDate = Optional.absent();
    private Optional<String> endDate = Optional.absent();

    public String getId() {
        return id;
    }

    public String getTypeValiditySchedule() {
        return typeValiditySchedule;
    }

    public List<String> getDates() {
        if(dates != null && dates.isPresent()) {
            return dates.get();
        } else {
            // A fresh empty list is returned on each call, so adding to it does not change this
            // response; a present list is returned itself.
            return new ArrayList<>();
        }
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
