/*
 * Makes a ListView measure with a height limit large enough for all of its rows instead of the
 * height its parent offers.
 */
package com.evtetec.pelretia.facilityui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FullyExpandedListView extends ListView {

	public FullyExpandedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FullyExpandedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullyExpandedListView(Context context) {
		super(context);
	}

    public FullyExpandedListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the size within the 30 bits MeasureSpec reserves for it, since
		// the top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
