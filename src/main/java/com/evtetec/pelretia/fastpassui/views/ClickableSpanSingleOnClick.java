package com.evtetec.pelretia.fastpassui.views;

import android.os.SystemClock;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Only allows the onSingleClick action to be called when the clickable span is
 * touched again after more than the minimum interval since the previous click.
 */
public abstract class ClickableSpanSingleOnClick extends ClickableSpan {

    private final long minimumInterval;

    /**
     * Weak keys let an entry drop once its widget is garbage collected, and the timestamps are
     * kept per widget.
     */
    private Map<View, Long> lastClickMap;

    public ClickableSpanSingleOnClick(long minimumInterval) {
        this.minimumInterval = minimumInterval;
        lastClickMap = new WeakHashMap<View, Long>();
    }

    /**
     * Hides original onClick method, this implementation should call {@link #onSingleClick(View)}
     */
    @Override
    public void onClick(View widget) {
        Long previousClickTimestamp = lastClickMap.get(widget);

        // The stored time is updated even when the click is swallowed. With a 500 ms interval and
        // taps at 0, 400 and 800 ms, only the first one fires.
        long currentTimestamp = SystemClock.uptimeMillis();
        // add or update map
        lastClickMap.put(widget, currentTimestamp);

        // do click
        if (previousClickTimestamp == null || (currentTimestamp - previousClickTimestamp > minimumInterval)) {
            onSingleClick(widget);
        }
    }

    /**
     * Replace the onClick method
     */
    public abstract void onSingleClick(View widget);

}
