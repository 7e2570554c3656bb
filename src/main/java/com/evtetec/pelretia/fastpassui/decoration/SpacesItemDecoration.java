/*
 * Sets per-item spacing for a horizontal list: every item gets the right offset, top and bottom
 * are zero, and only the first adapter position gets a left offset. The left constructor argument
 * goes only to the first item, never to the general left field.
 */
package com.evtetec.pelretia.fastpassui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item offset decoration to add some space between horizontal items
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

	private final int left;
	private final int top;
	private final int right;
	private final int bottom;
	private final int leftFirstItem;

	/**
	 * For example, (16, 8) gives the first item left 16 and right 8, and every other item left 0
	 * and right 8.
	 */
	public SpacesItemDecoration(int left, int right) {
		this.left = 0;
		this.top = 0;
		this.right = right;
		this.bottom = 0;
		this.leftFirstItem = left;
	}

	/**
	 * With only a left value, items after the first get no spacing at all.
	 */
	public SpacesItemDecoration(int left) {
		this.left = 0;
		this.top = 0;
		this.right = 0;
		this.bottom = 0;
		this.leftFirstItem = left;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.left = left;
		outRect.top = top;
		outRect.right = right;
		outRect.bottom = bottom;
		// The first-item check replaces the left value set just above, so the order of these
		// assignments matters.
		if (parent.getChildAdapterPosition(view) == 0) {
			outRect.left = leftFirstItem;
		}
	}
}
