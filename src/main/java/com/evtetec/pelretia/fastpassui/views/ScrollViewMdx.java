package com.evtetec.pelretia.fastpassui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll changes to a listener. While blocked (a map is opened over a
 * FastPass detail, say) it does not scroll, but its children still get their touches.
 */
public class ScrollViewMdx extends ScrollView {

    /**
     * Optional; when null, scroll changes are not reported to anyone.
     */
    protected OnScrollViewListener scrollViewListener;

    private boolean blocked;

    public ScrollViewMdx(Context context) {
        super(context);
    }

    public ScrollViewMdx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewMdx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollViewListener(OnScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return blocked || super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !blocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * scroll listener
     */
    public interface OnScrollViewListener {
        void onScrollChanged(View v, int l, int t, int oldl, int oldt);
    }
}
