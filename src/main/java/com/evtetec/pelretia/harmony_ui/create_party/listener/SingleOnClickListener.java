/*
 * Runs onSingleClick only when more than minimumInterval milliseconds have passed since the
 * previous click on the same view.
 */
package com.evtetec.pelretia.harmony_ui.create_party.listener;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * This listener ignores repeated clicks on a view within the minimum interval
 *
 */
public abstract class SingleOnClickListener implements View.OnClickListener {

    private final long minimumInterval;
    /**
     * Weak keys let views be garbage collected while one listener is shared across many views.
     */
    private Map<View, Long> lastClickMap;

    public SingleOnClickListener(long minimumInterval) {
        this.minimumInterval = minimumInterval;
        this.lastClickMap = new WeakHashMap<View, Long>();
    }

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View view) {
        Long previousClickTimestamp = lastClickMap.get(view);
        long currentTimestamp = SystemClock.uptimeMillis();
        // The time is stored even for suppressed clicks, so with a 500 ms interval, clicks at 0,
        // 400 and 800 ms fire only the first, because each gap is 400 ms.
        lastClickMap.put(view, currentTimestamp);
        if (previousClickTimestamp == null || (currentTimestamp - previousClickTimestamp) > minimumInterval) {
            onSingleClick(view);
        }
    }
}
