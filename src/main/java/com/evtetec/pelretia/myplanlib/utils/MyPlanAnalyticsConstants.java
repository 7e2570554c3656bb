/*
 * Holds analytics constants and builds the strings sent with analytics: semicolon-separated
 * product strings, and time labels normalized to a 12-hour English form. Static maps filled once
 * in the static block translate Chinese day periods and AM/PM markers. The two static formatters
 * convert 24-hour times.
 */
package com.evtetec.pelretia.myplanlib.utils;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class MyPlanAnalyticsConstants {

    public static final Map.Entry<String, String> STORE_FASTPASS = Maps.immutableEntry("store","FastPass");
    /**
     * Both formatters are shared statics created with the default locale, so the AM/PM marker that
     * sdformat12 writes depends on that locale.
     */
    public static SimpleDateFormat sdformat12 = new SimpleDateFormat("hh:mmaa");
    public static SimpleDateFormat sdformat24 = new SimpleDateFormat("HH:mm");

    /**
     * Maps each conflict code to a starting count of 0; conflictAnalyticsStrings holds a %d
     * template for each of the same codes.
     */
    private static final Map<String, Integer> conflictCounts = new HashMap<>();
    private static final Map<String, String> conflictAnalyticsStrings = new HashMap<>();
    private static final Map<String, String> conflictAnalyticsCNPeriodStrings = new HashMap<>();
    private static final Map<String, String> conflictAnalyticsCNTimeStrings = new HashMap<>();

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

        conflictAnalyticsCNPeriodStrings.put("上午", "Morning");
        conflictAnalyticsCNPeriodStrings.put("下午", "Afternoon");
        conflictAnalyticsCNPeriodStrings.put("晚上", "Evening");

        // Only the morning and afternoon markers have AM/PM forms; the evening label has none.
        conflictAnalyticsCNTimeStrings.put("上午", "AM");
        conflictAnalyticsCNTimeStrings.put("下午", "PM");

    }

    public static String getProductStringValue(String prodID, int quantity) {
        // For example, ("123", 2) gives "EPEP;:::123;2;0.00"; the price field is always 0.00.
        return String.format("EPEP;:::%1$s;%2$s;%3$s", prodID, quantity, "0.00");
    }

    public static String getDCSProductStringValue(String prodID, int quantity) {
        return String.format("DCS;:::%1$s;%2$s;%3$s", prodID, quantity, "0.00");
    }

    /**
     * "None" is returned unchanged, and a null input throws. Trace: "9:30 上午" loses its space, is
     * six characters long and so becomes "09:30上午", skips the 24-hour branch, and ends as
     * "09:30AM". A whole-string period label such as "上午" becomes "Morning" before the AM/PM loop
     * runs.
     */
    public static String generateTimeString(String str) {
        final String NONE = "None";

        if (str.equals(NONE)) {
            return str;
        }
        str = str.replaceAll("\\s+", "");

        // Pads a one-digit hour, so "9:30AM" becomes "09:30AM".
        if (str.length() == 6) {
            str = "0" + str;
        }

        // A Chinese period of the day becomes its English name
        if (conflictAnalyticsCNPeriodStrings.containsKey(str)) {
            str = conflictAnalyticsCNPeriodStrings.get(str);
        }

        // Only times from 00:00 to 23:59 in HH:mm form are converted; "14:05" becomes "02:05PM".
        // If the formatter writes a Chinese marker instead, the loop below turns it into AM or PM.
        if (Pattern.compile("^([01][0-9]|2[0-3]):([0-5][0-9])$").matcher(str).matches()) {
            try {
                String inputTime = str;
                Date date = sdformat24.parse(inputTime);
                String outputTime = sdformat12.format(date);
                str = outputTime;
            } catch (ParseException e) {
                ExceptionHandler.parse(e).handleException();
                // A parse failure is handled, and the label becomes None.
                str = NONE;
            }
        }

        // A Chinese AM/PM marker is removed and appended as an English suffix
        for (String key : conflictAnalyticsCNTimeStrings.keySet()) {
            if (str.contains(key)) {
                str = str.replace(key, "") + conflictAnalyticsCNTimeStrings.get(key);
            }
        }

        return str;
    }

    public static String getTicketAndPassProductString(String ticketPassIdentifier, String type) {
        String productsString = "";

        // Quantity is fixed at 1 and price at 0.00, so type "t" and id "9" give "t;9;1;0.00".
        productsString += String.format("%1$s;%2$s;%3$s;%4$s", type, ticketPassIdentifier, "1", "0.00");

        return productsString;
    }

    public static String getCouponProductString(String ticketPassIdentifier) {
        String productsString = "";
        // Uses the same layout with the type fixed as ndt.
        productsString += String.format("%1$s;%2$s;%3$s;%4$s", "ndt", ticketPassIdentifier, 1, "0.00");
        return productsString;
    }
}
