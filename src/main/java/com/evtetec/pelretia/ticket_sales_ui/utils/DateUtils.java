package com.evtetec.pelretia.ticket_sales_ui.utils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class DateUtils {
  /**
   * Calculates the difference in days between two dates. This method makes sure that both dates are
   * set to the same time of day to take into account the different hours that have dif days but less
   * than 24 hours difference between them.
   *
   * @return the difference in days between two dates.
   */
  public static long subtractDays(Calendar date1, Calendar date2) {
    // Cloned so the caller's date2 is not modified.
    Calendar date2SameTime = (Calendar) date2.clone();
    // Copies date1's time of day onto date2, so only the calendar days differ. For example, date1
    // Jan 2 01:00 and date2 Jan 1 23:00 give 1, not 0.
    date2SameTime.set(Calendar.HOUR_OF_DAY, date1.get(Calendar.HOUR_OF_DAY));
    date2SameTime.set(Calendar.MINUTE, date1.get(Calendar.MINUTE));
    date2SameTime.set(Calendar.SECOND, date1.get(Calendar.SECOND));
    date2SameTime.set(Calendar.MILLISECOND, date1.get(Calendar.MILLISECOND));

    // Positive when date1 is later. Rounded to the nearest day so daylight-saving shifts of an hour
    // or two do not change the result.
    return Math.round((date1.getTimeInMillis() - date2SameTime.getTimeInMillis())
        / (double) TimeUnit.DAYS.toMillis(1));
  }
}
