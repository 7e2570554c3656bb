/*
 * RecyclerView that can refuse all touch input: while dispatch is false, dispatchTouchEvent
 * returns false without calling super, so neither the list nor its children see the event.
 * SplitAdapter switches this off for as long as the list is split.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.split;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class SplitRecyclerView extends RecyclerView {

    private boolean dispatch = true;

    public SplitRecyclerView(Context context) {
        super(context);
    }

    public SplitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return dispatch && super.dispatchTouchEvent(e);
    }

    public void enableTouchEvents(boolean dispatch) {
        this.dispatch = dispatch;
    }
}
