package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import android.os.SystemClock;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A clickable span that ignores taps coming sooner than the given interval after the previous tap
 * on the same view, so a double tap on a link opens its page only once.
 */
public abstract class ClickableSpanSingleOnClick extends ClickableSpan {

    private final long minimumInterval;

    /**
     * Keyed weakly by view, so each view has its own window and its entry goes away with it.
     */
    private final Map<View, Long> lastClickMap = new WeakHashMap<>();

    /**
     * @param minimumInterval milliseconds that must pass before {@link #onSingleClick(View)} runs again
     */
    public ClickableSpanSingleOnClick(long minimumInterval) {
        this.minimumInterval = minimumInterval;
    }

    @Override
    public void onClick(View view) {
        Long previousClickTimestamp = lastClickMap.get(view);
        long currentClickTimestamp = SystemClock.uptimeMillis();
        lastClickMap.put(view, currentClickTimestamp);

        if (previousClickTimestamp == null || currentClickTimestamp - previousClickTimestamp > minimumInterval) {
            onSingleClick(view);
        }
    }

    public abstract void onSingleClick(View widget);
}
