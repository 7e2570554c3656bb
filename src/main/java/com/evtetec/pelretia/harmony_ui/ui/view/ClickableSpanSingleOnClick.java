package com.evtetec.pelretia.harmony_ui.ui.view;

import android.os.SystemClock;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A ClickableSpan that passes a tap on to {@link #onSingleClick(View)} only when the previous tap on
 * the same view is more than minimumInterval milliseconds old.
 */
public abstract class ClickableSpanSingleOnClick extends ClickableSpan {
    private final long minimumInterval;

    private final Map<View, Long> lastClickMap = new WeakHashMap<>();

    /**
     * @param minimumInterval milliseconds that must elapse before {@link #onSingleClick(View)} may be called again
     */
    public ClickableSpanSingleOnClick(long minimumInterval) {
        this.minimumInterval = minimumInterval;
    }

    @Override
    public void onClick(View view) {
        Long previousClickTimestamp = lastClickMap.get(view);
        long currentClickTimestamp = SystemClock.uptimeMillis();
        lastClickMap.put(view, currentClickTimestamp);

        if (previousClickTimestamp == null || (currentClickTimestamp - previousClickTimestamp > minimumInterval)) {
            onSingleClick(view);
        }
    }

    public abstract void onSingleClick(View widget);
}
