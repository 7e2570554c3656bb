/*
 * Text and date helpers for ticket and pass screens: HTML to Spanned conversion, day-level date
 * formatting and range checks, guest labels that add the trailing characters of an entitlement id,
 * and rewriting links so "seemore" links open an installment details screen.
 * setSeeMoreLinkOpenByWebView turns HTML through getTextforHtml's platform call into spans and
 * replaces each link span with a clickable span. Every span it creates shares the static
 * lastClickTime, so a tap on any of them blocks taps on all of them for 1500 ms. The other methods
 * hold no state and can be called in any order.
 */
package com.evtetec.pelretia.myplanlib.utils.ticketandpass;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.activities.InstallmentSeeMoreActivity;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.GuestName;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.AssignedGuest;
import com.evtetec.pelretia.myplanlib.utils.MyPlanStringUtils;
import com.evtetec.pelretia.myplanlib.utils.MyPlansAnalyticsHelper;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TicketsAndPassesStringUtils {

    /**
     * Time in milliseconds of the last accepted tap on a see-more span; static, so shared across
     * every span and every screen.
     */
    private static long lastClickTime;

    public static Spanned getTextforHtml(String html) {
        Spanned result;
        // API 24 added the flags overload; legacy mode keeps block elements separated as the older
        // one-argument call did.
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    public static String extractTextFromHTMLOptionally(String string) {
        // Text is parsed only when it holds "<", ">" and "</", so "<b>Hi</b>" becomes "Hi" but "a
        // < b > c" is returned unchanged. A null argument throws.
        if(string.contains("<") && string.contains(">") && string.contains("</")){
            Spanned spannedText = TicketsAndPassesStringUtils.getTextforHtml(string);
            return spannedText.toString();
        }
        return string;
    }

    /**
     * Parses a day-only string such as yyyy-MM-dd through the shared MyPlanStringUtils helper.
     */
    public static Calendar getFormattedCalendar(String date) throws ParseException {
        final String TICKETS_AND_PASSES_DATE_FORMAT = "yyyy-MM-dd";
        return MyPlanStringUtils.getFormattedCalendar(date, TICKETS_AND_PASSES_DATE_FORMAT);
    }

    /**
     * A null calendar gives null rather than an exception; the pattern is applied in the default
     * locale.
     */
    public static String getFormattedCalendarString(Calendar date, String format) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String dateString = null;
        if (date != null) {
            dateString = dateFormat.format(date.getTime());
        }
        return dateString;
    }

    /**
     * Only GuestName entitlements supply a name; others start from null. For TICKET entitlements
     * the id suffix length comes from an integer string resource; if it were 4, id "ABC123456"
     * gives "3456". With a name, the label is name plus suffix; without one, a confirmation-ending
     * label. An id shorter than that count throws from substring.
     */
    public static String getGuestNameByEntitlementType (Context context, Entitlement entitlement) {
        String assignedFullName = null;
        if (entitlement != null) {
            if (entitlement instanceof GuestName) {
                assignedFullName = ((GuestName) entitlement).getGuestFullName();
            }

            if (entitlement.getType() == Entitlement.Type.TICKET) {
                if (!Strings.isNullOrEmpty(assignedFullName)) {
                    final int lastDigitsOfTicketId = Integer.valueOf(context.getString(R.string.my_plan_last_four_digits_of_entitlement_id));
                    assignedFullName = String.format(context.getString(R.string.my_plan_tickets_and_passes_id_format),
                            assignedFullName, entitlement.getEntitlementId().substring(entitlement.getEntitlementId().length() - lastDigitsOfTicketId));
                } else {
                    final int lastDigitsOfTicketId = Integer.valueOf(context.getString(R.string.my_plan_last_four_digits_of_entitlement_id));
                    assignedFullName = String.format(context.getString(R.string.tickets_and_passes_confirmation_id_ending_format),
                            entitlement.getEntitlementId().substring(entitlement.getEntitlementId().length() - lastDigitsOfTicketId));
                }
            }
        }

        return assignedFullName;
    }

    /**
     * Returns the later of the two; a null first argument returns the second, and equal times also
     * return the second.
     */
    public static Calendar compareCalendar(Calendar calendar1, Calendar calendar2) {
        return (calendar1 == null) ? calendar2 : calendar1.after(calendar2) ? calendar1 : calendar2;
    }

    //here we assume the inclusive range
    public static boolean checkWhetherDateInDateRange(Calendar date, Calendar startDate, Calendar endDate) {
        boolean result = false;
        try {
            // Strictly between the bounds, or on the same calendar day as either bound, so a time
            // late on the end day still counts even though it is after endDate. A null date or
            // bound throws before any check.
            if ((date.after(startDate) && date.before(endDate))
                    || getFormattedCalendarString(date, "yyyy-MM-dd").equals(getFormattedCalendarString(startDate, "yyyy-MM-dd"))
                    || getFormattedCalendarString(date, "yyyy-MM-dd").equals(getFormattedCalendarString(endDate, "yyyy-MM-dd"))) {
                result = true;
            }
        }
        catch (ParseException e){
            // A parse failure is reported and the result stays false.
            ExceptionHandler.parse(e).handleException();
        }
        return result;
    }

    public static SpannableStringBuilder setSeeMoreLinkOpenByWebView(Context context, String html,
                                                                     final String showContent, final MyPlansAnalyticsHelper myPlansAnalyticsHelper) {
        // If the parsed result is not a SpannableStringBuilder, the raw HTML string is returned as
        // plain text, tags included.
        Spanned sp = Html.fromHtml(html);
        if (sp instanceof SpannableStringBuilder) {
            SpannableStringBuilder ssb = (SpannableStringBuilder) sp;
            SpannableStringBuilder style = ssb;
            URLSpan[] spans = ssb.getSpans(0, ssb.length(), URLSpan.class);
            if (spans != null && spans.length != 0) {
                for (Object span : spans) {
                    int start = style.getSpanStart(span);
                    int end = style.getSpanEnd(span);
                    if (span instanceof URLSpan) {
                        final String url = ((URLSpan) span).getURL();
                        // The URL span is removed first, so only the clickable span below reacts
                        // to a tap on that range.
                        style.removeSpan(span);
                        ClickableSpan clickable = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // Links show without underline, coloured from a colour resource
                                // when a context is present.
                                ds.setUnderlineText(false);
                                if (context != null)
                                    ds.setColor(context.getResources().getColor(R.color.disney_blue));
                            }

                            @Override
                            public void onClick(View view) {
                                long currentTime = Calendar.getInstance().getTimeInMillis();
                                // Taps within 1500 ms of the last accepted tap are dropped; only
                                // an accepted tap moves lastClickTime forward.
                                if (currentTime - lastClickTime > 1500) {
                                    lastClickTime = currentTime;
                                    // Only links whose URL starts with "seemore" do anything: they
                                    // log an analytics action and open the installment screen with
                                    // showContent under the "seeMoreInformation" extra. Other
                                    // links become inert.
                                    if (url != null && url.startsWith("seemore") && context != null) {

                                        myPlansAnalyticsHelper.setRenewSeeMoreInstallmentTrackAction();
                                        Intent intent = new Intent(context, InstallmentSeeMoreActivity.class);
                                        intent.putExtra("seeMoreInformation", showContent);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        };
                        // The clickable span takes the same start and end as the removed link, so
                        // the tappable text is unchanged.
                        style.setSpan(clickable, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return style;
        }
        return SpannableStringBuilder.valueOf(html);
    }

    private static String insertLine(String orig, String toInsert, int point) {
        StringBuilder sbOrig = new StringBuilder(orig);
        sbOrig.insert(point, toInsert);
        return sbOrig.toString();
    }

    /**
     * Inserts one line break before the last space in the first eachLineMaxCount-1 characters, or
     * at that index if there is no space. For "Anna Maria Lee" and 10: stopIndex 9, stopString
     * "Anna Mari", space at 4, result "Anna\n Maria Lee". Only one break is ever added, and
     * strings shorter than stopIndex are returned unchanged.
     */
    public static String splitName(String source, int eachLineMaxCount) {
        if (source==null||source.length()==0) return source;
        int stopIndex = eachLineMaxCount - 1;
        if (source.length() < stopIndex) return source;
        String stopString = source.substring(0, stopIndex);
        int lastSpaceIndex = stopString.lastIndexOf(" ");
        return insertLine(source, "\n",lastSpaceIndex!=-1?stopString.lastIndexOf(" "):stopIndex);
    }

    /**
     * Delegates to AssignedGuest with the name format from resources; assignedGuest must be
     * non-null.
     */
    public static Optional<String> getAssignedGuestFullName(Context context, AssignedGuest assignedGuest) {
        return assignedGuest.getFullName(context.getString(R.string.my_plan_tickets_and_passes_name_format));
    }
}
