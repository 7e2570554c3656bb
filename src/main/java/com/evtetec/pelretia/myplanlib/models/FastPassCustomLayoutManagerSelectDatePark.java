/*
 * Layout manager for the date and park selection list. Its smooth scroll brings the target item's
 * decorated top edge flush with the top of the list, with no padding margin.
 */
package com.evtetec.pelretia.myplanlib.models;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.myplanlib.views.FastPassCustomLayoutManager;

public class FastPassCustomLayoutManagerSelectDatePark extends FastPassCustomLayoutManager {
    public FastPassCustomLayoutManagerSelectDatePark(Context context, float millisecondsPerInch) {
        super(context, millisecondsPerInch);
    }

    @Override
    protected LinearSmoothScroller getSmoothScroller() {
        return new TopSnappedNoMarginSmoothScroller(context);
    }

    private class TopSnappedNoMarginSmoothScroller extends TopSnappedSmoothScroller {

        public TopSnappedNoMarginSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Ignores snapPreference and returns minus the decorated top: a view at 120 pixels scrolls
         * by -120 to reach 0. A layout that cannot scroll vertically gets 0.
         */
        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (!layoutManager.canScrollVertically()) {
                return 0;
            }
            final int top = layoutManager.getDecoratedTop(view);
            return -top;
        }
    }
}
