/*
 * Immutable time plus validity flag; the Date is copied on the way in and out, so callers cannot
 * change the stored time, and a null time throws.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;
import java.util.Date;

public class SpecificTimes implements Serializable {

    private static final long serialVersionUID = 1L;
    private final Date time;
    private final boolean valid;

    public SpecificTimes(Date localTime, boolean valid){
        this.time = new Date(localTime.getTime());
        this.valid = valid;
    }


    public Date getLocalTime() {
        return new Date(time.getTime());
    }

    public boolean isValid() {
        return valid;
    }
}
