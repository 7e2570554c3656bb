package com.evtetec.pelretia.service.util;

import com.google.common.base.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers for the profile service, whose dates read "yyyy-MM-dd" and whose timestamps
 * read "yyyy-MM-dd'T'HH:mm:ss" with an optional zone.
 */
public final class StringUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private static final String[] TIMESTAMP_FORMATS = {"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ss", DATE_FORMAT};

    private StringUtils() {
    }

    /**
     * The "yyyy-MM-dd" date as a Calendar at midnight; null when the text is empty or not such a
     * date.
     */
    public static Calendar getCalendarFromStringDate(String date) {
        if (Strings.isNullOrEmpty(date)) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            format.setLenient(false);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * A timestamp or plain date, tried in that order; null when the text is empty or matches none.
     */
    public static Date parseDate(String date) {
        if (Strings.isNullOrEmpty(date)) {
            return null;
        }
        for (String pattern : TIMESTAMP_FORMATS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return format.parse(date);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
