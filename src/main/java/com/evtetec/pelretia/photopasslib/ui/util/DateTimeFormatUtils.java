/*
 * Holds shared date formatters and turns a millisecond duration into clock text from string
 * resources. The input formatter reads and writes timestamps with a literal Z in GMT. The date and
 * time display formatters take the device's default zone when the class loads, so
 * changeFormatterTimeZone must be called to move them onto a zone that changed later. formatTime
 * splits a duration into hours, minutes and seconds and picks one of two format resources
 * depending on whether hours is above zero.
 */
package com.evtetec.pelretia.photopasslib.ui.util;

import android.content.Context;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.photopasslib.R;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeFormatUtils {

  /**
   * Static initializers run in textual order, and each getter builds a fresh formatter, so none of
   * these fields depends on another.
   */
  private static SimpleDateFormat inputDateFormatter = getInputDateFormatter();

  private static SimpleDateFormat displayDateFormatter = getDisplayDateFormatter();

  private static SimpleDateFormat displayTimeFormatter = getDisplayTimeFormatter();

  private static final SimpleDateFormat displaySelectedDateFormatter =
    new SimpleDateFormat("EEEE, MMM dd, yyyy", Locale.US);

  private static final SimpleDateFormat activateMmEmptyGalleryFormat =
    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US);

  /**
   * Reads the default zone again on each call; the input and selected-date formatters keep
   * whatever zone they already had.
   */
  public static void changeFormatterTimeZone() {
    TimeZone currTimeZone = TimeZone.getDefault();
    displayTimeFormatter.setTimeZone(currTimeZone);
    displayDateFormatter.setTimeZone(currTimeZone);
  }

  private static SimpleDateFormat getInputDateFormatter() {
    SimpleDateFormat inputDateFormatter =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    // The pattern's 'Z' is a quoted literal, not a zone field, so without this zone the text would
    // be read and written as local time.
    inputDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    return inputDateFormatter;

  }

  private static SimpleDateFormat getDisplayTimeFormatter() {
    SimpleDateFormat inputDateFormatter =
      new SimpleDateFormat("h:mm a", Locale.US);
    inputDateFormatter.setTimeZone(TimeZone.getDefault());
    return inputDateFormatter;

  }

  private static SimpleDateFormat getDisplayDateFormatter() {

    SimpleDateFormat inputDateFormatter =
      new SimpleDateFormat("MMM dd, yyyy", Locale.US);
    inputDateFormatter.setTimeZone(TimeZone.getDefault());
    return inputDateFormatter;

  }


  public static String formatTime(Context context, int timeMillis) {
    Preconditions.checkNotNull(context, "context cannot be null");
    int seconds;
    int minutes;
    int hours;
    // Example: 3725000 ms gives 3725 s, so seconds is 5, minutes is 62 % 60 = 2 and hours is 1.
    if (timeMillis >= 0) {
      seconds = (timeMillis / 1000) % 60;
      minutes = (timeMillis / 60000) % 60;
      hours = (timeMillis / 3600000);
    } else {
      DLog.e("Cannot format as timeMillis is negative");
      // Negative input returns an empty string instead of throwing, so callers get blank text.
      return "";
    }

    StringBuilder timeTextFormatBuilder = new StringBuilder();
    Formatter timeTextFormatter = new Formatter(timeTextFormatBuilder, Locale.getDefault());
    // Hours never wrap at 24, so 90000000 ms shows 25 hours; 125000 ms has zero hours and uses the
    // minutes-and-seconds format.
    return hours > 0 ?
      timeTextFormatter.format(context.getString(R.string.time_format_hour_min_sec), hours, minutes, seconds).toString() :
      timeTextFormatter.format(context.getString(R.string.time_format_min_sec), minutes, seconds).toString();
  }
}
