/*
 * Linear layout manager whose smooth scrolls snap the target item to the start edge, run at a
 * caller-given speed, and can be pushed by extra pixels. smoothScrollToPosition builds its
 * scroller through the overridable getSmoothScroller and starts it. The inner scroller reads
 * speedPerPixel and the additional offsets from the enclosing manager. Layout passes drop
 * IndexOutOfBoundsException instead of letting it propagate.
 */
package com.evtetec.pelretia.fastpassui.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class FastPassCustomLayoutManager extends LinearLayoutManager {

    protected Context context;

    private final float speedPerPixel;
    /**
     * Extra pixels added to the horizontal and vertical distance of every smooth scroll; both
     * start at 0.
     */
    private int additionalXScrollToAdd;
    private int additionalYScrollToAdd;


    public FastPassCustomLayoutManager(Context context, float speedPerPixel) {
        super(context);
        this.context = context;
        this.speedPerPixel = speedPerPixel;
        additionalXScrollToAdd = 0;
        additionalYScrollToAdd = 0;
    }


    public FastPassCustomLayoutManager(Context context, int orientation, boolean reverseLayout, float speedPerPixel) {
        super(context, orientation, reverseLayout);
        this.context = context;
        this.speedPerPixel = speedPerPixel;
    }

    public void setAdditionalXScrollToAdd(int additionalXScrollToAdd) {
        this.additionalXScrollToAdd = additionalXScrollToAdd;
    }

    @Override
     public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
    int position)

    {

        super.smoothScrollToPosition(recyclerView, state, position);

        LinearSmoothScroller linearSmoothScroller = getSmoothScroller();

        linearSmoothScroller.setTargetPosition(position);

        startSmoothScroll(linearSmoothScroller);

    }

    protected LinearSmoothScroller getSmoothScroller() {

        return new TopSnappedSmoothScroller(context);

    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // ignored
        }
    }

    public class TopSnappedSmoothScroller extends LinearSmoothScroller {

        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // With no children laid out there is no reference position, so null is returned.
            if (getChildCount() == 0) {
                return null;
            }
            final int firstChildPos = getPosition(getChildAt(0));
            // Direction comes from comparing the target with the adapter position of the first
            // attached child: earlier targets scroll backward (-1), all others forward (1).
            final int direction = targetPosition < firstChildPos ? -1 : 1;
            if (((LinearLayoutManager) getLayoutManager()).getOrientation() == HORIZONTAL) {
                return new PointF(direction, 0);
            } else {
                return new PointF(0, direction);
            }
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The result is milliseconds per pixel scaled by density; a speedPerPixel of 50 on a
            // 480 dpi screen gives about 0.104 ms per pixel, so 1000 pixels take roughly 104 ms.
            return speedPerPixel / displayMetrics.densityDpi;
        }

        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            // The offset is added after snapping to start: if super returns -120 and the offset is
            // 16, the scroll is -104, leaving the item 16 pixels in from the start edge.
            return super.calculateDxToMakeVisible(view, snapPreference) + additionalXScrollToAdd;
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            return super.calculateDyToMakeVisible(view, snapPreference) + additionalYScrollToAdd;
        }
    }

}
