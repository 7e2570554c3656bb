/*
 * Static helpers for analytics values: a date difference in a chosen unit, ASCII-only filtering
 * outside the zh_CN locales, and cutting a facility id at its first semicolon.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.analytics;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DLRFastPassAnalyticsUtils {

  /**
   * Returns date2 minus date1, truncated toward zero by TimeUnit, so dates 90 minutes apart give 1
   * for HOURS. Any unit other than days, hours and minutes returns raw milliseconds.
   */
  public static long computeDiff(Date date1, Date date2, TimeUnit timeUnit) {
    long diffInMillies = date2.getTime() - date1.getTime();
    switch (timeUnit) {
      case DAYS:
        return TimeUnit.MILLISECONDS.toDays(diffInMillies);
      case HOURS:
        return TimeUnit.MILLISECONDS.toHours(diffInMillies);
      case MINUTES:
        return TimeUnit.MILLISECONDS.toMinutes(diffInMillies);
      default:
        return diffInMillies;
    }
  }

  public static String getMinuteWindow(Date startDate, Date endDate) {
    // The arguments are passed as (endDate, startDate), so the result is startDate minus endDate
    // in minutes; getTimeWindow does the same in days.
    return String.valueOf(computeDiff(endDate, startDate, TimeUnit.MINUTES));
  }

  public static String getTimeWindow(Date startDate, Date endDate) {
    return String.valueOf(computeDiff(endDate, startDate, TimeUnit.DAYS));
  }

  /*
   * This method will remove special characters from strings for analytics reporting. It will keep special characters if
   * user's current locale is CN.
   */
  public static String removeSpecialCharacters(String toFilter) {

    return !Locale.getDefault().toString().equals("zh_CN") && !Locale.getDefault().toString().equals("zh_CN_#Hans")
        ? toFilter.replaceAll("[^\\x00-\\x7f]", "") : toFilter;
  }

  public static String getShortFacilityId(String facilityId) {
    // "123;type=x" gives "123"; null, or an id without ';', comes back unchanged.
    return (facilityId != null && facilityId.contains(";"))
        ? facilityId.substring(0, facilityId.indexOf(";")) : facilityId;
  }

}
