/*
 * Tracks a gesture from its down event. onInterceptTouchEvent notes the row under the finger and
 * its menu width, and takes the events over once a horizontal move past the touch slop starts on a
 * row with a menu. onTouchEvent then scrolls that row's content between 0 and the menu width. On
 * release it animates the row fully open or shut through the Scroller, which computeScroll applies
 * frame by frame. flingView, menuWidth and sliding carry state between the handlers, and one
 * VelocityTracker is obtained lazily and recycled when a gesture ends.
 */
package com.evtetec.pelretia.support.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows slide left to reveal a menu (such as a delete button) laid out past the
 * right edge as the row's last child. Only one row is open at a time; a tap elsewhere closes it.
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * In pixels per second, since the tracker computes with units of 1000.
     */
    private static final int SNAP_VELOCITY = 600;

    private final int touchSlop;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private ViewGroup flingView;
    private int menuWidth;
    private float firstX;
    private float firstY;
    private float lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        obtainVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a row that is still snapping, leaving it where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                firstX = lastX = x;
                firstY = y;
                View touched = findChildViewUnder(x, y);
                if (flingView != null && touched != flingView && flingView.getScrollX() != 0) {
                    // A touch outside the open row closes it and is not passed on.
                    closeMenu();
                    return true;
                }
                // A row that is not a ViewGroup cannot hold a menu child, so it is not tracked.
                flingView = touched instanceof ViewGroup ? (ViewGroup) touched : null;
                // The menu is the row's last child and a single-child row has none; menuWidth 0
                // turns sliding off. A 180 px menu lets the row slide up to 180 px.
                menuWidth = flingView != null && flingView.getChildCount() > 1
                        ? flingView.getChildAt(flingView.getChildCount() - 1).getWidth() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                float dx = Math.abs(x - firstX);
                float dy = Math.abs(y - firstY);
                // Both distances run from the down point, so vertical drags still scroll the list.
                // With slop 16, dx 30 and dy 10 start a slide.
                if (menuWidth > 0 && dx > touchSlop && dx > dy) {
                    sliding = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocity();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Outside a slide the list handles the event as a normal scroll.
        if (!sliding || flingView == null || menuWidth <= 0) {
            return super.onTouchEvent(e);
        }
        obtainVelocity(e);
        float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving left raises scrollX and shows more of the menu, clamped to 0..menuWidth.
                // With scrollX 50, lastX 300 and x 280 it becomes 70.
                int scrollX = (int) (flingView.getScrollX() + lastX - x);
                flingView.scrollTo(Math.max(0, Math.min(scrollX, menuWidth)), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int current = flingView.getScrollX();
                // A fast leftward fling opens and a fast rightward one closes; otherwise the row
                // snaps by position. With menuWidth 200, a slow release at 120 opens and one at 80
                // closes.
                boolean open = velocity < -SNAP_VELOCITY || (velocity <= SNAP_VELOCITY && current > menuWidth / 2);
                scroller.startScroll(current, 0, (open ? menuWidth : 0) - current, 0);
                // Starts the frame loop in which computeScroll moves the row to the scroller's
                // position.
                invalidate();
                // Cleared so the next gesture must pass the slop check again before sliding.
                sliding = false;
                releaseVelocity();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the animation is done, which ends the loop of
        // invalidations.
        if (scroller.computeScrollOffset() && flingView != null) {
            flingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Slides the open row back.
     */
    public void closeMenu() {
        // Snaps shut at once, without the scroller's animation.
        if (flingView != null && flingView.getScrollX() != 0) {
            flingView.scrollTo(0, 0);
        }
    }

    private void obtainVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            // Cleared so the next obtainVelocity call starts a fresh tracker, since a recycled one
            // cannot be used again.
            velocityTracker = null;
        }
    }
}
