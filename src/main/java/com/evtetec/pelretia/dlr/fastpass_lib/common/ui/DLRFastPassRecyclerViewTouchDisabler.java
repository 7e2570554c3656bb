package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item touch listener that swallows every touch while it is added to a recycler view, so neither
 * the list nor its rows react until it is removed again.
 */
public class DLRFastPassRecyclerViewTouchDisabler implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Claiming the event sends it to onTouchEvent, which drops it.
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
