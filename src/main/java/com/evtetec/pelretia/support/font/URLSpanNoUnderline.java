/*
 * Link span that draws without an underline and can route clicks to a custom listener instead of
 * the default URL handling, reporting each click to the Sensors Data analytics helper.
 */
package com.evtetec.pelretia.support.font;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class URLSpanNoUnderline extends URLSpan{

    public interface OnCustomUrlClickListener {
        void onUrlClickListener(View widget, String url);
    }

    /**
     * Null when the span is built with the one-argument constructor, which leaves clicks to
     * URLSpan's default behaviour.
     */
    private OnCustomUrlClickListener urlClickListener;
    public URLSpanNoUnderline(String url) {
        super(url);
    }

    public URLSpanNoUnderline(String url, OnCustomUrlClickListener urlClickListener) {
        super(url);
        this.urlClickListener = urlClickListener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the link colour and turns the underline on, so switching the underline off
        // afterwards keeps the colour but removes the line; in the reverse order super would
        // re-enable it.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        // With a listener, the span's URL is handed over and super.onClick, which would open the
        // URL, is skipped.
        if (urlClickListener != null) {
            urlClickListener.onUrlClickListener(widget, getURL());
        } else {
            super.onClick(widget);
        }
        // Runs after either branch, so both custom and default clicks are tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
