package com.evtetec.pelretia.support.calendar;

import java.util.Calendar;

/**
 * Told when the calendar scrolls to show another month.
 */
public interface OnMonthChangeListener {

    /**
     * @param pivotDate a date in the month now shown
     */
    void onMonthChanged(Calendar pivotDate);
}
