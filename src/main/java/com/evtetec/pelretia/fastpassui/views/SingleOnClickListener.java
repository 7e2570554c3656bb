package com.evtetec.pelretia.fastpassui.views;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * To avoid accidental double-tapping of views, extend this class for the click listener
 * in the view component.
 */
public abstract class SingleOnClickListener implements View.OnClickListener {

    /**
     * Weak keys let views be collected while this listener is still alive.
     */
    private final Map<View, Long> lastClickMap;
    private final long minimumInterval;

    /**
     * @param minimumInterval in milliseconds, minimum time between clicks
     */
    public SingleOnClickListener(long minimumInterval) {
        this.minimumInterval = minimumInterval;
        this.lastClickMap = new WeakHashMap<>();
    }

    @Override
    public void onClick(View v) {
        Long previousClickTimestamp = lastClickMap.get(v);
        long currentTimestamp = SystemClock.uptimeMillis();
        lastClickMap.put(v, currentTimestamp);

        if (previousClickTimestamp == null || (currentTimestamp - previousClickTimestamp > minimumInterval)) {
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
