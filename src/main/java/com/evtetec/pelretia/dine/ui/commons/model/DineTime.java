package com.evtetec.pelretia.dine.ui.commons.model;

import android.content.Context;

import com.evtetec.pelretia.service.business.dining.DiningApiClientImpl;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Captures what kind of data a time is, so that actions can be taken based on the time type, such as sorting lists of
 * data by type first and then by time.
 */
public interface DineTime extends Serializable {

    String getFormattedTime(Context context);
    
    /**
     * Returns the hour of day as an integer (as would be returned by Calendar.get(Calendar.HOUR_OF_DAY).
     * 
     * @return the hour of day 
     */
    int getHourOfDay();

    int getMinutes();
    
    /**
     * DineTimeComparator orders times of the same type by this value.
     */
    Calendar getCalendarTime() ;

    DiningApiClientImpl.TimeType getTimeType();

    /**
     * Returns a normalized "value" of the time that is relevant to the time type. For example, MEAL_PERIOD returns
     * a meal period identifier string, and TIME_INTERVAL returns the interval's date/time formatted for the service.
     * 
     * @return the time value
     */
    String getTimeTypeValue();

    /**
     * Returns true while this time is still usable at the given moment. Both implementations
     * compare using Calendar.after.
     */
    boolean isValidAtTime(Calendar calendar);
}
