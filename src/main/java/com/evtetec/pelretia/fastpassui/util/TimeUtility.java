/*
 * Static helpers that compare times of day while ignoring the date, and test whether a timestamp
 * falls on the next day. The Calendar objects come from the passed Time's getCalendar, except in
 * the hour-and-minute range check, which builds its comparison calendars from
 * Calendar.getInstance. The comparison methods return false rather than throw when any Date
 * argument is null.
 */
package com.evtetec.pelretia.fastpassui.util;

import com.evtetec.pelretia.commons.Time;

import java.util.Calendar;
import java.util.Date;

public class TimeUtility {
    /**
     * Parses colon-separated hour and minute text into minutes after midnight, e.g. "09:30" gives
     * 9*60+30 = 570. Text with no colon, or with non-numeric parts, throws.
     */
    public static int toMins(String time){
        String[] array=time.split(":");
        return Integer.parseInt(array[0])*60+Integer.parseInt(array[1]);
    }

    public static boolean isBeforeOrEqualHourTime(Date date1, Date date2, Time dateTime) {
        if (date1 != null && date2 != null) {
            Calendar cal1 = dateTime.getCalendar();
            Calendar cal2 = dateTime.getCalendar();
            // Only hour and minute are copied onto date1Cal and date2Cal below. Every other field,
            // including seconds and milliseconds, stays as getCalendar returned it, so the result
            // turns on hour and minute.
            Calendar date1Cal = dateTime.getCalendar();
            Calendar date2Cal = dateTime.getCalendar();

            cal1.setTime(date1);
            date1Cal.set(Calendar.HOUR_OF_DAY, cal1.get(Calendar.HOUR_OF_DAY));
            date1Cal.set(Calendar.MINUTE, cal1.get(Calendar.MINUTE));

            cal2.setTime(date2);
            date2Cal.set(Calendar.HOUR_OF_DAY, cal2.get(Calendar.HOUR_OF_DAY));
            date2Cal.set(Calendar.MINUTE, cal2.get(Calendar.MINUTE));

            // Inclusive: 09:15 against 09:15 gives true, 09:16 against 09:15 gives false.
            return date1Cal.equals(date2Cal) || date1Cal.before(date2Cal);
        } else {
            return false;
        }
    }

    public static boolean isHourBetween(Date startDate, Date endDate, Date currentDate, Time dateTime) {
        if (startDate != null && endDate != null && currentDate != null) {
            Calendar cal1 = dateTime.getCalendar();
            Calendar cal2 = dateTime.getCalendar();
            Calendar currentCal = dateTime.getCalendar();

            cal1.setTime(startDate);
            cal2.setTime(endDate);
            currentCal.setTime(currentDate);

            // Compares hour of day only, inclusive at both ends. With start 10:45, end 12:05 and
            // current 12:59, the test is 12 >= 10 and 12 <= 12, so true. A range whose end hour is
            // below its start hour matches no hour.
            return currentCal.get(Calendar.HOUR_OF_DAY) >= cal1.get(Calendar.HOUR_OF_DAY) && currentCal.get(Calendar.HOUR_OF_DAY) <= cal2.get(Calendar.HOUR_OF_DAY);
        } else {
            return false;
        }
    }

    public static boolean isHoursAndMinutesBetween(Date startDate, Date endDate, Date currentDate, Time dateTime) {
        if (startDate!= null && endDate != null && currentDate != null) {
            Calendar cal1 = dateTime.getCalendar();
            Calendar cal2 = dateTime.getCalendar();
            Calendar currentCal = dateTime.getCalendar();

            // endCal and currentDateCal are clones of startCal, so all three share date, seconds
            // and milliseconds and differ only in the hour and minute set below. That is why
            // equals, after and before here compare times of day.
            Calendar startCal = Calendar.getInstance();
            Calendar endCal = (Calendar) startCal.clone();
            Calendar currentDateCal = (Calendar) startCal.clone();

            cal1.setTime(startDate);
            startCal.set(Calendar.HOUR_OF_DAY, cal1.get(Calendar.HOUR_OF_DAY));
            startCal.set(Calendar.MINUTE, cal1.get(Calendar.MINUTE));

            cal2.setTime(endDate);
            endCal.set(Calendar.HOUR_OF_DAY, cal2.get(Calendar.HOUR_OF_DAY));
            endCal.set(Calendar.MINUTE, cal2.get(Calendar.MINUTE));

            currentCal.setTime(currentDate);
            currentDateCal.set(Calendar.HOUR_OF_DAY, currentCal.get(Calendar.HOUR_OF_DAY));
            currentDateCal.set(Calendar.MINUTE, currentCal.get(Calendar.MINUTE));

            // Inclusive range: with start 10:00 and end 11:30, both 10:00 and 11:30 return true,
            // while 11:31 returns false.
            return currentDateCal.equals(startCal) || currentDateCal.equals(endCal)
                    || (currentDateCal.after(startCal) && currentDateCal.before(endCal)) ;
        }
        return false;
    }

    public static boolean isTomorrow(long dateToTest, Time dateTime) {
        Calendar tomorrowsCal = dateTime.getCalendar();
        // Moves the calendar one day ahead, then lets isSameDay decide whether dateToTest, in
        // epoch milliseconds, falls on that day.
        tomorrowsCal.add(Calendar.DAY_OF_MONTH, 1);
        return dateTime.isSameDay(dateToTest, tomorrowsCal.getTime().getTime());
    }
}
