/*
 * StickyScrollView with a blocked flag. While the flag is set, it does not intercept touches meant
 * for its children, and it consumes its own touches without scrolling.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;

/**
 * Sticky scroll view whose touch scrolling can be blocked.
 */
public class DLRFastPassBlockableStickyScroll extends StickyScrollView {

    private boolean blocked = false;

    public DLRFastPassBlockableStickyScroll(Context context) {
        super(context);
    }

    public DLRFastPassBlockableStickyScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(blocked){
            // Returning true consumes the event, so the view does not scroll on it.
            return true;
        }else{
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(blocked){
            // Returning false lets events pass on to the child views, so they keep working while
            // scrolling is blocked.
            return false;
        }else{
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
