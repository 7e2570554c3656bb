package com.evtetec.pelretia.dine.ui.commons.model;

import com.evtetec.pelretia.service.model.dining.ResortReservation;

import java.util.List;

/**
 * Keeps the config data and the resort reservations used by the search calendar.
 */
public class DineSearchCalendarPresenter {

    /**
     * Neither field is assigned in this class, so their defaults are 0 and null.
     */
    private int mCalendarDays;
    private List<ResortReservation> mResortReservations;

    public int getCalendarDays() {
        return mCalendarDays;
    }

    public List<ResortReservation> getResortReservations() {
        return mResortReservations;
    }
}
