/*
 * Extends the platform ScrollView so that one registered listener hears every scroll offset
 * change, getting the scrolled view itself along with its new and previous x and y offsets.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to one listener.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * At most one listener is held at a time; a later setOnScrollViewListener call drops the
     * earlier one.
     */
    private OnScrollViewListener mOnScrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the listener; null stops the reports.
     */
    public void setOnScrollViewListener(OnScrollViewListener listener) {
        mOnScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The superclass runs first, so the platform's own scroll handling is finished before the
        // listener sees the new offsets.
        super.onScrollChanged(x, y, oldX, oldY);
        if (mOnScrollViewListener != null) {
            mOnScrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public interface OnScrollViewListener {
        /**
         * x and y are the new scroll offsets in pixels and oldX and oldY those before this change;
         * scrollView is the view that scrolled.
         */
        void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY);
    }
}
