/*
 * Static helpers for price formatting, locale checks, HTML-to-text conversion, deciding whether
 * optional sections have enough content to show, and parsing dates into a calendar set to the SHDR
 * time zone.
 */
package com.evtetec.pelretia.myplanlib.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.evtetec.pelretia.myplanlib.models.shopping_cart.CustomizeText;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformation;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.DisneyThemePark;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyPlanStringUtils {

    /**
     * Always writes two decimals, so 3.5 gives "3.50", with the decimal separator of the default
     * locale. The String.valueOf fallback applies only if formatting yields an empty string.
     */
    public static String formatPrice(double price) {
        DecimalFormat dc = new DecimalFormat("0.00");
        String result = dc.format(price);
        return TextUtils.isEmpty(result) ? String.valueOf(price) : result;
    }

    /**
     * Requires both language zh and country CN; zh with any other country gives false.
     */
    public static boolean isSimplifiedChinese() {
        return Locale.getDefault().getLanguage().equals("zh") && Locale.getDefault().getCountry().equals("CN");
    }

    /**
     * Parses only when "<", ">" and "</" all appear, so "a < b" comes back unchanged while
     * "<b>x</b>" becomes "x".
     */
    public static String extractTextFromHTMLOptionally(String text) {
        if (!TextUtils.isEmpty(text) && text.contains("<") &&
                text.contains(">") && text.contains("</")) {
            return MyPlanStringUtils.getTextforHtml(text).toString();
        }
        return text;
    }

    public static Spanned getTextforHtml(String text) {
        // API 24 and later take the mode flag; older versions only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    /**
     * Shown only when the title, full content and brief content are all non-empty; the argument
     * itself must be non-null.
     */
    public static boolean isShowImportantInfo(ImportantInformation info) {
        return !TextUtils.isEmpty(info.getTitle()) &&
                !TextUtils.isEmpty(info.getFullContent()) &&
                !TextUtils.isEmpty(info.getBriefContent());
    }

    public static boolean isShowCustomizeText(CustomizeText customizeText) {
        return !TextUtils.isEmpty(customizeText.getTitle()) && !TextUtils.isEmpty(customizeText.getDescription());
    }

    /**
     * The text is parsed in the device's default time zone. Switching the calendar to the SHDR
     * zone keeps that instant but makes its fields read in that zone.
     */
    public static Calendar getFormattedCalendar(String date, String format) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date parsedDate = formatter.parse(date);

        calendar.setTime(parsedDate);
        calendar.setTimeZone(DisneyThemePark.SHDR.getTimeZone());

        return calendar;
    }
}
