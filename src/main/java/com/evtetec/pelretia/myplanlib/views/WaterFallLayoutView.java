/*
 * onMeasure and onLayout each rerun the same column choice from zeroed heights over the same
 * children, so the positions in onLayout match the heights summed in onMeasure. getColumnWidth
 * turns the width into one column width shared by both passes, and setSpacing feeds the gap into
 * both. Children that are GONE take no space and no column.
 */
package com.evtetec.pelretia.myplanlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in two columns of equal width, waterfall style: each child goes under the
 * column that is shorter so far (the left one on a tie), with the spacing between columns and
 * between the children of a column.
 */
public class WaterFallLayoutView extends ViewGroup {

    private static final int COLUMN_COUNT = 2;

    private int spacing;

    public WaterFallLayoutView(Context context) {
        super(context);
    }

    public WaterFallLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterFallLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Spacing in pixels between the columns and between the items of a column.
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    private int getColumnWidth(int width) {
        // Example: width 1000, padding 20 on each side and spacing 16 give 944, so 472 per column.
        // An odd remainder pixel is dropped, and the max keeps a too-small width from going
        // negative.
        int contentWidth = width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMN_COUNT - 1);
        return Math.max(0, contentWidth / COLUMN_COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is taken as the width whatever the spec mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columnWidth = getColumnWidth(width);
        int[] columnHeights = new int[COLUMN_COUNT];
        int childWidthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A fixed height is forced on the child; MATCH_PARENT and WRAP_CONTENT are negative,
            // so such a child picks its own height.
            int childHeightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            int column = shortestColumn(columnHeights);
            // Example with spacing 16: children 300, 200 and 100 tall go left (300), right (200),
            // then right again (200 + 16 + 100 = 316), so the layout is 316 plus vertical padding.
            columnHeights[column] += (columnHeights[column] > 0 ? spacing : 0) + child.getMeasuredHeight();
        }

        int height = columnHeights[tallestColumn(columnHeights)] + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // r - l is the width measured above, so the columns line up with the measure pass.
        int columnWidth = getColumnWidth(r - l);
        int[] columnHeights = new int[COLUMN_COUNT];

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int column = shortestColumn(columnHeights);
            int left = getPaddingLeft() + column * (columnWidth + spacing);
            int top = getPaddingTop() + columnHeights[column] + (columnHeights[column] > 0 ? spacing : 0);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Stores the child's bottom relative to the top padding, the same total onMeasure
            // summed for this column.
            columnHeights[column] = top - getPaddingTop() + child.getMeasuredHeight();
        }
    }

    private static int shortestColumn(int[] columnHeights) {
        int shortest = 0;
        for (int i = 1; i < columnHeights.length; i++) {
            // The strict comparison keeps the lower index on a tie, so equal columns fill from the
            // left.
            if (columnHeights[i] < columnHeights[shortest]) {
                shortest = i;
            }
        }
        return shortest;
    }

    private static int tallestColumn(int[] columnHeights) {
        int tallest = 0;
        for (int i = 1; i < columnHeights.length; i++) {
            if (columnHeights[i] > columnHeights[tallest]) {
                tallest = i;
            }
        }
        return tallest;
    }
}
