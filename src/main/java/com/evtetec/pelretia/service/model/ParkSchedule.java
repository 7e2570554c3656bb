/*
 * One schedule entry: a type, a date string and optional start and end times. Both times are
 * copied on construction and on each get, so callers cannot alter the stored instants.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;
import java.util.Date;

public class ParkSchedule implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ParkScheduleType type;
    private final String date;
    private Date startTime;
    private Date endTime;

    public ParkSchedule(ParkScheduleType type, String date, Date startTime, Date endTime) {

        this.type = type;
        this.date = date;
        // A null time leaves the field null, which is why these two fields are not final; the
        // getters then return null.
        if (startTime != null) {
            this.startTime = new Date(startTime.getTime());
        }
        if (endTime != null) {
            this.endTime = new Date(endTime.getTime());
        }
    }

    public ParkScheduleType getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public Date getStartTime() {
        return startTime != null ? new Date(startTime.getTime()) : null;
    }

    public Date getEndTime() {
        return endTime != null ? new Date(endTime.getTime()) : null;
    }

}
