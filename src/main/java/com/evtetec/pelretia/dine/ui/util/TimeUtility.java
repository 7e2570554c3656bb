package com.evtetec.pelretia.dine.ui.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.google.common.base.Objects;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtility {

	/**
	 * Every destination formatter and calendar reads this at call time, so set it before any of
	 * them are used.
	 */
	public static TimeZone destinationTimeZone;

	public static String formatDate(Date date, String dateFormat){
		return createDestinationFormatter(dateFormat).format(date);
	}

	/**
	 * you should be using getShortMonthDateFormatterInDestinationTimeZone unless
         * its your very specific reason not too.
	 */
	public static SimpleDateFormat getShortMonthDateFormatter() {
		// Uses the device time zone, not the destination one.
		return new SimpleDateFormat("MMM d, yyyy", Locale.US);
	}

	/**
	 * Use this one instead of *getShortMonthDateFormatter* unless you have a specific reason not too
	 */
	public static SimpleDateFormat getShortMonthDateFormatterInDestinationTimeZone() {
		return createDestinationFormatter("MMM d, yyyy");
	}

	public static SimpleDateFormat getDateFormatterFromService() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	}

	/**
     * This method will return the default short time format.
     */
    public static SimpleDateFormat getShortTimeFormatter() {
        // Uses the device locale and time zone.
        return new SimpleDateFormat("h:mm a");
    }

	/**
	 * This method will return a formatter according to the user's System preferences (either 12 Hrs or 24 Hrs).
	 * FORMAT: 12 Hrs. --> "h:mm a"
	 * 24 Hrs. --> "HH:mm"
	 * @param context
     */
	public static SimpleDateFormat getShortTimeFormatterBasedOnSystemSettings(Context context){
		if(DateFormat.is24HourFormat(context)){
			return getShortTwentyFourHoursTimeFormatter();
		}else{
			return getShortTimeFormatter();
		}
	}

	/**
	 * This method will return a formatter according to the user's System preferences (either 12 Hrs or 24 Hrs).
	 * This is a replacement of getShortTimeFormatterBasedOnSystemSettings using destination TimeZone
	 * @param context
     */
	public static SimpleDateFormat getShortTimeFormatterBasedOnSystemSettingsDestination(Context context) {
		if (DateFormat.is24HourFormat(context)) {
			return getShortTwentyFourHoursTimeFormatterForDestination();
		} else {
			return getShortTimeFormatterInDestinationTimeZone();
		}
	}

	/**
	 * This formatter uses the destination TimeZone.
	 * This method will return time in 12 Hrs. format pattern "h:mm a"
	 * @return SimpleDateFormat instance
     */
	public static SimpleDateFormat getShortTimeFormatterInDestinationTimeZone(){
        return createDestinationFormatter("h:mm a");
	}

	/**
	 * This formatter uses the destination TimeZone.
	 * This method will return time in 24 Hrs. format pattern "HH:mm"
	 * @return SimpleDateFormat instance
     */
	public static SimpleDateFormat getShortTwentyFourHoursTimeFormatterForDestination(){
		return createDestinationFormatter("HH:mm");
	}

	/**
	 * May suprise :) but this method returns a 24 hour format value.
	 * only use this formatter under special cases where you must see a time in 24 Hrs. without respect to a time zone
	 * @return SimpleDateFormat instance
	 */
	public static SimpleDateFormat getShortTwentyFourHoursTimeFormatter(){
		// Device time zone and locale, no destination zone.
		return new SimpleDateFormat("HH:mm");
	}


	/**
	 * FORMAT "HH:mm:ss"
	 * A convenient factory method for SimpleDateFormat objects with
	 * format "HH:mm:ss"
	 *
	 * @return SimpleDateFormat instance
	 */
	public static SimpleDateFormat getCharacterServiceTimeFormatter() {
		// Device time zone and locale.
		return new SimpleDateFormat("HH:mm:ss");
	}
	
	/**
	 * FORMAT "HH:mm:ss"
	 * A convenient factory method for SimpleDateFormat objects with
	 * format "HH:mm:ss"
	 *
	 * @return SimpleDateFormat instance
	 */
	public static SimpleDateFormat getServiceTimeFormatter(){
		// Device time zone and locale.
		return new SimpleDateFormat("HH:mm:ss");
	}
	
	/** FORMAT: "MMM d, yyyy 'at' HH:mm a"
	 * A convenient factory method for SimpleDateFormat objects with maintenance
	 * format "MMM d, yyyy 'at' HH:mm a"
	 *
	 * @return SimpleDateFormat instance
	 */
	public static SimpleDateFormat getPullToRefreshFormatter() {
		return new SimpleDateFormat("MMM d, yyyy 'at' HH:mm a", Locale.US);
	}
	

	public static SimpleDateFormat getDefaultTimeFormatter() {
		// "aaa" prints the same AM/PM marker as "a".
		return createDestinationFormatter("h:mm aaa");
	}

	/**
	 * Short day name ("EEE") in the destination TimeZone.
	 * @return SimpleDateFormat instance
	 */
	public static SimpleDateFormat getShortDayNameFormatter() {
		return createDestinationFormatter("EEE");
	}

	/**
	 * Full day name ("EEEE") in the destination TimeZone.
	 * @return SimpleDateFormat instance
	 */
	public static SimpleDateFormat getFullDayNameFormatter() {
		return createDestinationFormatter("EEEE");
	}

	/**
	 * A new instance on every call, since SimpleDateFormat keeps mutable state and is not
	 * thread-safe. Locale.US keeps month and day names in English.
	 */
	protected static SimpleDateFormat createDestinationFormatter(String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
		sdf.setTimeZone(destinationTimeZone);
		return sdf;
	}
	
	public static Date getNowInDestination() {
		// A Date is an instant, so this equals the device's "now"; the zone matters only when the
		// result is formatted.
		Calendar now = Calendar.getInstance(destinationTimeZone);
        return now.getTime();
    }

	public static Calendar getDestinationCalendar() {
		return  Calendar.getInstance(destinationTimeZone);
	}

	/**
	 * Checks if the date represents the same day as the reference, regardless of time.
	 * <p>
	 * If either, or both, the date objects are null, then a true is returned by this method if they are both null.
	 * </p>
	 *
	 */
	public static boolean isSameDay(final Date date1, final Date date2) {
		// Both null gives true; exactly one null gives false.
		boolean returnValue;

		if ((null != date1) && (null != date2)) {
			returnValue = isSameDay(date1.getTime(), date2.getTime());
		}
		else {
			returnValue = Objects.equal(date1, date2);
		}

		return returnValue;
	}

	/**
	 * Checks if the given milliseconds represent the same day.
	 * <p>
	 * Milliseconds have to be from the beginning of time (1970)
	 * </p>
	 *
	 * @param time1
	 *            First time to compare.
	 * @param time2
	 *            Second time to compare.
	 * @return true if they both represent the same day.
	 */
	public static boolean isSameDay(final long time1, final long time2) {
		// Year and day of year are both read in the destination zone, so two instants on the same
		// device-local day can still differ here.
		Calendar cal1 = getDestinationCalendar();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = getDestinationCalendar();
        cal2.setTimeInMillis(time2);
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) && (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
	}

    /**
     * Checks if the date is less than 24 hours away from now, in either direction.
     *
     * @param requestedDate Date to compare with the current time.
     * @return True if the difference is less than a day, else False.
     */
    public static boolean isLessThanADay(Date requestedDate) {
        // Compares raw instants, so the time zone plays no part. Exactly 24 hours apart gives
        // false.
        Calendar cal1 = Calendar.getInstance();
        long difference = Math.abs(requestedDate.getTime() - cal1.getTime().getTime());
        return (difference < DateUtils.DAY_IN_MILLIS);
    }

    public static String getPresentationDayName(Date date) {
        return getPresentationDay(date, getShortDayNameFormatter());
    }

	public static String getPresentationDayFullName(Date date) {
		return getPresentationDay(date, getFullDayNameFormatter());
	}

	private static String getPresentationDay(Date date, java.text.DateFormat format) {
		String day;

		// Checked in order: the same destination day as now gives "Today", the next day gives
		// "Tomorrow", and anything else gives the formatter's day name.
		if (isSameDay(date, getNowInDestination())) {
			day = "Today";
		}
		else if (isTomorrow(date)) {
			day = "Tomorrow";
		}
		else {
			day = format.format(date.getTime());
		}

		return day;
	}

	/**
	 * Check if the given date is on the next day in the destination TimeZone.
	 * Note: this does not take into account the time, only year and day of year.
	 * 
	 * @param date
	 */
	public static boolean isTomorrow(final Date date) {
		boolean isTomorrow;

		// is the date null?
		if (null != date) {
			// get the current date with the next day
			Calendar currentCalendar = getDestinationCalendar();
			// Adding a day rolls over the month and year: Dec 31 becomes Jan 1 of the next year.
			// That is why YEAR is compared as well as DAY_OF_YEAR.
			currentCalendar.add(Calendar.DAY_OF_MONTH, 1);

			// get the given date to compare
			Calendar cal1 = getDestinationCalendar();
			cal1.setTime(date);

			isTomorrow = (currentCalendar.get(Calendar.YEAR) == cal1.get(Calendar.YEAR))
					&& (currentCalendar.get(Calendar.DAY_OF_YEAR) == cal1.get(Calendar.DAY_OF_YEAR));

		} else {
			// if null, it cant be next day
			isTomorrow = false;
		}

		return isTomorrow;
	}

    
}
