package com.evtetec.pelretia.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * {@link SlidingUpPanelLayout} that ignores the touch events the drag helper fails on (a pointer
 * lifted before its move arrives) instead of crashing.
 */
public class DisneySlidingUpPanelLayout extends SlidingUpPanelLayout {

    public DisneySlidingUpPanelLayout(Context context) {
        super(context);
    }

    public DisneySlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisneySlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
