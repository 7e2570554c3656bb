/*
 * Wraps a StickyScrollView so that setBlocked can switch its scrolling off. While blocked, touches
 * that reach it are consumed without scrolling, and it never intercepts touches from its children,
 * so they still receive them.
 */
package com.evtetec.pelretia.facilityui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;

/**
 * Sticky scroll view that can be "blocked" from scrolling.
 */
public class BlockableStickyScroll extends StickyScrollView {

    private boolean blocked = false;

    public BlockableStickyScroll(Context context) {
        super(context);
    }

    public BlockableStickyScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true marks the event as handled, so it is not passed on while scrolling is
        // blocked.
        return blocked ? true : super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return blocked ? false : super.onInterceptTouchEvent(ev);
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

}
