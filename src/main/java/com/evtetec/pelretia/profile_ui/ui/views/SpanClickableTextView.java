/*
 * Builds the text shown under an SMS code entry: a formatted countdown or a resend prompt, then a
 * trouble message and a tappable learn-more link. setTextStr and setEndText each rebuild a
 * SpannableString from string resources loaded at construction, attach spans by character offsets,
 * and install LinkMovementMethod so the spans get taps. The learn-more span is one shared instance
 * that reports an analytics action only after setAnalyticsHelper has filled analyticsHelper,
 * action and map. The resend span calls the listener set through setOnTextClickListener.
 */
package com.evtetec.pelretia.profile_ui.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.profile_ui.R;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * In SMS verification screen to show the text content including "resend" & "Learn more"
 */
public class SpanClickableTextView extends TextView {
    /**
     * Receives resend taps; while it is null, taps on the resend span do nothing.
     */
    private TextClickListener onClickListener;

    /**
     * Field initializers run after the TextView constructor returns, so getResources is already
     * usable here and for the strings loaded below.
     */
    Resources res = getResources();
    private ClickableSpan learnMoreClickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Until setAnalyticsHelper is called the helper is null, so a tap on the link is
            // ignored.
            if(analyticsHelper != null){
                analyticsHelper.trackAction(action, map);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overriding without calling super keeps the default link color and underline off; the
            // ForegroundColorSpan set on the same range supplies the color instead.
            ds.setUnderlineText(false);
        }
    };
    private String startText = res.getString(R.string.pin_code_message_with_count_time);
    private String endText = res.getString(R.string.enter_code_tip);
    private String endClickableText = res.getString(R.string.enter_code_resend_code);
    private String troubleStr = res.getString(R.string.having_trouble_receiving_code);
    private String learnMoreStr = res.getString(R.string.profile_learn_more);
    private AnalyticsHelper analyticsHelper;
    private String action;
    /**
     * The single key/value pair sent with the action; its value is chosen from origin in
     * setAnalyticsHelper.
     */
    private Map.Entry<String,String> map;


    public SpanClickableTextView(final Context context) {
        this(context, null);
    }

    public SpanClickableTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpanClickableTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTextClickListener(final TextClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }



    public void setAnalyticsHelper(AnalyticsHelper helper, int origin){
        analyticsHelper = helper;
        action = "LearnMore_SMSVerification";
        // origin: 0 = registration, 2 = profile, 3 = account, anything else = legacy
        switch (origin){
            case 0:
                map = Maps.immutableEntry("link.category", "Reg");
                break;
            case 2:
                map = Maps.immutableEntry("link.category", "Profile");
                break;
            case 3:
                map = Maps.immutableEntry("link.category", "Account");
                break;
            default:
                map = Maps.immutableEntry("link.category", "Legacy");
        }
    }


    public void setTextStr(int initialTime) {
        // startText is a format string that takes the count as its argument.
        String text = String.format(startText, initialTime);
        StringBuffer mStr = new StringBuffer(text).append(troubleStr).append(learnMoreStr);
        SpannableString str = new SpannableString(mStr.toString());
        // The link starts right after the formatted text and the trouble message and runs to the
        // end; a 30-char text and a 25-char trouble message put it at [55, length).
        str.setSpan(new ForegroundColorSpan(res.getColor(R.color.learn_more_color)), text.length()+troubleStr.length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        str.setSpan(learnMoreClickSpan, text.length()+troubleStr.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(str);
        // Without LinkMovementMethod, ClickableSpan.onClick is never invoked on a tap.
        setMovementMethod(new LinkMovementMethod());
    }

    /**
     * Replaces the countdown text with a message containing a tappable resend phrase, keeping the
     * trouble message and learn-more link after it.
     */
    public void setEndText() {
        StringBuffer mStr = new StringBuffer(endText).append(troubleStr).append(learnMoreStr);
        SpannableString str = new SpannableString(mStr.toString());
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                if (onClickListener != null) {
                    onClickListener.onEndTextClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        ForegroundColorSpan coloringSpan = new ForegroundColorSpan(getResources().getColor(R.color.disney_blue));
        // endText must contain endClickableText, because indexOf returns -1 otherwise and the span
        // range would be invalid. The offset is measured in endText, which is also the start of
        // str, so it applies to str unchanged.
        int startClickIndex = endText.indexOf(endClickableText);
        str.setSpan(clickSpan, startClickIndex, startClickIndex + endClickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(coloringSpan, startClickIndex, startClickIndex + endClickableText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan coloringSpan2 = new ForegroundColorSpan(res.getColor(R.color.learn_more_color));
        // Same range rule as in setTextStr, measured from endText instead of the formatted count
        // text.
        str.setSpan(learnMoreClickSpan, endText.length()+troubleStr.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(coloringSpan2, endText.length()+troubleStr.length(), str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        setText(str);
        setMovementMethod(new LinkMovementMethod());
    }


    public interface TextClickListener {

        void onEndTextClick();

    }
}
