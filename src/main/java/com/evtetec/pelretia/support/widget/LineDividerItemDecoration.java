/*
 * Reserves room after each list item and draws the line_divider drawable in it. With HORIZONTAL
 * the lines go under the items; with VERTICAL they go to the right of the items. hasDivider
 * decides for each adapter position, and getItemOffsets and both draw methods ask it, so the
 * reserved space and the drawn lines stay in step. The end insets are given in dp and stored in
 * pixels. Each line spans the list's padded width or height, less those insets.
 */
package com.evtetec.pelretia.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.R;
import com.evtetec.pelretia.support.decorators.LineDividerOrientation;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the line_divider drawable between the items of a list, inset by extra padding (in dp) at
 * both ends of the line.
 */
public class LineDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A mutated copy, so changes made through getDivider, such as alpha or tint, don't reach other
     * users of the same resource.
     */
    private final Drawable divider;
    private final int extraPaddingLeftOrTop;
    private final int extraPaddingRightOrBottom;
    private final LineDividerOrientation orientation;
    private final boolean dividerAfterLastItem;
    /**
     * Filled only through setNoDividerViewIndexes. It is empty by default, so every item except
     * possibly the last gets a line.
     */
    private final List<Integer> noDividerViewIndexes = new ArrayList<>();

    public LineDividerItemDecoration(Context context, LineDividerOrientation orientation) {
        // No insets and no line after the last item.
        this(context, 0, 0, orientation, false);
    }

    public LineDividerItemDecoration(Context context, int extraPaddingLeftOrTop, int extraPaddingRightOrBottom) {
        // Constructors that take no orientation use HORIZONTAL, which puts the lines under the
        // items.
        this(context, extraPaddingLeftOrTop, extraPaddingRightOrBottom, LineDividerOrientation.HORIZONTAL, false);
    }

    /**
     * @param dividerAfterLastItem whether the last item gets a line under it too
     */
    public LineDividerItemDecoration(Context context, int extraPaddingLeftOrTop, int extraPaddingRightOrBottom,
            boolean dividerAfterLastItem) {
        this(context, extraPaddingLeftOrTop, extraPaddingRightOrBottom, LineDividerOrientation.HORIZONTAL,
                dividerAfterLastItem);
    }

    public LineDividerItemDecoration(Context context, int extraPaddingLeftOrTop, int extraPaddingRightOrBottom,
            LineDividerOrientation orientation) {
        this(context, extraPaddingLeftOrTop, extraPaddingRightOrBottom, orientation, false);
    }

    private LineDividerItemDecoration(Context context, int extraPaddingLeftOrTop, int extraPaddingRightOrBottom,
            LineDividerOrientation orientation, boolean dividerAfterLastItem) {
        this.divider = ContextCompat.getDrawable(context, R.drawable.line_divider).mutate();
        this.extraPaddingLeftOrTop = dpToPx(context, extraPaddingLeftOrTop);
        this.extraPaddingRightOrBottom = dpToPx(context, extraPaddingRightOrBottom);
        this.orientation = orientation;
        this.dividerAfterLastItem = dividerAfterLastItem;
    }

    private static int dpToPx(Context context, int dp) {
        // Truncates toward zero: 3 dp at density 1.5 is 4.5 px and becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public Drawable getDivider() {
        return divider;
    }

    protected int getExtraPaddingLeftOrTop() {
        return extraPaddingLeftOrTop;
    }

    protected int getExtraPaddingRightOrBottom() {
        return extraPaddingRightOrBottom;
    }

    /**
     * Adapter positions that get no divider after them.
     */
    public void setNoDividerViewIndexes(List<Integer> indexes) {
        // Copies the given positions, so later changes to the caller's list have no effect; null
        // just clears them.
        noDividerViewIndexes.clear();
        if (indexes != null) {
            noDividerViewIndexes.addAll(indexes);
        }
    }

    /**
     * Whether a divider follows the item at this adapter position.
     */
    protected boolean hasDivider(int position, int itemCount) {
        // NO_POSITION comes back for a view that is no longer bound to an adapter item, such as
        // one being removed, and that view gets no line.
        if (position == RecyclerView.NO_POSITION || noDividerViewIndexes.contains(position)) {
            return false;
        }
        // With 5 items, positions 0 to 3 get a line, and position 4 gets one only when
        // dividerAfterLastItem is set.
        return dividerAfterLastItem || position < itemCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!hasDivider(position, state.getItemCount())) {
            // No line means no reserved space, so the item sits directly against the next one.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LineDividerOrientation.VERTICAL) {
            // The reserved gap is the drawable's own size, the same size the draw methods give the
            // line.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Drawn in onDraw, so items paint over the lines where they overlap.
        if (orientation == LineDividerOrientation.VERTICAL) {
            drawVerticalDivider(canvas, parent);
        } else {
            drawHorizontalDivider(canvas, parent, state);
        }
    }

    protected void drawHorizontalDivider(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's width inside its padding, shortened by the extra inset at each
        // end.
        int left = parent.getPaddingLeft() + extraPaddingLeftOrTop;
        int right = parent.getWidth() - parent.getPaddingRight() - extraPaddingRightOrBottom;
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), itemCount)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the item's bottom margin and follows the item's translation, so lines
            // move with items while they animate.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    protected void drawVerticalDivider(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop() + extraPaddingLeftOrTop;
        int bottom = parent.getHeight() - parent.getPaddingBottom() - extraPaddingRightOrBottom;
        // Counts items from the adapter, or 0 when no adapter is set. With 0, every position fails
        // the last-item check, so lines are drawn only when dividerAfterLastItem is set.
        int itemCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), itemCount)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts right of the item's right margin and follows the item's horizontal
            // translation.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
