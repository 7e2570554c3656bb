/*
 * List view that resizes itself on each draw to the combined height of all its rows plus the
 * dividers between them. The row heights come from building and measuring every row through the
 * adapter.
 */
package com.evtetec.pelretia.profile_ui.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Custom ListView that has a function to fix the height to display.
 *
 */
public class FixedHeightListView extends ListView {

    public FixedHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FixedHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHeightListView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The computed height is written back into the view's own layout params before the normal
        // draw.
        ViewGroup.LayoutParams params = getLayoutParams();
        int count = getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // Passing null as the recycled view makes the adapter build a fresh row for each index
            // on every draw.
            View listItem = getAdapter().getView(i, null, this);
            // Zero for both specs means unspecified width and height, so each row reports its
            // natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Dividers sit only between rows: 3 rows of 50px with a 2px divider give 150 + 2 × 2 =
        // 154.
        params.height = totalHeight + (getDividerHeight() * (getCount() - 1));
        setLayoutParams(params);
        super.onDraw(canvas);
    }

}
