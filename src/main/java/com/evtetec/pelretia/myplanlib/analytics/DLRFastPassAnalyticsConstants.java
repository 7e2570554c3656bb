/*
 * Supplies fixed analytics key/value entries for FastPass cancellations, count labels keyed by
 * conflict code, and a normalizer that turns a captured time string into compact 12-hour text with
 * an English AM/PM suffix. generateTimeString reads the static maps filled by the static block and
 * converts 24-hour text through the two shared date formats.
 */
package com.evtetec.pelretia.myplanlib.analytics;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class DLRFastPassAnalyticsConstants {

    public static final Map.Entry<String, String> STORE_FASTPASS = Maps.immutableEntry("store", "FastPass");

    public static SimpleDateFormat sdformat12 = new SimpleDateFormat("hh:mmaa");
    public static SimpleDateFormat sdformat24 = new SimpleDateFormat("HH:mm");

    public static Map.Entry<String, String> getProductStringFastpassCancel(int count, String experienceId) {
        return Maps.immutableEntry("&&products", getProductStringValueFastpassCancel(count, experienceId));
    }

    /**
     * Builds a semicolon-separated product value with a fixed 0.00 price, e.g. count 2 and id
     * "123" give "FastPass+ Cancel;123;2;0.00".
     */
    public static String getProductStringValueFastpassCancel(int count, String experienceId) {
        return "FastPass+ Cancel;" + experienceId + ";" + count + ";0.00";
    }

    private static final Map<String, Integer> conflictCounts = new HashMap<>();
    /**
     * Each label is a format pattern whose %d takes a count and whose trailing comma lets several
     * labels be joined one after another.
     */
    private static final Map<String, String> conflictAnalyticsStrings = new HashMap<>();
    private static final Map<String, String> conflictAnalyticsCNPeriodStrings = new HashMap<>();
    private static final Map<String, String> conflictAnalyticsCNTimeStrings= new HashMap<>();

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

        conflictAnalyticsCNPeriodStrings.put("上午","Morning");
        conflictAnalyticsCNPeriodStrings.put("下午","Afternoon");
        conflictAnalyticsCNPeriodStrings.put("晚上","Evening");

        conflictAnalyticsCNTimeStrings.put("上午","AM");
        conflictAnalyticsCNTimeStrings.put("下午","PM");
    }

    /**
     * The literal None passes through unchanged. Example: " 9:30 上午" loses its spaces to "9:30上午",
     * which has six characters and so gains a leading zero, fails the 24-hour pattern, and the
     * marker loop yields "09:30AM"; "14:05" instead matches and is reformatted as 02:05 followed
     * by the default locale's PM marker.
     */
    public static String generateTimeString(String time) {
        if (time.equals("None"))
            return time;

        time = time.replaceAll("\\s+","");

        // Any six-character string gets a leading zero, which turns h:mm followed by a
        // two-character marker into hh:mm form.
        if (time.length() == 6) {
            time = "0" + time;
        }

        // Only a string that is exactly one period word is replaced by its English name.
        if (conflictAnalyticsCNPeriodStrings.containsKey(time))
            time = conflictAnalyticsCNPeriodStrings.get(time);

        Pattern pattern = Pattern.compile("^([01][0-9]|2[0-3]):([0-5][0-9])$");
        boolean isMatch = pattern.matcher(time).matches();

        if (isMatch) {
            try {
                time = sdformat12.format(sdformat24.parse(time));
            } catch (ParseException parseException) {
                ExceptionHandler.parse(parseException).handleException();
                // A parse failure falls back to the same None value that the method passes through
                // unchanged.
                time = "None";
            }
        }

        // Moves a marker from the map, wherever it appears, to the end as AM or PM; this also
        // covers markers that sdformat12 produces under a Chinese default locale.
        for (String exp : conflictAnalyticsCNTimeStrings.keySet()) {
            if (time.contains(exp))
                time = time.replace(exp, "") + conflictAnalyticsCNTimeStrings.get(exp);
        }

        return time;
    }
}
