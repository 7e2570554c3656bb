/*
 * A horizontal paging list where each page is narrower than the list by a peek width, so parts of
 * the neighbouring pages stay visible. The constructor reads peek from the subclass's dimension
 * resource, then installs an inner layout manager and a snap helper that both use it;
 * getMarginLayoutParams sizes pages to match. Because getPeekDimension runs inside the
 * constructor, subclasses must not rely on their own fields there.
 */
package com.evtetec.pelretia.support.calendar.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

abstract class PeekingRecyclerView extends RecyclerView implements PeekingLayoutParamsBuilder {

    private final int peek;

    public PeekingRecyclerView(final Context context) {
        this(context, null);
    }

    public PeekingRecyclerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PeekingRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.peek = getResources().getDimensionPixelSize(getPeekDimension());
        peekIntoOtherMonths();
        fixSnapHelper();
    }

    protected boolean isLastChild(final View view) {
        return getChildAdapterPosition(view) == getAdapter().getItemCount() - 1;
    }

    private void peekIntoOtherMonths() {
        setLayoutManager(new PeekingLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void fixSnapHelper() {
        new LinearSnapHelper() {
            @Override
            public int[] calculateDistanceToFinalSnap(final RecyclerView.LayoutManager layoutManager, final View targetView) {

                int[] out = super.calculateDistanceToFinalSnap(layoutManager, targetView);
                if (out != null) {
                    int peek = PeekingRecyclerView.this.peek;
                    // Ignores small corrections: with a peek of 30 px, any snap distance up to 10
                    // px is set to 0, so the page stays put.
                    if (Math.abs(out[0]) <= peek / 3) {
                        out[0] = 0;
                    }
                }
                return out;
            }
        }.attachToRecyclerView(this);
    }

    @Override
    public MarginLayoutParams getMarginLayoutParams(final int width, final int height) {
        // Page width leaves room for the peek, and half of it becomes a right margin between
        // pages.
        final MarginLayoutParams marginLayoutParams = new MarginLayoutParams(width - peek, height);
        marginLayoutParams.setMargins(0, 0, peek / 2, 0);
        return marginLayoutParams;
    }

    public abstract int getPeekDimension();


    @Override
    public View findFocus() {
        return this;
    }

    private class PeekingLayoutManager extends LinearLayoutManager {

        public PeekingLayoutManager(final Context context, final int orientation, final boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void measureChildWithMargins(final View child, int widthUsed, int heightUsed) {
            // The first and last pages reserve only half the peek, since each has a neighbour on
            // one side only.
            int margins = getChildAdapterPosition(child) == 0 || isLastChild(child) ? peek / 2 : peek;
            widthUsed = widthUsed + margins;
            super.measureChildWithMargins(child, widthUsed, heightUsed);
        }

        @Override
        public void scrollToPosition(final int position) {
            // Keeps half the peek before the target page, so part of the previous page shows.
            scrollToPositionWithOffset(position, peek / 2);
        }

        @Override
        public boolean onRequestChildFocus(final RecyclerView parent, final State state, final View child, final View focused) {
            // Returning true suppresses the default scroll that brings a newly focused child into
            // view.
            return true;
        }
    }
}
