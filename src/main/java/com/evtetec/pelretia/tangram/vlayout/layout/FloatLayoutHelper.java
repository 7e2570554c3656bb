/*
 * A fixed helper, anchored top left, whose views the user can drag. While a drag runs, the touch
 * listener moves the view by translation only. On release, that translation is folded into
 * mDragOffsetX and mDragOffsetY, which the overridden getExtraOffsetX and getExtraOffsetY feed
 * into FixLayoutHelper's placement, and a relayout is requested. onFixedViewLaidOut attaches the
 * listener, so each view gets it again every time it is laid out.
 */
package com.evtetec.pelretia.tangram.vlayout.layout;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A fixed view that starts at its default location and can be dragged around the list by the
 * user; it stays where it was dropped.
 */
public class FloatLayoutHelper extends FixLayoutHelper {

    /**
     * Sum in pixels of all finished drags; it is never reset, so successive drops add up.
     */
    private int mDragOffsetX = 0;

    private int mDragOffsetY = 0;

    public FloatLayoutHelper() {
        super(TOP_LEFT, 0, 0);
    }

    public void setDefaultLocation(int x, int y) {
        setX(x);
        setY(y);
    }

    @Override
    protected int getExtraOffsetX() {
        return mDragOffsetX;
    }

    @Override
    protected int getExtraOffsetY() {
        return mDragOffsetY;
    }

    @Override
    protected void onFixedViewLaidOut(View view) {
        view.setOnTouchListener(mDragListener);
    }

    /**
     * One listener instance serves every view of this helper, so they share the down point and the
     * dragging flag.
     */
    private final View.OnTouchListener mDragListener = new View.OnTouchListener() {
        private float mDownX;
        private float mDownY;
        private boolean mDragging;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mDragging = false;
                    // Returning false on down leaves the event to the view's own touch handling,
                    // so a tap that never passes the slop still behaves as a tap.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used because translating the view would shift
                    // view-relative coordinates under the finger and corrupt the distance.
                    float dx = event.getRawX() - mDownX;
                    float dy = event.getRawY() - mDownY;
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    // A drag starts once either axis passes the slop: with slop 8, dx 12 and dy 5,
                    // dragging begins.
                    if (!mDragging && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                        mDragging = true;
                        if (v.getParent() != null) {
                            // Stops the parent list from taking over the gesture as a scroll while
                            // the view is being dragged.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    if (mDragging) {
                        v.setTranslationX(dx);
                        v.setTranslationY(dy);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Read before the flag is reset, so only a release that ends a drag is
                    // consumed.
                    boolean consumed = mDragging;
                    if (mDragging) {
                        // The drag becomes part of the laid out place, so the view keeps no
                        // translation once it is recycled.
                        mDragOffsetX += (int) v.getTranslationX();
                        // The cast truncates, so a translation of 12.7 adds 12 pixels.
                        mDragOffsetY += (int) v.getTranslationY();
                        v.setTranslationX(0);
                        v.setTranslationY(0);
                        // Asks for a new layout so the view is placed again with the updated
                        // offsets.
                        v.requestLayout();
                    }
                    mDragging = false;
                    return consumed;
                default:
                    return false;
            }
        }
    };
}
