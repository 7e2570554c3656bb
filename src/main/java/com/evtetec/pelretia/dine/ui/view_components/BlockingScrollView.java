/*
 * The same blocking behaviour for a plain ScrollView: setBlocked(true) stops scrolling and
 * interception, but children keep receiving touches.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BlockingScrollView extends ScrollView {
    private boolean isBlocked;
    
	public BlockingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlockingScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Blocked touches are consumed here without scrolling.
		return isBlocked || super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !isBlocked && super.onInterceptTouchEvent(ev);
	}
	
    public void setBlocked(final boolean blocked) {
        isBlocked = blocked;
    }
}
