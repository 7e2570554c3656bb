/*
 * Linear layout manager whose smooth scrolls use a scroller that brings the target item's start
 * edge to the list's start, at a caller-given speed plus extra x and y offsets that start at 0.
 * The inner scroller reads the outer manager's speedPerPixel and offsets. Subclasses override
 * getSmoothScroller to supply a different scroller, which is built with the context field.
 */
package com.evtetec.pelretia.myplanlib.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Custom linear layouyt manager to scroll the recycler view to position indicated in the scroller.
 */

public class FastPassCustomLayoutManager extends LinearLayoutManager {

    private final float speedPerPixel;
    private int additionalXScrollToAdd;
    private int additionalYScrollToAdd;

    public FastPassCustomLayoutManager(Context context, float speedPerPixel) {
        super(context);
        this.context = context;
        this.speedPerPixel = speedPerPixel;
        this.additionalXScrollToAdd = 0;
        this.additionalYScrollToAdd = 0;
    }

    protected Context context;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int pos) {
        super.smoothScrollToPosition(recyclerView, state, pos);
        LinearSmoothScroller scroller = getSmoothScroller();
        scroller.setTargetPosition(pos);
        startSmoothScroll(scroller);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the base layout pass is caught and dropped, so this
        // pass ends without rethrowing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
        }
    }

    // Return the SmoothScroller that will snap the target item to the top.
    protected LinearSmoothScroller getSmoothScroller() {
        return new TopSnappedSmoothScroller(context);
    }

    public class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            PointF res = null;
            // With no attached children there is no reference position, so null is returned.
            if (getChildCount() != 0) {
                final int firstChildPos = getPosition(getChildAt(0));
                // The direction comes from the first attached child: target 2 with first child 5
                // gives -1 (toward the start), and target 8 gives 1.
                final int direction = targetPosition < firstChildPos ? -1 : 1;
                if (((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    res = new PointF(direction, 0);
                } else {
                    res = new PointF(0, direction);
                }
            }

            return res;
        }

        @Override
        protected int getVerticalSnapPreference() {
            // -1 is SNAP_TO_START, which aligns the item's start with the list's start.
            return -1;
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return -1;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Result is milliseconds per pixel: speedPerPixel 50 at 400 dpi gives 0.125 ms, so an
            // 800 px scroll takes about 100 ms.
            return speedPerPixel / displayMetrics.densityDpi;
        }

        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            return super.calculateDxToMakeVisible(view, snapPreference) + additionalXScrollToAdd;
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            return super.calculateDyToMakeVisible(view, snapPreference) + additionalYScrollToAdd;
        }
    }
}
