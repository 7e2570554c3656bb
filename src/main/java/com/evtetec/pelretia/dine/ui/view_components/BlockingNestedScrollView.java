/*
 * A NestedScrollView whose scrolling can be switched off while it still passes touches through to
 * its children.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import android.content.Context;
import androidx.core.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BlockingNestedScrollView extends NestedScrollView {

    private boolean isBlocked;

    public BlockingNestedScrollView(Context context) {
        super(context);
    }

    public BlockingNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockingNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While blocked, every touch is reported as consumed and the scroll logic never sees it,
        // so the content stays where it is.
        return isBlocked || super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While blocked, it never intercepts, so child views still get their touches; buttons
        // inside stay clickable.
        return !isBlocked && super.onInterceptTouchEvent(ev);
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }
}
