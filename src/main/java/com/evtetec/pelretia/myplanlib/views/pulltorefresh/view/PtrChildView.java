/*
 * RelativeLayout that reports the vertical scrollability of its descendant with id
 * scrollable_child. Pull-to-refresh checks such as canChildScrollUp therefore see the inner list's
 * scroll state rather than the wrapper's.
 */
package com.evtetec.pelretia.myplanlib.views.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtetec.pelretia.myplanlib.R;

public class PtrChildView extends RelativeLayout {

	public PtrChildView(Context context) {
		super(context);
	}

	public PtrChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PtrChildView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canScrollVertically(int direction) {
		return findViewById(R.id.scrollable_child).canScrollVertically(direction);
	}

}
