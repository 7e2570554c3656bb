/*
 * Text and date helpers for the tickets-and-passes screens: they strip or render HTML, parse and
 * format calendar dates, build guest labels, test date ranges, wrap long names and turn HTML links
 * into clickable spans. Every helper is static, and the only shared state is the click debounce
 * time, one static field used by every span that setSeeMoreLinkOpenByWebView builds. Dates are
 * parsed and formatted with SimpleDateFormat in the device's default time zone, and
 * getFormattedCalendar then moves the result into the park's time zone.
 */
package com.evtetec.pelretia.ticketsandpasses.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.model.Name;
import com.evtetec.pelretia.ticketsandpasses.ui.R;
import com.evtetec.pelretia.ticketsandpasses.ui.activities.InstallmentSeeMoreActivity;
import com.google.common.base.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TicketsAndPassesStringUtils {
    /**
     * Time in milliseconds of the last accepted see-more click. It starts at 0, so the first click
     * always passes the 1500 ms check, and it is shared by all spans in every context.
     */
    private static long lastClickTime = 0;

    /**
     * Get spanned formatted text for html file.
     */
    public static Spanned getTextforHtml(String htmlString) {
        // From API 24 the overload that takes flags is used, and FROM_HTML_MODE_LEGACY keeps the
        // block spacing of the one-argument call in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlString);
        }

    }

    public static String extractTextFromHTMLOptionally(String text) {
        String result = text;
        // Text counts as HTML only if it holds all of '<', '>' and '</'. So '<b>VIP</b>' becomes
        // 'VIP', while 'a<br/>b', which has only a self-closing tag, is returned untouched.
        if (result.contains("<") && result.contains(">") && result.contains("</")) {
            Spanned extractedTextFromHTML = TicketsAndPassesStringUtils.getTextforHtml(text);
            String extractedText = extractedTextFromHTML.toString();
            result = extractedText;
        }
        return result;
    }

    /**
     * The plain text of a product name part; null for a missing or empty part, so joins can skip
     * it.
     */
    public static String getTicketName(Name name) {
        if (name == null || Strings.isNullOrEmpty(name.getText())) {
            return null;
        }
        return extractTextFromHTMLOptionally(name.getText());
    }

    public static Calendar getFormattedCalendar(String fulldate) throws ParseException {
        return getFormattedCalendar(fulldate, "yyyy-MM-dd");
    }

    /**
     * Normalizes strDate to the standard date format; if strDate can't be parsed, returns it unchanged.
     */
    public static String getValidStartDateByFormat(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The formatter is lenient by default, and parse stops at the first character it
            // cannot use. Trailing text is therefore dropped and out-of-range fields roll over, so
            // month 13 becomes January of the next year; format then writes out the normalized
            // value.
            Date date = formatter.parse(strDate);
            return formatter.format(date);
        } catch (ParseException e) {
            // Unparseable input is reported to the shared exception handler and passed back
            // unchanged, so any non-null input gives a non-null result.
            ExceptionHandler.parse(e).handleException();
            return strDate;
        }
    }

    public static Calendar getFormattedCalendar(String date, String dateFormat) throws ParseException {
        Calendar result = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // Parsing uses the default time zone, so the parsed midnight is midnight in device time.
        Date dateObj = formatter.parse(date);
        result.setTime(dateObj);
        // Because setTime runs first, changing the zone keeps the same instant and only recomputes
        // fields such as hour and day for the park's zone. A device zone ahead of the park's
        // therefore shows the previous day in the park fields.
        result.setTimeZone(DisneyThemePark.SHDR.getTimeZone());
        return result;
    }

    public static String getFormattedCalendarString(Calendar date, String dateFormat) throws ParseException {
        String result = null;
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // A null calendar gives null. The formatter uses the default zone rather than the
        // calendar's own, so a calendar set to the park's zone is printed in device time.
        if (date != null) {
            result = formatter.format(date.getTime());
        }
        return result;
    }

    public static boolean isTodayDate(Calendar today, Calendar checkedDay) {
        return !today.getTime().after(checkedDay.getTime()) && today.getTime().before(checkedDay.getTime());
    }

    public static int getDateDiff(Calendar date1, Calendar date2) {
        // Returns date1 minus date2 in whole days, truncated toward zero: 47 hours apart gives 1,
        // and a date1 earlier than date2 gives a negative count.
        long diffInMills = date1.getTime().getTime() - date2.getTime().getTime();
        return (int) TimeUnit.DAYS.convert(diffInMills, TimeUnit.MILLISECONDS);
    }

    public static String getGuestNameByEntitlementType(Context context, Entitlement entitlement) {
        String result = null;
        if (entitlement != null) {
            if (entitlement instanceof GuestName) {
                result = ((GuestName) entitlement).getGuestFullName();
            }
            // For TICKET entitlements the last four characters of the entitlement ID are appended,
            // so an ID ending in 12345 gives '2345', and the ID must have at least four
            // characters. With no guest name the ID-ending format is used on its own; otherwise
            // the nickname format joins the name and the ID ending. Other types return the guest
            // name or null.
            if (entitlement.getType() == Entitlement.Type.TICKET) {
                if (Strings.isNullOrEmpty(result)) {
                    result = String.format(context.getString(R.string.tickets_and_passes_confirmation_id_ending_format), entitlement
                            .getEntitlementId().substring(entitlement.getEntitlementId().length() - 4));
                } else {
                    result = String.format(context.getString(R.string.tickets_and_passes_confirmation_nick_name_format), result,
                            entitlement.getEntitlementId().substring(entitlement.getEntitlementId().length() - 4));
                }
            }
        }
        return result;
    }

    public static Calendar compareCalendar(Calendar dateMax, Calendar dateCompared) {
        // Returns the later of the two calendars; a null dateMax or a tie returns dateCompared.
        return dateMax != null && dateMax.after(dateCompared) ? dateMax : dateCompared;
    }

    public static boolean checkWhetherDateInDateRange(Calendar target, Calendar startDate, Calendar endDate) {
        boolean result = false;
        try {
            // True when target lies strictly between the bounds, or falls on the same yyyy-MM-dd
            // day as either bound as printed in the default zone. Both end days therefore count in
            // full, whatever their time of day.
            if ((target.after(startDate) && target.before(endDate))
                    || getFormattedCalendarString(target, "yyyy-MM-dd")
                    .equals(getFormattedCalendarString(startDate, "yyyy-MM-dd"))
                    || getFormattedCalendarString(target, "yyyy-MM-dd")
                    .equals(getFormattedCalendarString(endDate, "yyyy-MM-dd"))) {
                result = true;
            }
        } catch (ParseException e) {
            ExceptionHandler.parse(e).handleException();
            result = false;
        }
        return result;
    }

    /**
     * Set see more link open by webview if need
     */
    public static SpannableStringBuilder setSeeMoreLinkOpenByWebView(final Context context, String link, final String showContent, final AnalyticsHelper analyticsHelper) {
        SpannableStringBuilder extraBuilder = null;
        Spanned spanned = Html.fromHtml(link);
        // Only a SpannableStringBuilder result is edited in place. Any other Spanned type goes to
        // the else branch, which wraps the raw markup string with no spans.
        if (spanned instanceof SpannableStringBuilder) {
            extraBuilder = (SpannableStringBuilder) spanned;
            Object[] os = extraBuilder.getSpans(0, extraBuilder.length(), URLSpan.class);
            if (os != null && os.length != 0) {
                for (Object o : os) {
                    // The range is read before the span is removed, because a removed span has no
                    // position, and the replacement span covers exactly this range.
                    int start = extraBuilder.getSpanStart(o);
                    int end = extraBuilder.getSpanEnd(o);
                    if (o instanceof URLSpan) {
                        final String url = ((URLSpan) o).getURL();
                        extraBuilder.removeSpan(o);
                        extraBuilder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                long currentTime = Calendar.getInstance().getTimeInMillis();
                                // A click within 1500 ms of the last accepted one, from any of
                                // these spans, is dropped, so a double tap cannot open two
                                // screens.
                                if (currentTime - lastClickTime > 1500) {
                                    lastClickTime = currentTime;
                                } else {
                                    return;
                                }
                                // Only hrefs starting with 'seemore' do anything. The tap is
                                // tracked first, then the screen is opened with showContent, not
                                // the URL, under the 'seeMoreInformation' extra.
                                if (url != null && url.startsWith("seemore") && context != null) {
                                    TicketsAndPassesAnalyticsUtils.setRenewSeeMoreInstallmentTrackAction(analyticsHelper);
                                    Intent seeMoreInfoIntent = new Intent(context, InstallmentSeeMoreActivity.class);
                                    seeMoreInfoIntent.putExtra("seeMoreInformation",showContent);
                                    context.startActivity(seeMoreInfoIntent);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint tp) {
                                // Overrides the default link style with no underline and the app's
                                // blue; with a null context the paint keeps its current color.
                                tp.setUnderlineText(false);
                                if (context != null) {
                                    tp.setColor(context.getResources().getColor(R.color.disney_blue));
                                }
                            }
                        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } else {
            extraBuilder = SpannableStringBuilder.valueOf(link);
        }
        return extraBuilder;
    }

    private static String insertLine(String originalString, String insertString, int location) {
        StringBuilder sb = new StringBuilder(originalString);
        sb.insert(location, insertString);
        return sb.toString();
    }

    /*
     Tries to find a convenient place to insert '\n'
     Best option is a space(' ')
     Otherwise, just insert at the maxPerLine position
    */
    public static String splitName(String name, int maxPerLine) {
        if (name == null || name.length() == 0) return name;
        // Null, empty, and names shorter than maxPerLine - 1 are returned unchanged.
        if (name.length() < maxPerLine - 1) return name;
        //will iterate from right to left, starting this index, looking for a space
        String back = name.substring(0, maxPerLine - 1);
        // Breaks at the last space within the first maxPerLine - 1 characters, or else at
        // maxPerLine itself. With maxPerLine 10, 'Annual Park Pass' is searched as 'Annual Pa',
        // the space is found at 6, and the result is 'Annual\n Park Pass', with the space kept
        // after the break.
        int location = back.lastIndexOf(" ") != -1 ? back.lastIndexOf(" ") : maxPerLine;
        return insertLine(name, "\n", location);
    }
}
