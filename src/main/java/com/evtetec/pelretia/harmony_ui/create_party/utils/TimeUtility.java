/*
 * Date-format patterns for month-day-year text and a short weekday followed by a comma.
 */
package com.evtetec.pelretia.harmony_ui.create_party.utils;

public class TimeUtility {
    public static final String LONG_MONTH_YEAR = "MMM d, yyyy";
    public static final String LONG_DAY = "EEE,";
}
