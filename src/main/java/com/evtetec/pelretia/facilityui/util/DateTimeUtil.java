package com.evtetec.pelretia.facilityui.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.model.Schedule;
import com.evtetec.pelretia.facilityui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateTimeUtil {

	/**
	 * Formats the date time to 12hr or 24hr according to the device setting.
	 * 
	 * @param context
	 * @param time
	 *            Time instance
	 * @param date
	 *            to be formatted
	 * @return return the formatted String
	 */
	public static String formatDate12or24Hour(final Context context, final Time time, final Date date) {
		return chineseSanitizer(context, time, date);
	}

	/**
	 * Formats the date time to 12hr or 24hr according to the device setting.
	 * 
	 * 
	 * @param context
	 * @param time
	 *            Time instance
	 * @param date
	 *            toBeFormated
	 * @return formatted date string
	 */
	public static String formatDate12or24Hour(final Context context, final Time time, final long date) {
		// The date is epoch milliseconds.
		return formatDate12or24Hour(context, time, new Date(date));
	}

	/**
	 * Formats epoch milliseconds as a 24-hour time of the park's time zone, whatever the device
	 * setting.
	 */
	public static String formatDate24Hour(final Context context, final Time time, final long date) {
		return time.createFormatter(context.getString(R.string.format_24_hours)).format(new Date(date));
	}

	public static SimpleDateFormat get12or24HourDateFormat(Context context, Time time) {
		return time.createFormatter(get12or24HourStringFormat(context));
	}

	public static String get12or24HourStringFormat(Context context) {
		// Follows the device's 12/24-hour setting, not the locale.
		return context
				.getString(DateFormat.is24HourFormat(context) ? R.string.format_24_hours : R.string.format_12_hours);
	}

	public static String getTimeSeparator(Context context) {
		return context.getString(R.string.time_separator);
	}

	public static boolean dateRangeSpans24Hours(final long startDate, final long endDate) {
		// The threshold is 23 hours, so a range counts as "24 hours" from 23h up. For example,
		// start 0 and end Time.hours(23) gives true.
		final long oneDayMinusOneHour = Time.hours(23);
		return endDate - startDate >= oneDayMinusOneHour;
	}

	public static boolean schedulesSpan24Hours(List<Schedule> schedulesEntry){
		boolean hours24Greater = false;
		// True as soon as any schedule spans the threshold. An empty list gives false.
		for (Schedule schedule : schedulesEntry) {
			hours24Greater = dateRangeSpans24Hours(schedule.getStartDate(), schedule.getEndDate());
			if(hours24Greater)
				break;
		}
		return hours24Greater;
	}

	private static String chineseSanitizer(final Context ctx, final Time time, final Date date) {
		String result = time.formatDate(date, get12or24HourStringFormat(ctx));
		return chineseSanitizer(result);
	}

	/**
	 * When the default language is Chinese, replaces the "AM" and "PM" markers
	 * with their Chinese equivalents. Otherwise returns the original time.
	 */
	public static String chineseSanitizer(final String time) {
		String result = time;
		// Decided by the JVM default locale, not the Context's configuration. Only the exact
		// uppercase "AM" and "PM" are replaced.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
			result = result.replace("AM", "\u4e0a\u5348").replace("PM", "\u4e0b\u5348");
		}
		return result;
	}

}
