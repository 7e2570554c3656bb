/*
 * Draws mSegmentTotalCount rounded bars side by side across the padded width, each with a
 * translucent track and a white fill. Segments below mCompletedSegments are full, the one at that
 * index fills to mCurrentSegmentProgress, and later ones stay empty. setCompletedSegments restarts
 * the attached DrawingTimer. The timer calls onTick to update the fill and redraw, and onFinished
 * to pass the index of the finished segment to the CompletedSegmentListener. The bar never
 * advances its own index; the next segment starts only when setCompletedSegments is called again.
 * pause and resume go straight to the timer and do nothing when no timer is set.
 */
package com.evtetec.pelretia.media_player_lib.banner.controller.progressIndicator.segmentedProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A row of segments, one per banner page: pages before the current one are full, the current one
 * fills over its time, later ones are empty. When the current segment fills up the listener is
 * told its index.
 */
public class SegmentedProgressBar extends View implements DrawingTimer.Listener {

    private static final float SEGMENT_GAP_DP = 4f;
    private static final float CORNER_DP = 1f;

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mGap;
    private final float mCorner;

    private int mSegmentTotalCount;
    private int mCompletedSegments;
    /**
     * How far the current segment has filled, 0 to 1.
     */
    private float mCurrentSegmentProgress;
    @Nullable
    private DrawingTimer mDrawingTimer;
    @Nullable
    private CompletedSegmentListener mCompletedSegmentListener;

    public SegmentedProgressBar(Context context) {
        this(context, null);
    }

    public SegmentedProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentedProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The gap and corner sizes are given in dp and turned into pixels once; for example, a 4
        // dp gap at density 2 is 8 px.
        mGap = SEGMENT_GAP_DP * density;
        mCorner = CORNER_DP * density;
        // The empty track is white at partial alpha, so the solid white fill stands out against
        // it.
        mEmptyPaint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        mFilledPaint.setColor(Color.WHITE);
    }

    public void setDrawingTimer(@Nullable DrawingTimer drawingTimer) {
        // The old timer is detached first, so its ticks no longer move this bar's fill.
        if (mDrawingTimer != null) {
            mDrawingTimer.setListener(null);
        }
        mDrawingTimer = drawingTimer;
        if (drawingTimer != null) {
            drawingTimer.setListener(this);
        }
    }

    public void setCompletedSegmentListener(@Nullable CompletedSegmentListener listener) {
        mCompletedSegmentListener = listener;
    }

    public int getSegmentTotalCount() {
        return mSegmentTotalCount;
    }

    public void setSegmentTotalCount(int segmentTotalCount) {
        // A negative count becomes zero, which makes onDraw draw nothing; mCompletedSegments is
        // not re-clamped here.
        mSegmentTotalCount = Math.max(segmentTotalCount, 0);
        invalidate();
    }

    public int getCompletedSegments() {
        return mCompletedSegments;
    }

    public float getCurrentSegmentProgress() {
        return mCurrentSegmentProgress;
    }

    /**
     * Marks the first completedSegments segments full and fills the next one over
     * timeInMilliseconds.
     */
    public void setCompletedSegments(int completedSegments, long timeInMilliseconds) {
        // Clamped to the segment count; for example, 7 with 5 segments gives 5, and then no index
        // matches, so every segment is drawn full.
        mCompletedSegments = Math.max(0, Math.min(completedSegments, mSegmentTotalCount));
        // Progress is zeroed at once, so the new current segment shows empty before the first tick
        // arrives.
        mCurrentSegmentProgress = 0f;
        if (mDrawingTimer != null) {
            mDrawingTimer.start(timeInMilliseconds);
        }
        invalidate();
    }

    public void pause() {
        if (mDrawingTimer != null) {
            mDrawingTimer.pause();
        }
    }

    public void resume() {
        if (mDrawingTimer != null) {
            mDrawingTimer.resume();
        }
    }

    @Override
    public void onTick(long elapsedMs, long durationMs) {
        // For example, 750 ms of 3000 gives 0.25. A zero duration counts as full instead of
        // dividing by zero, and the result is capped at 1.
        mCurrentSegmentProgress = durationMs <= 0 ? 1f : Math.min(1f, (float) elapsedMs / durationMs);
        invalidate();
    }

    @Override
    public void onFinished() {
        if (mCompletedSegmentListener != null) {
            // Reports the index of the segment that just filled, which equals the number of
            // segments completed before it.
            mCompletedSegmentListener.onSegmentCompleted(mCompletedSegments);
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (mSegmentTotalCount <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // For example, a width of 300 px with no padding, 4 segments and 8 px gaps leaves 276 px,
        // so each segment is 69 px wide.
        float available = getWidth() - getPaddingLeft() - getPaddingRight()
                - mGap * (mSegmentTotalCount - 1);
        float segmentWidth = available / mSegmentTotalCount;
        for (int i = 0; i < mSegmentTotalCount; i++) {
            mRect.set(left, top, left + segmentWidth, bottom);
            // The track is always drawn full width, and the fill is drawn over it from the left.
            canvas.drawRoundRect(mRect, mCorner, mCorner, mEmptyPaint);
            float filled;
            if (i < mCompletedSegments) {
                filled = 1f;
            } else if (i == mCompletedSegments) {
                filled = mCurrentSegmentProgress;
            } else {
                filled = 0f;
            }
            // A zero fill is skipped, so no empty rounded rectangle is drawn.
            if (filled > 0f) {
                mRect.set(left, top, left + segmentWidth * filled, bottom);
                canvas.drawRoundRect(mRect, mCorner, mCorner, mFilledPaint);
            }
            // Moves past this segment and its gap, so the last segment ends at the right padding
            // edge.
            left += segmentWidth + mGap;
        }
    }
}
