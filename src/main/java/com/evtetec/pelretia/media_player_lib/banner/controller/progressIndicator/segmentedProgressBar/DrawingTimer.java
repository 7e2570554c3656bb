/*
 * Times one run against a duration on the main thread by re-posting a tick runnable every
 * FRAME_MS. Each tick reports the elapsed time to the listener; once elapsed reaches the duration,
 * it sends a final full tick and then onFinished. Elapsed time is the time banked before the
 * current run plus the uptime since that run began, so pause banks it and resume starts a new run
 * on top of it. mStarted tells a paused run apart from a finished or reset one, which resume
 * ignores. The timer observes its owner's lifecycle, and on destroy it resets and stops observing.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller.progressIndicator.segmentedProgressBar;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Counts one segment's time on the main thread, ticking about once a frame, and can be paused and
 * resumed. It stops for good when its lifecycle owner is destroyed.
 */
public class DrawingTimer implements DefaultLifecycleObserver {

    /**
     * About one frame at 60 Hz, so progress can be redrawn smoothly.
     */
    private static final long FRAME_MS = 16;

    public interface Listener {
        void onTick(long elapsedMs, long durationMs);

        void onFinished();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private Listener mListener;
    private long mDurationMs;
    /**
     * Time counted before the current run began.
     */
    private long mElapsedBeforeRun;
    private long mRunStartedAt;
    private boolean mRunning;
    private boolean mStarted;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long elapsed = getElapsedMs();
            // State is cleared before the callbacks run, so a listener that calls start() from
            // onFinished begins a fresh run that is not undone here.
            if (elapsed >= mDurationMs) {
                mRunning = false;
                mStarted = false;
                if (mListener != null) {
                    // The last tick reports exactly the duration, so a listener shows a full
                    // segment even when the real elapsed time overshot it.
                    mListener.onTick(mDurationMs, mDurationMs);
                    mListener.onFinished();
                }
                return;
            }
            if (mListener != null) {
                mListener.onTick(elapsed, mDurationMs);
            }
            // Re-posting from inside the runnable keeps exactly one pending tick per run; pause,
            // start and reset remove it by this same reference.
            mHandler.postDelayed(this, FRAME_MS);
        }
    };

    public DrawingTimer(@NonNull LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public void setListener(@Nullable Listener listener) {
        mListener = listener;
    }

    /**
     * Counts durationMs from zero, dropping any run in progress.
     */
    public void start(long durationMs) {
        mHandler.removeCallbacks(mTick);
        // A negative duration becomes zero, so the first tick finishes at once.
        mDurationMs = Math.max(durationMs, 0);
        mElapsedBeforeRun = 0;
        mStarted = true;
        run();
    }

    public void pause() {
        if (!mRunning) {
            return;
        }
        // Elapsed time must be banked while mRunning is still true, because getElapsedMs returns
        // only the banked time once it is false.
        mElapsedBeforeRun = getElapsedMs();
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    /**
     * Continues a paused run; does nothing when no run was started.
     */
    public void resume() {
        if (mRunning || !mStarted) {
            return;
        }
        run();
    }

    public void reset() {
        mHandler.removeCallbacks(mTick);
        mRunning = false;
        mStarted = false;
        mElapsedBeforeRun = 0;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public long getElapsedMs() {
        if (!mRunning) {
            return mElapsedBeforeRun;
        }
        // Uses uptimeMillis, which does not advance in deep sleep; for example, pausing at 300 ms
        // and resuming gives 300 plus the time since the resume.
        return mElapsedBeforeRun + SystemClock.uptimeMillis() - mRunStartedAt;
    }

    private void run() {
        mRunning = true;
        mRunStartedAt = SystemClock.uptimeMillis();
        // The first tick is posted, not run directly, so listener callbacks never happen inside
        // start() or resume().
        mHandler.post(mTick);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Removes the pending tick, so the listener gets no callbacks after the owner is
        // destroyed.
        reset();
        owner.getLifecycle().removeObserver(this);
    }
}
