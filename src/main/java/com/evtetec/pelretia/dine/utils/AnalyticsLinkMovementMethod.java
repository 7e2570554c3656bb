/*
 * Wraps LinkMovementMethod so the finger-up of a touch first hands the URL of the first link span
 * under the touch point to the listener. The superclass then handles the touch as usual. A null
 * listener turns the reporting off.
 */
package com.evtetec.pelretia.dine.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * LinkMovementMethod that tells a listener which link is tapped, before the link is opened.
 */
public class AnalyticsLinkMovementMethod extends LinkMovementMethod {

    private final OnLinkAnalyticsListener mListener;

    public AnalyticsLinkMovementMethod(OnLinkAnalyticsListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only ACTION_UP is reported, so one tap gives one report rather than one for the down and
        // another for the up.
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            URLSpan[] links = linksAt(widget, buffer, event);
            if (links.length > 0) {
                mListener.onAnalytics(links[0].getURL());
            }
        }
        // Runs whether or not a link was found, so scrolling and link handling stay exactly as in
        // LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * The links under the touch, found the same way LinkMovementMethod finds the span it opens.
     */
    private static URLSpan[] linksAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Turns the touch point into layout coordinates by removing padding and adding scroll. For
        // example, a tap at x 20 with 8 px left padding and no scroll maps to x 12.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        // Text that has not been laid out yet has no layout, so no link can be under the touch.
        if (layout == null) {
            return new URLSpan[0];
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range at the touched character offset returns the spans that touch that
        // offset.
        return buffer.getSpans(offset, offset, URLSpan.class);
    }

    public interface OnLinkAnalyticsListener {
        void onAnalytics(String url);
    }
}
