/*
 * Date-selection variant of FastPassCustomLayoutManager. Its scroller moves the target's decorated
 * top exactly to the list's top edge, ignoring padding, margins and the extra y offset.
 */
package com.evtetec.pelretia.myplanlib.views;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class MyPlanCustomLayoutManagerSelectDatePark extends FastPassCustomLayoutManager {

    public MyPlanCustomLayoutManagerSelectDatePark(Context context, float speedPerPixel) {
        super(context, speedPerPixel);
    }

    // indicate the smooth scroller for selecting the date in the plan park
    @Override
    protected LinearSmoothScroller getSmoothScroller() {
        return new TopSnappedNoMarginSmoothScroller(context);
    }

    private class TopSnappedNoMarginSmoothScroller extends TopSnappedSmoothScroller {
        public TopSnappedNoMarginSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (!layoutManager.canScrollVertically()) {
                return 0;
            }
            final int top = layoutManager.getDecoratedTop(view);
            // A child whose decorated top is 240 px yields -240, moving it up 240 px to y = 0; a
            // child at -60 yields 60, moving it down.
            return -top;
        }
    }
}
