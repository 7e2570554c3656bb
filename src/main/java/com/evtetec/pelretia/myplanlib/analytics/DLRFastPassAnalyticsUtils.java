/*
 * Measures the span from a start date to an end date in a chosen unit, truncated toward zero, and
 * returns it as text for minute and day windows.
 */
package com.evtetec.pelretia.myplanlib.analytics;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DLRFastPassAnalyticsUtils {

    /**
     * The difference is end minus start, so it is negative when end precedes start; units other
     * than days, hours and minutes return raw milliseconds, and a 90-minute span in HOURS gives 1.
     */
    public static long computeDiff(Date dateStart, Date dateEnd, TimeUnit timeUnit) {
        long timeDiff = dateEnd.getTime() - dateStart.getTime();

        switch (timeUnit) {

            case DAYS:
                return TimeUnit.MILLISECONDS.toDays(timeDiff);

            case HOURS:
                return TimeUnit.MILLISECONDS.toHours(timeDiff);

            case MINUTES:
                return TimeUnit.MILLISECONDS.toMinutes(timeDiff);

            default:
                return timeDiff;
        }
    }

    public static String getMinuteWindow(Date expiration, Date selection) {
        return String.valueOf(computeDiff(selection, expiration, TimeUnit.MINUTES));
    }

    public static String getTimeWindow(Date reservation, Date expiration) {
        return String.valueOf(computeDiff(expiration, reservation, TimeUnit.DAYS));
    }
}
