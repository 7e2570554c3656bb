package com.evtetec.pelretia.tangram.vlayout;

import android.view.View;

/**
 * What a {@link LayoutHelper} may ask of the layout manager while it lays out its views.
 */
public interface LayoutManagerHelper {

    /**
     * Takes the view for an adapter position from the recycler and adds it to the list.
     */
    View obtainView(int position);

    /**
     * Measures a child, taking its margins and item decorations into account.
     */
    void measureChild(View child, int widthSpec, int heightSpec);

    /**
     * Measure spec for a child dimension inside {@code parentSize}, in the scrolling direction
     * when {@code scrolling} is true.
     */
    int getChildMeasureSpec(int parentSize, int childDimension, boolean scrolling);

    int getMeasuredWidthWithMargins(View child);

    int getMeasuredHeightWithMargins(View child);

    void layoutChild(View child, int left, int top, int right, int bottom);

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();

    int getWidth();

    int getHeight();

    /**
     * Width available to the flow, between the list's paddings.
     */
    int getContentWidth();

    int getFixOffsetLeft();

    int getFixOffsetTop();

    int getFixOffsetRight();

    int getFixOffsetBottom();
}
