/*
 * Draws a vertical divider line in the gap between each pair of neighbouring RecyclerView children
 * that sit side by side, using the divider drawable and extra padding from its base class.
 */
package com.evtetec.pelretia.support.decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.widget.LineDividerItemDecoration;

/**
 * Item decoration which paints a vertical divider midway between each pair of adjacent items.
 */
public class CTAItemDecorator extends LineDividerItemDecoration {

	public CTAItemDecorator(Context context) {
		super(context, LineDividerOrientation.VERTICAL);
	}

	@Override
	protected void drawVerticalDivider(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop() + getExtraPaddingLeftOrTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom() - getExtraPaddingRightOrBottom();

        final int childCount = parent.getChildCount();
        // The loop stops at childCount - 1 so each pass has a right-hand neighbour; with zero or
        // one child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            View last = parent.getChildAt(i + 1);
            // The left edge sits halfway across the gap: a child ending at 100 and a neighbour
            // starting at 120 give 110.
            int left = (child.getRight() + last.getLeft()) / 2;

            int right = left + getDivider().getIntrinsicWidth();
            getDivider().setBounds(left, top, right, bottom);
            getDivider().draw(canvas);
        }
    }

}
