/*
 * Serializable holder for one dining facility and its available times, a map keyed by DineTime
 * with String values; it offers getters only.
 */
package com.evtetec.pelretia.dine.ui.reservation.booking.model;

import com.evtetec.pelretia.dine.ui.commons.model.DineTime;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;

import java.io.Serializable;
import java.util.Map;

/**
 * Search result of DineBooking
 */
public class DineBookingSearchResult implements Serializable {

    private static final long serialVersionUID = 0L;

    private DiningFacility mDineFacility;

    private Map<DineTime, String> mAvailableTimes;

    public DiningFacility getDineFacility() {
        return mDineFacility;
    }

    /**
     * Returns the stored map itself, so callers share it.
     */
    public Map<DineTime, String> getAvailableTimes() {
        return mAvailableTimes;
    }
}
