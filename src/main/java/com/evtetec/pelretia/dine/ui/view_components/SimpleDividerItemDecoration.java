/*
 * Paints a divider drawable over the gap after each visible item except the last, so the divider
 * sits between neighbours. Its height comes from the constructor and its width from the drawable.
 * The drawable is read from the current theme on the first draw and reused once found. If the
 * theme gives none, nothing is drawn.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a vertical separator between the items of a horizontal list, centred on the items' height.
 * The separator is the theme's list divider drawable, separatorHeight pixels tall.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final int mSeparatorHeight;
    private Drawable mDivider;

    public SimpleDividerItemDecoration(int separatorHeight) {
        mSeparatorHeight = separatorHeight;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = getDivider(parent);
        if (divider == null) {
            return;
        }
        // A drawable with no intrinsic width reports -1, and some report 0. Either way it still
        // gets a one-pixel column, so it stays visible.
        int width = Math.max(1, divider.getIntrinsicWidth());
        // No separator after the last item.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just past the child's right margin and adds the child's
            // horizontal translation, so it follows an item that is shifted sideways.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            int centre = (child.getTop() + child.getBottom()) / 2;
            // Example: a child from top 0 to bottom 100 with separatorHeight 40 gives centre 50,
            // top 30 and bounds from 30 to 70.
            int top = centre - mSeparatorHeight / 2;
            divider.setBounds(left, top, left + width, top + mSeparatorHeight);
            divider.draw(canvas);
        }
    }

    private Drawable getDivider(RecyclerView parent) {
        // Looked up lazily from the parent's context because the constructor receives none. The
        // TypedArray is recycled as soon as the drawable is read.
        if (mDivider == null) {
            TypedArray a = parent.getContext().obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            a.recycle();
        }
        return mDivider;
    }
}
