package com.evtetec.pelretia.support.monthview_calendar.custom_view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager that never scrolls, for a grid shown whole inside another scrolling view.
 */
public class ScrollDisabledGridLayoutManager extends GridLayoutManager {

    public ScrollDisabledGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
