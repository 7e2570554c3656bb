/*
 * Gives RecyclerView items zero offsets on all sides, except a left inset on the item at adapter
 * position 0; the constructor's value is used unchanged as pixels.
 */
package com.evtetec.pelretia.myplanlib.views.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

	private final int left;
	private final int top;
	private final int right;
	private final int bottom;
	private final int leftFirstItem;

	public SpacesItemDecoration(int leftFirstItem) {
		this.left = 0;
		this.top = 0;
		this.right = 0;
		this.bottom = 0;
		this.leftFirstItem = leftFirstItem;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

		outRect.left = left;
		outRect.top = top;
		outRect.right = right;
		outRect.bottom = bottom;

		// Only adapter position 0 gets the inset: with leftFirstItem 24, item 0 shifts 24 px right
		// while later items sit edge to edge.
		if (parent.getChildAdapterPosition(view) == 0) {
			outRect.left = leftFirstItem;
		}
	}

}
