/*
 * Turns a list of party member conflicts into a compact analytics string, and flags whether a
 * guest name is set. getConflictText tallies each conflict message in the shared static
 * conflictCounts map through countConflicts. buildAnalyticsString then formats every non-zero
 * tally with its pattern from conflictAnalyticsStrings and resets that tally. The counts are
 * static state shared by all callers, so each tally pass relies on the build that follows it to
 * return every count to zero.
 */
package com.evtetec.pelretia.harmony_ui.create_party.constants;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberConflict;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HarmonyAnalyticsConstants {

  /**
   * Keys are conflict message codes, and only messages present here are counted. Each value is a
   * running tally that lasts until the next build.
   */
  private static final Map<String, Integer> conflictCounts = new HashMap<>();
  private static final Map<String, String> conflictAnalyticsStrings = new HashMap<>();
  private static final Map<String, String> conflictAnalyticsCNPeriodStrings = new HashMap<>();
  private static final Map<String, String> conflictAnalyticsCNTimeStrings = new HashMap<>();

  // add count to map
  static {
    conflictCounts.put("BEFORE_SELECTION_TIME", 0);
    conflictCounts.put("NOT_ENTERED_PARK", 0);
    conflictCounts.put("SELF_ADMISSION_TICKET", 0);
    conflictCounts.put("REPEAT_PARTICIPANT", 0);
    conflictCounts.put("IN_BLACKLIST", 0);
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

  //add analytics strings to map
  static {
    conflictAnalyticsStrings.put("BEFORE_SELECTION_TIME", "BeforeTime:%d,");
    conflictAnalyticsStrings.put("NOT_ENTERED_PARK", "NoEnter:%d,");
    conflictAnalyticsStrings.put("SELF_ADMISSION_TICKET", "SelfAdmission:%d,");
    conflictAnalyticsStrings.put("REPEAT_PARTICIPANT", "Repeat:%d,");
    conflictAnalyticsStrings.put("IN_BLACKLIST", "Blacklist:%d,");
    conflictAnalyticsStrings.put("NO_PARK_ADMISSION", "NoAdmission:%d,");
    conflictAnalyticsStrings.put("WRONG_PARK_ENTRY", "WrongPark:%d,");
    conflictAnalyticsStrings.put("INVALID_PARK_ADMISSION", "InvalidPark:%d,");
    conflictAnalyticsStrings.put("PARK_HOPPER", "ParkHopper:%d,");
    conflictAnalyticsStrings.put("DAILY_LIMIT_REACHED", "DailyLimit:%d,");
    conflictAnalyticsStrings.put("EXISTING_EXPERIENCE", "Existing:%d,");
    conflictAnalyticsStrings.put("ENTITLEMENT_OVERLAP", "Entitlement:%d,");
    conflictAnalyticsStrings.put("FP_LIMIT_REACHED", "FPLimit:%d,");
    conflictAnalyticsStrings.put("FP_TIER_MAX_REACHED", "FPTier:%d,");
  }

  static {
    conflictAnalyticsCNPeriodStrings.put("\u4e0a\u5348", "Morning");
    conflictAnalyticsCNPeriodStrings.put("\u4e0b\u5348", "Afternoon");
    conflictAnalyticsCNPeriodStrings.put("\u665a\u4e0a", "Evening");

    conflictAnalyticsCNTimeStrings.put("\u4e0a\u5348", "AM");
    conflictAnalyticsCNTimeStrings.put("\u4e0b\u5348", "PM");
  }

  /**
   * Returns "0" when the name is null or empty, or when its trimmed form contains the localized
   * default-name string; otherwise returns "1".
   */
  public static String getAnalyticsNameValue(String name, Resources resources) {
    if (TextUtils.isEmpty(name) || name.trim()
        .contains(resources.getString(R.string.harmony_default_name))) {
      return "0";
    }

    return "1";
  }

  public static String getConflictText(List<HarmonyPartyMemberConflict> harmonyConflictPartyMember) {

    // A null list returns an empty string without touching the counts. An empty list also yields
    // an empty string, because no tally becomes non-zero.
    if (harmonyConflictPartyMember == null) {
      return "";
    }
    for (HarmonyPartyMemberConflict memberConflict : harmonyConflictPartyMember) {
      countConflicts(memberConflict.getMessage());
    }

    return buildAnalyticsString();
  }

  private static void countConflicts(String message) {

    // Messages that are null or not among the known codes have no entry, so they are skipped.
    Integer values = conflictCounts.get(message);
    if (values == null) {
      return;
    }
    values = new Integer(values.intValue() + 1);
    conflictCounts.put(message, values);
  }


  /**
   * Example: two REPEAT_PARTICIPANT and one IN_BLACKLIST give "Repeat:2,Blacklist:1," and then
   * "Repeat:2,Blacklist:1". Segment order follows HashMap key iteration, which is unspecified.
   */
  private static String buildAnalyticsString() {

    StringBuffer stringBuffer = new StringBuffer();
    for (String key : conflictCounts.keySet()) {
      int count = conflictCounts.get(key).intValue();
      if (count != 0) {
        stringBuffer.append(String.format(conflictAnalyticsStrings.get(key), count));
        // Only non-zero entries need resetting, so every tally is zero after the build.
        conflictCounts.put(key, 0);
      }
    }

    // Each pattern ends in a comma, so the last one is removed; the length check skips this when
    // nothing was counted.
    if (stringBuffer.length() != 0) {
      stringBuffer.deleteCharAt(stringBuffer.length() - 1);
    }

    return stringBuffer.toString();
  }

}
