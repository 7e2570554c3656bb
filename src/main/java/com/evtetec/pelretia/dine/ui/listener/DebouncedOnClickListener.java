package com.evtetec.pelretia.dine.ui.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Click listener that waits for the clicks to stop: each click restarts the wait, and
 * onDebouncedClick runs once, for the last click, when no other click came within the interval.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {

    private final long mInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mPendingClick;

    public DebouncedOnClickListener(long interval) {
        mInterval = interval;
    }

    @Override
    public void onClick(final View view) {
        if (mPendingClick != null) {
            mHandler.removeCallbacks(mPendingClick);
        }
        mPendingClick = new Runnable() {
            @Override
            public void run() {
                mPendingClick = null;
                onDebouncedClick(view);
            }
        };
        mHandler.postDelayed(mPendingClick, mInterval);
    }

    public abstract void onDebouncedClick(View view);
}
