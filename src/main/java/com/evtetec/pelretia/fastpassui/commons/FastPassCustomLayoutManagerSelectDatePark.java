package com.evtetec.pelretia.fastpassui.commons;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.fastpassui.views.FastPassCustomLayoutManager;

/**
 * This custom linear layout manager modifies the scrolling to top behaviour and calculates the top not including the margin, so it not scrolls until the view is not completely out of the box
 * Keeping in mind the margins
 */
public class FastPassCustomLayoutManagerSelectDatePark extends FastPassCustomLayoutManager {

    public FastPassCustomLayoutManagerSelectDatePark(Context context, float total) {
        super(context, total);
    }


    @Override
    protected LinearSmoothScroller getSmoothScroller() {
        return new TopSnappedNoMarginSmoothScroller(context);
    }

    private class TopSnappedNoMarginSmoothScroller extends FastPassCustomLayoutManager.TopSnappedSmoothScroller {
        public TopSnappedNoMarginSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Returns the negative of the decorated top, ignoring margins, padding and snapPreference.
         * A view whose decorated top is 120 px gives -120, moving it up to the top edge.
         */
        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            final RecyclerView.LayoutManager layoutManager = getLayoutManager();
            // Layout managers that don't scroll vertically never scroll here.
            if (!layoutManager.canScrollVertically()) {
                return 0;
            }

            // This is different than the regular snapping smooth scroller as it does not count the margins
            return -layoutManager.getDecoratedTop(view);
        }
    }
}
