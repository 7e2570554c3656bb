/*
 * Holds one calendar day with an enabled flag and a selection flag. Equality compares calendar
 * days through Time against either another day info or a bare Date, and the hash is built from the
 * day's yyyy-MM-dd text.
 */
package com.evtetec.pelretia.fastpassui.where_and_when;

import android.text.format.DateFormat;

import com.evtetec.pelretia.commons.Time;

import java.util.Date;

/**
 * FastPassDisneyCalendarDateInfo represent the dates of a month in the calendar.
 */
public class FastPassDisneyCalendarDateInfo {
    private static String DATE_FORMAT = "yyyy-MM-dd";

    Date date;
    boolean enabled;
    boolean selected;
    Time time;

    public FastPassDisneyCalendarDateInfo(Date date, boolean enabled, Time time) {
        this.date = date;
        this.enabled = enabled;
        this.time = time;
    }

    public boolean getEnabled(){
        return enabled;
    }
    
    @Override
    public boolean equals(Object o) {
	    Date targetDate;
	    if(o instanceof FastPassDisneyCalendarDateInfo) {
		    targetDate = ((FastPassDisneyCalendarDateInfo) o).date;
		}else if(o instanceof Date) {
		    targetDate = (Date) o;
	    }else{
		    return false;
	    }

        // A bare Date argument is also compared by day, not by exact instant.
        return time.isSameDay(date, targetDate);
    }

    @Override
    public int hashCode() {
        // Two infos whose days format to the same yyyy-MM-dd text get the same hash.
        return toString().hashCode();
    }

    @Override
    public String toString(){
        return android.text.format.DateFormat.format(DATE_FORMAT, date).toString();
    }

}
