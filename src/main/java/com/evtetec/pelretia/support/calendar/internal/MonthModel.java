/*
 * Lays out one month as a grid of whole weeks and answers questions about each cell. The
 * constructor copies the given calendar's time zone and week start, pins firstDayOfMonth to day 1,
 * and computes offset and total once; the getters read those fixed values. today is captured at
 * construction, so the isDate checks compare against the day the model was built.
 */
package com.evtetec.pelretia.support.calendar.internal;

import com.evtetec.pelretia.support.calendar.DisneyCalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

class MonthModel {

    private final int offset;
    /**
     * Day 1 of the shown month with the caller's week start; getFirstDayOfMonth hands out this
     * same instance, so changing it changes the model.
     */
    private final Calendar firstDayOfMonth;
    private final Calendar today;
    private final TimeZone timeZone;
    /**
     * Cell count of the grid, a multiple of 7.
     */
    private final int total;

    MonthModel(Calendar calendar) {
        timeZone = calendar.getTimeZone();
        today = DisneyCalendarUtils.sanitizeTime(new GregorianCalendar(calendar.getTimeZone()));
        firstDayOfMonth = DisneyCalendarUtils.sanitizeTime(new GregorianCalendar(calendar.getTimeZone()));
        firstDayOfMonth.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        firstDayOfMonth.setFirstDayOfWeek(calendar.getFirstDayOfWeek());
        // Worked example: with Sunday (1) as the week start and a month starting on Wednesday (4),
        // this gives (4 - 1 + 7) % 7 + 7 = 10, so offset is 9.
        int firstPosition = (firstDayOfMonth.get(Calendar.DAY_OF_WEEK) - firstDayOfMonth.getFirstDayOfWeek() + 7) % 7 + 7;
        total = getTotalDays(firstPosition);
        offset = firstPosition - 1;
    }

    /**
     * Counts month boundaries crossed, ignoring the day: month index 10 of one year to month index
     * 1 of the next gives 1 * 12 + 1 - 10 = 3. Throws IllegalArgumentException when toDate
     * precedes fromDate.
     */
    static int getMonthsSinceDate(Calendar fromDate, Calendar toDate) {
        if (toDate.before(fromDate)) {
            throw new IllegalArgumentException("fromDate: " + fromDate.getTime() + " does not precede toDate: "
                + toDate.getTime());
        }
        return (toDate.get(Calendar.YEAR) - fromDate.get(Calendar.YEAR)) * 12 + toDate.get(Calendar.MONTH)
            - fromDate.get(Calendar.MONTH);
    }

    void loadDayHeaders(String[] days, String dateFormat, Locale locale) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, locale);
        dateFormatter.setTimeZone(timeZone);
        Calendar calendar = new GregorianCalendar(timeZone);
        // Moves this calendar within its current week to the configured week start, so days[0]
        // gets that weekday's header; days needs at least 7 slots.
        calendar.set(Calendar.DAY_OF_WEEK, firstDayOfMonth.getFirstDayOfWeek());
        for (int day = 0; day < 7; day++) {
            days[day] = dateFormatter.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }
    }

    private int getTotalDays(int offset) {
        // Rounds up to whole weeks: a position of 10 plus a 31-day month gives 41 cells, 5 full
        // weeks and a remainder, so 42.
        int days = offset + firstDayOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        int weeks = days / 7 + (days % 7 == 0 ? 0 : 1);
        return weeks * 7;
    }

    private Calendar updateDate(int pos) {
        Calendar date = (Calendar) firstDayOfMonth.clone();
        int month = firstDayOfMonth.get(Calendar.MONTH);
        if (isDateFromPreviousMonth(date)) {
            month = month - 1;
            date.set(Calendar.MONTH, month);
            date.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH) - (offset - pos));
        } else if (isDateFromNextMonth(date)) {
            month = month + 1;
            int nextDateValue = pos - firstDayOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH) + offset;
            updateDates(date, month, nextDateValue);

        } else {
            // Day number is the cell position minus offset, so with offset 9, position 10 maps to
            // day 1.
            int nextDateValue = pos - offset;
            updateDates(date, month, nextDateValue);
        }
        return date;
    }

    private void updateDates(Calendar date, int month, int dayOfMonth) {
        date.set(Calendar.MONTH, month);
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    boolean isDateFromPreviousMonth(Calendar date) {
        return date.before(firstDayOfMonth);
    }


    boolean isDateFromNextMonth(Calendar date) {

        Calendar lastDate = (Calendar) firstDayOfMonth.clone();
        lastDate.set(Calendar.DAY_OF_MONTH, lastDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        return date.after(lastDate);
    }

    boolean isDateBeforeToday(Calendar date) {
        return date.before(today);
    }


    int getTotalDaysShown() {
        return total;
    }

    Calendar getDate(int position) {
        return updateDate(position);
    }

    int getDayOfMonthPosition(int position) {
        return offset + position;
    }

    Calendar getFirstDayOfMonth() {
        return firstDayOfMonth;
    }

    boolean isDateToday(Calendar date) {
        // Calendar.equals also compares time zone and calendar settings, not just the instant, so
        // a match needs a date passed through sanitizeTime in the same time zone as today.
        return date.equals(today);
    }
}
