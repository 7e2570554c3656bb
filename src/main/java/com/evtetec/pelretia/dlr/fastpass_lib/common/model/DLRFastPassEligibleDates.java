package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Dates on which the chosen party can still get a FastPass, as the eligible-dates service lists
 * them (earliest first). Read from JSON by Gson and kept in the session through serialization.
 */
public class DLRFastPassEligibleDates implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Date> dates;

    public List<Date> getDates() {
        return dates;
    }

    public void setDates(List<Date> dates) {
        this.dates = dates;
    }
}
