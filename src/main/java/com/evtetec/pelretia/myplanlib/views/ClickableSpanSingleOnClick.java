/*
 * Span that forwards a click to onSingleClick only if more than minimumInterval ms of uptime have
 * passed since that view's previous click.
 */
package com.evtetec.pelretia.myplanlib.views;

import android.os.SystemClock;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ClickableSpanSingleOnClick extends ClickableSpan {
    private final long minimumInterval;

    /**
     * Weak keys let a view's entry disappear once the view is garbage-collected.
     */
    private Map<View, Long> lastClickMap;

    /**
     * @param minimumInterval milliseconds that must elapse before {@link #onSingleClick(View)} may be called again
     */
    public ClickableSpanSingleOnClick(long minimumInterval) {
        this.minimumInterval = minimumInterval;
        lastClickMap = new WeakHashMap<>();
    }

    @Override
    public void onClick(View view) {
        Long previousClickTimestamp = lastClickMap.get(view);
        long currentClickTimestamp = SystemClock.uptimeMillis();

        // The time is stored even for suppressed clicks, so steady tapping keeps blocking: with an
        // interval of 500, clicks at 0, 300 and 900 fire only at 0 and 900.
        lastClickMap.put(view, currentClickTimestamp);

        if (previousClickTimestamp == null || (currentClickTimestamp - previousClickTimestamp > minimumInterval)) {
            onSingleClick(view);
        }
    }

    public abstract void onSingleClick(View widget);
}
