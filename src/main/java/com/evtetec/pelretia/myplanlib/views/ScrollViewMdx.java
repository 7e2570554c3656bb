package com.evtetec.pelretia.myplanlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Mdx Optimized ScrollView.
 * 
 * <ul>
 * <li>allows scroll listeners management
 * <li>allows scroll block management
 * </ul>
 * 
 */
public class ScrollViewMdx extends ScrollView {

    /**
     * Optional; when null, scroll changes are not reported to anyone.
     */
    protected OnScrollViewListener scrollViewListener;

    /**
     * Starts false, so the view scrolls normally until setBlocked(true) is called.
     */
    private boolean blocked = false;

    public ScrollViewMdx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewMdx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollViewListener(OnScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(ScrollViewMdx.this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the event without passing it to ScrollView, so no scrolling
        // happens while blocked.
        if (blocked) {
            //allow pass control to listener
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means this view never takes the gesture from its children while blocked,
        // so they still receive touches.
        if (blocked) {
            //allow pass control to listener
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * blocks scroll and touch events of this view and his children
     * @param block
     */
    public void setBlocked(boolean block) {
        blocked = block;
    }

    /**
     * scroll listener
     */
    public interface OnScrollViewListener {
        void onScrollChanged(View v, int l, int t, int oldl, int oldt);
    }

}
