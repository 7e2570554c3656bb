/*
 * Static calendar helpers used by the calendar view: day-level comparisons that ignore the time of
 * day, normalisation of a date to a given time zone and first day of week, a day count that works
 * across year boundaries, accessibility suffixes for day cells, and a check for whether a resource
 * is a colour. sanitizeTime is the shared building block; it works on a clone, so isDateInRange
 * and sanitizeDate never change the calendars passed in. No state is kept between calls.
 */
package com.evtetec.pelretia.support.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.ColorRes;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.pelretia.support.calendar.model.DateRange;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DisneyCalendarUtils {

	/**
	 * Compares only year, month and day-of-month fields, so different times on the same date
	 * match; a null on either side gives false rather than an exception.
	 */
	public static boolean isTheSameDay(final Calendar day1, final Calendar day2) {
		return day1 != null && day2 != null
				&& day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
				&& day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH)
				&& day1.get(Calendar.DAY_OF_MONTH) == day2.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Inclusive on both ends: all three calendars are floored to midnight first, so a range of Jan
	 * 1 to Jan 31 contains Jan 31 at 23:59.
	 */
	public static boolean isDateInRange(DateRange range, final Calendar date) {
		Calendar preRangeDate = sanitizeTime(date);
		Calendar rangeBegin = sanitizeTime(range.getStart());
		Calendar rangeEnd = sanitizeTime(range.getEnd());

		// before and after are strict, so equality of the floored instants is checked separately
		// to include the boundary days.
		return (rangeBegin.before(preRangeDate) || rangeBegin.getTime().equals(preRangeDate.getTime())) &&
				(rangeEnd.after(preRangeDate) || rangeEnd.getTime().equals(preRangeDate.getTime()));
	}

	/**
	 * Returns a copy set to 00:00:00.000 in the copy's own time zone; the argument is left
	 * untouched.
	 */
	public static Calendar sanitizeTime(Calendar date) {
		Calendar result = (Calendar) date.clone();
		result.set(Calendar.HOUR_OF_DAY, 0);
		result.set(Calendar.MINUTE, 0);
		result.set(Calendar.SECOND, 0);
		result.set(Calendar.MILLISECOND, 0);
		return result;
	}

	/**
     * This method makes sure that the date provided matches the timezone and first day of week.
     * Additionally the time is reset to be at the beginning of the day.
     */
	public static Calendar sanitizeDate(final Calendar date, final TimeZone timezone, final int firstDayOfWeek) {
        // Copies only the year, month and day of the input into a fresh calendar, so the input's
        // own time zone and time are dropped.
        final Calendar calendar = new GregorianCalendar(timezone);
        calendar.setFirstDayOfWeek(firstDayOfWeek);
        calendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return sanitizeTime(calendar);
    }

	/**
	 * Absolute day difference, independent of argument order; both inputs are cloned because the
	 * cross-year branch moves a date with add.
	 */
	public static int calculateDaysBetween(final Calendar dateA, final Calendar dateB) {
        Calendar date1 = (Calendar) dateA.clone();
        Calendar date2 = (Calendar) dateB.clone();

        final int days;
        // Same year: the difference of day-of-year values is exact, for example day 40 and day 10
        // give 30.
        if (date2.get(Calendar.YEAR) == date1.get(Calendar.YEAR)) {
            return Math.abs(date2.get(Calendar.DAY_OF_YEAR) - date1.get(Calendar.DAY_OF_YEAR));
        } else {
            // Make date1 the later date
            if (date1.get(Calendar.YEAR) <= date2.get(Calendar.YEAR)) {
                // After this swap date1 is the later year; the branches only get here when years
                // differ, so <= acts as <.
                final Calendar cal2 = date1;
                date1 = date2;
                date2 = cal2;
            }
            // Saved before the loop moves date1 back, since the loop changes date1's year and the
            // original day-of-year is needed at the end.
            days = date1.get(Calendar.DAY_OF_YEAR);
            int diffDays = 0;
            // Adds the length of each year from date2's year up to the year before date1. Example:
            // Dec 30 2023 (day 364) and Jan 2 2024 (day 2) add 365 for 2023, then 365 - 364 + 2 =
            // 3 days.
            while (date1.get(Calendar.YEAR) > date2.get(Calendar.YEAR)) {
                date1.add(Calendar.YEAR, -1);
                diffDays += date1.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            diffDays -= date2.get(Calendar.DAY_OF_YEAR);
            diffDays += days;
            return diffDays;
        }
    }

    /**
     * Appends, in order: the selected label (enabled and selected only), then the button suffix or
     * the disabled label, then the selectable or disabled hint joined with the hint separator. The
     * same builder is returned for chaining.
     */
    public static ContentDescriptionBuilder getDateSuffix(ContentDescriptionBuilder builder, boolean enabled, boolean selected) {
        final int textId;
        final int accessibilityTextId;

        if (enabled) {
            textId = R.string.accessibility_button_suffix;
            accessibilityTextId = R.string.calendar_accessibility_hint_date_selectable;
            if (selected) {
                builder.appendWithSeparator(R.string.accessibility_selected);
            }
        } else {
            textId = R.string.accessibility_disabled;
            accessibilityTextId = R.string.calendar_accessibility_hint_date_disabled;
        }
        builder.appendWithSeparator(textId);
        builder.append(accessibilityTextId, R.string.accessibility_hint_separator);
        return builder;
    }

    public static boolean isColorResource(final Context context, @ColorRes final int colorResource) {
        // -1 stands for no resource and skips the lookup; getValue resolves references, so a
        // colour reached through an alias still counts.
        if(colorResource != -1) {
            TypedValue typedValue = new TypedValue();
            Resources resources = context.getResources();
            resources.getValue(colorResource, typedValue, true);
            return (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT);
        }

        // No resource given is reported as true.
        return true;
    }
}
