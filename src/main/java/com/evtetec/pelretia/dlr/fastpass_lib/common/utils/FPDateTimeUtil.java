package com.evtetec.pelretia.dlr.fastpass_lib.common.utils;

import android.content.Context;
import android.text.format.DateFormat;

import com.evtetec.pelretia.dlr.fastpass_lib.R;

/**
 * Offers the parameterized date time format base on the device configuration.
 */

public class FPDateTimeUtil {

    /**
     * The device's 12 or 24 hour setting is read on every call, so a change applies on the next
     * call.
     */
    public static String getMonthDay12or24HourStringFormat(Context context) {
        boolean is24Hour = DateFormat.is24HourFormat(context);
        return (is24Hour) ? context.getString(R.string.month_day_time_24_format) : context.getString(R.string.month_day_time_12_format);

    }
}
