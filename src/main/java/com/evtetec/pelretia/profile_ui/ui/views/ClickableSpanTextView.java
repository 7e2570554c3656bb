/*
 * Text view that shows a notice followed by a tappable link span. A tap calls the registered
 * OnLearnMoreClickListener and then reports an analytics action chosen by setActionHandler. The
 * constructors fill it with default notice and link strings, and setTextContent can replace them
 * along with the span colour. Tracking is skipped until setActionHandler supplies a helper.
 */
package com.evtetec.pelretia.profile_ui.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.profile_ui.R;
import com.google.common.collect.Maps;

import java.util.Map;

public class ClickableSpanTextView extends AppCompatTextView {
    /**
     * Tracking category entry and action name, both null until setActionHandler matches one of its
     * six type codes.
     */
    private Map.Entry<String, String> pair;
    private String action;
    private AnalyticsHelper analyticsHelper;

    public interface OnLearnMoreClickListener {
        public void OnLearnMoreClicked();
    }

    private OnLearnMoreClickListener listener;
    /**
     * Read by the span each time it is drawn; setTextContent overwrites it, so a later call
     * recolours the link on the next draw.
     */
    private int spanTextColor = getResources().getColor(R.color.learn_more_color);

    public ClickableSpanTextView(Context context) {
        super(context);
        init();
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnLearnMoreClickListener(OnLearnMoreClickListener onLearnMoreClickListener) {
        this.listener = onLearnMoreClickListener;
    }

    private void init() {
        Resources resources = getResources();
        final String notice = resources.getString(R.string.profile_sms_ind);
        final String error = resources.getString(R.string.profile_learn_more);
        setTextContent(notice, error, resources.getColor(R.color.learn_more_color));
    }

    /**
     * The span runs from 0 to the full length of the error string and is appended after the
     * notice. LinkMovementMethod is what lets the span receive taps; without it onClick never
     * fires.
     */
    public void setTextContent(final String notice, final String error, final int spanTextColor) {
        this.spanTextColor = spanTextColor;
        SpannableString linkError = new SpannableString(error);
        linkError.setSpan(new CustomClickableSpan(), 0, linkError.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(notice);
        append(linkError);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A type outside 0 to 5 matches no case, so the helper is stored but the previous pair and
     * action stay in place (null at first).
     */
    public void setActionHandler(final AnalyticsHelper analyticsHelper, final int type) {
        this.analyticsHelper = analyticsHelper;
        switch (type) {
            case 0:
                pair = Maps.immutableEntry("link.category", "Reg");
                action = "LearnMore_SMS";
                break;
            case 1:
                pair = Maps.immutableEntry("link.category", "Legacy");
                action = "LearnMore_SMSVerification";
                break;
            case 2:
                pair = Maps.immutableEntry("link.category", "Profile");
                action = "LearnMore_SMS";
                break;
            case 3:
                pair = Maps.immutableEntry("link.category", "Account");
                action = "LearnMore_SMS";
                break;
            case 4:
                pair = Maps.immutableEntry("link.category", "Account");
                action = "LearnMore";
                break;
            case 5:
                pair = Maps.immutableEntry("link.category", "SignIn");
                action = "LearnMore_SMS";
                break;
        }
    }

    private void trackAction() {
        if (analyticsHelper != null) {
            analyticsHelper.trackAction(action, pair);
        }
    }

    /**
     * The listener is called before tracking. Both read their fields at click time, so they can be
     * set after the text is built.
     */
    class CustomClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.OnLearnMoreClicked();
            }
            trackAction();
        }

        /**
         * Not calling super skips ClickableSpan's default link colour and underline, so only
         * spanTextColor is applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(spanTextColor);
        }
    }
}
