/*
 * Builds strings for analytics reporting: a store entry, a product entry from a day count and an
 * id, a 1/0 flag for whether a name differs from the default name resource, a compact tally of
 * party-member conflict messages, and a 12-hour time label. getConflictText relies on
 * conflictCounts, static state shared by every caller. buildAnalyticsString zeroes each count it
 * reports, so the next call starts from zero.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.analytics;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DLRFastPassAnalyticsConstants {

  public static final Map.Entry<String, String> STORE_FASTPASS = Maps.immutableEntry("store", "FastPass");

  /**
   * Shared static formatters used by generateTimeString to turn a 24-hour HH:mm value into 12-hour
   * form with the default locale's am/pm marker; all callers use the same two instances.
   */
  public static SimpleDateFormat sdformat12 = new SimpleDateFormat("hh:mmaa");
  public static SimpleDateFormat sdformat24 = new SimpleDateFormat("HH:mm");

  /**
   * Tally for each known conflict message, keyed by the same codes as conflictAnalyticsStrings.
   * Messages that have no key here are ignored by countConflicts. Every key starts at 0 and is set
   * back to 0 once it is reported.
   */
  private static final Map<String, Integer> conflictCounts = new HashMap<>();

  static {
    conflictCounts.put("BEFORE_SELECTION_TIME", 0);
    conflictCounts.put("NOT_ENTERED_PARK", 0);
    conflictCounts.put("NO_PARK_ADMISSION", 0);
    conflictCounts.put("WRONG_PARK_ENTRY", 0);
    conflictCounts.put("INVALID_PARK_ADMISSION", 0);
    conflictCounts.put("PARK_HOPPER", 0);
    conflictCounts.put("DAILY_LIMIT_REACHED", 0);
    conflictCounts.put("FP_LIMIT_REACHED", 0);
    conflictCounts.put("EXISTING_EXPERIENCE", 0);
    conflictCounts.put("ENTITLEMENT_OVERLAP", 0);
    conflictCounts.put("FP_TIER_MAX_REACHED", 0);
  }

  private static final Map<String, String> conflictAnalyticsStrings = new HashMap<>();
  /**
   * Whole-string Chinese day-period labels, replaced by English period names.
   */
  private static final Map<String, String> conflictAnalyticsCNPeriodStrings = new HashMap<>();
  /**
   * Chinese am/pm markers that may appear inside a formatted time, mapped to AM/PM suffixes.
   */
  private static final Map<String, String> conflictAnalyticsCNTimeStrings = new HashMap<>();

  static {
    conflictAnalyticsStrings.put("BEFORE_SELECTION_TIME", "BeforeTime:%d,");
    conflictAnalyticsStrings.put("NOT_ENTERED_PARK", "NoEnter:%d,");
    conflictAnalyticsStrings.put("NO_PARK_ADMISSION", "NoAdmission:%d,");
    conflictAnalyticsStrings.put("WRONG_PARK_ENTRY", "WrongPark:%d,");
    conflictAnalyticsStrings.put("INVALID_PARK_ADMISSION", "InvalidPark:%d,");
    conflictAnalyticsStrings.put("PARK_HOPPER", "ParkHopper:%d,");
    conflictAnalyticsStrings.put("DAILY_LIMIT_REACHED", "DailyLimit:%d,");
    conflictAnalyticsStrings.put("EXISTING_EXPERIENCE", "Existing:%d,");
    conflictAnalyticsStrings.put("ENTITLEMENT_OVERLAP", "Entitlement:%d,");
    conflictAnalyticsStrings.put("FP_LIMIT_REACHED", "FPLimit:%d,");
    conflictAnalyticsStrings.put("FP_TIER_MAX_REACHED", "FPTier:%d,");

    conflictAnalyticsCNPeriodStrings.put("上午", "Morning");
    conflictAnalyticsCNPeriodStrings.put("下午", "Afternoon");
    conflictAnalyticsCNPeriodStrings.put("晚上", "Evening");


    conflictAnalyticsCNTimeStrings.put("上午", "AM");
    conflictAnalyticsCNTimeStrings.put("下午", "PM");
  }

  /**
   * Wraps the product value as an immutable entry under the &&products key.
   */
  public static Map.Entry<String, String> getProductString(int days, String id) {
    return Maps.immutableEntry("&&products", getProductStringValue(days, id));
  }

  /**
   * Joins the fixed selection label, the id, the day count and a fixed 0.00 field with semicolons;
   * days 3 and id "x" end in "x;3;0.00".
   */
  public static String getProductStringValue(int days, String id) {
    return "FastPass+ Selection;" + id + ";" + days + ";0.00";
  }

  /**
   * Returns "1" only when name is non-empty and its trimmed text does not contain the default name
   * resource; null, empty or default-containing names give "0".
   */
  public static String getAnalyticsNameValue(String name, Resources resources) {
    if (!TextUtils.isEmpty(name) && !name.trim().contains(resources.getString(R.string.dlr_fp_default_name))) {
      return "1";
    } else {
      return "0";
    }
  }

  /**
   * A null list gives "". An empty list, or one whose messages are all unknown, also gives ""
   * because no count is non-zero. Example: NO_PARK_ADMISSION twice plus PARK_HOPPER once gives
   * "NoAdmission:2" and "ParkHopper:1" joined by a comma, in HashMap iteration order rather than
   * insertion order. A null element in the list throws.
   */
  public static String getConflictText(List<DLRFastPassPartyMemberConflict> conflictList) {
    if (conflictList == null) {
      return "";
    }
    for (DLRFastPassPartyMemberConflict conflict : conflictList) {
      countConflicts(conflict.getMessage());
    }
    return buildAnalyticsString();
  }

  private static void countConflicts(String message) {
    // A null or unknown message finds no entry, so the counts are left unchanged.
    Integer conflictCount = conflictCounts.get(message);
    if (conflictCount == null) {
      return;
    }
    conflictCount = new Integer(conflictCount.intValue() + 1);
    conflictCounts.put(message, conflictCount);
  }

  private static String buildAnalyticsString() {
    StringBuffer buff = new StringBuffer();

    // Keys come out in HashMap order, so the order of segments follows hashing, not the put order
    // above.
    for (String conflict : conflictCounts.keySet()) {
      int count = conflictCounts.get(conflict);
      if (count != 0) {
        String analyticsString = conflictAnalyticsStrings.get(conflict);
        buff.append(String.format(analyticsString, count));

        //reset the count
        conflictCounts.put(conflict, 0);
      }
    }

    // Every template ends in a comma, so only the trailing one is removed; if nothing was appended
    // the buffer stays empty.
    if (buff.length() != 0) {
      // remove last comma
      buff.deleteCharAt(buff.length() - 1);
    }
    return buff.toString();
  }

  /**
   * time must be non-null, and "None" is returned unchanged. Example: "9:30 PM" loses its space,
   * has 6 characters and becomes "09:30PM". "14:05" matches the 24-hour pattern and is
   * reformatted, giving "02:05PM" under an English locale.
   */
  public static String generateTimeString(String time) {
    if(!time.equals("None")){
      time = time.replaceAll("\\s+", "");
      // Pads a one-digit hour once spaces are gone, so "9:30PM" becomes "09:30PM".
      if (time.length() == 6) {
        time = "0" + time;
      }

      // A bare Chinese period label is swapped for its English name and passes the later steps
      // untouched.
      if (conflictAnalyticsCNPeriodStrings.containsKey(time)) {
        time = conflictAnalyticsCNPeriodStrings.get(time);
      }
      // Only strict HH:mm input from 00:00 to 23:59 is reformatted; any other text is kept as it
      // is.
      if (Pattern.compile("^([01][0-9]|2[0-3]):([0-5][0-9])$").matcher(time).matches()) {
        try {
          Date parsedTime = sdformat24.parse(time);
          time = sdformat12.format(parsedTime);
        } catch (ParseException e) {
          ExceptionHandler.parse(e).handleException();
          // On a parse failure the error is reported and the label falls back to "None".
          time = "None";
        }
      }
      // Under a Chinese locale the formatter writes its marker in Chinese, e.g. "02:05下午". This
      // loop removes the marker and appends the suffix, giving "02:05PM".
      for (String key : conflictAnalyticsCNTimeStrings.keySet()) {
        if (time.contains(key)) {

          time = time.replace(key, "") + conflictAnalyticsCNTimeStrings.get(key);
        }
      }
    }

    return time;
  }
}
