/*
 * formatTime shows milliseconds as m:ss below one hour and as h:mm:ss from one hour on. Hours do
 * not wrap at a day, and a negative time is shown as empty.
 */
package com.evtetec.pelretia.photopasslib.ui.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateTimeFormatUtilsTest {

    @Test
    public void videoTimesShowHoursOnlyFromOneHour() {
        Context context = RuntimeEnvironment.getApplication();
        // 65,000 ms is 65 s, shown as 1:05; 3,725,000 ms is 1 h 2 min 5 s; 90,000,000 ms is 90,000
        // s, which is 25 h.
        assertEquals("1:05", DateTimeFormatUtils.formatTime(context, 65_000));
        assertEquals("1:02:05", DateTimeFormatUtils.formatTime(context, 3_725_000));
        assertEquals("25:00:00", DateTimeFormatUtils.formatTime(context, 90_000_000));
        assertEquals("", DateTimeFormatUtils.formatTime(context, -1));
    }
}
