package com.evtetec.pelretia.support.util;

import android.content.Context;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.support.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * String utils.
 */
public class StringUtility {
    /**
     * Convert the date to a String TODAY or TOMORROW
     *
     * @param date Date to check today or tomorrow
     * @param c    Context to get action's resouces
     * @param time the instance of time
     * @return TODAY or TOMORROW String
     */
    public static String getTodayOrTomorrowDate(Date date, Context c, Time time) {

        // TODAY
        if (time.isToday(date.getTime())) {
            return c.getString(R.string.today_text);
        }

        //TOMORROW
        Calendar tomorrow = time.getCalendar();
        // Calendar handles month and year rollover. isSameDay then compares only the day, not the
        // time.
        tomorrow.add(Calendar.DATE, 1);
        if (time.isSameDay(date, tomorrow.getTime())) {
            return c.getString(R.string.tomorrow_text);
        }

        // Empty means neither today nor tomorrow. The formatting overload tests for exactly this
        // value.
        return "";
    }

    /**
     * Convert the date to a String TODAY or TOMORROW or return the format date
     *
     * @param date       Date to check today or tomorrow
     * @param dateFormat SimpleDateFormat to format the date in case is not today or tomorrow
     * @param c          Context to get action's resouces
     * @param time       the instance of time
     * @return date TODAY or TOMORROW or return the format date
     */
    public static String getTodayOrTomorrowDate(Date date, SimpleDateFormat dateFormat, Context c, Time time) {

        String value = getTodayOrTomorrowDate(date, c, time);
        if ("".equals(value)) {
            // Other dates use the caller's format. A null date fails in the today check before
            // reaching here.
            return dateFormat.format(date);
        }

        return value;
    }
}
