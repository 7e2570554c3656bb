package com.evtetec.pelretia.service.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A bookable part of a park day, such as the morning, with its start and end.
 */
public class TimePeriod implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Date startTime;
    private final Date endTime;
    private final Period period;
    private final boolean valid;

    public TimePeriod(Date startTime, Date endTime, Period period, boolean valid) {
        // Copied in and out because Date is mutable, as in SpecificTimes.
        this.startTime = new Date(startTime.getTime());
        this.endTime = new Date(endTime.getTime());
        this.period = period;
        this.valid = valid;
    }

    public Date getStartTime() {
        return new Date(startTime.getTime());
    }

    public Date getEndTime() {
        return new Date(endTime.getTime());
    }

    public Period getPeriod() {
        return period;
    }

    public boolean isValid() {
        return valid;
    }
}
