package com.evtetec.pelretia.photopasslib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtetec.pelretia.photopasslib.ui.util.DateTimeFormatUtils;

/**
 * TimeZoneChangedReceiver - updates the time zone of the formatters in DateTimeFormatUtils
 */
public class TimeZoneChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected: any broadcast delivered here resets the formatter time
        // zones.
        DateTimeFormatUtils.changeFormatterTimeZone();
    }

}
