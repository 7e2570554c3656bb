/*
 * Stops a recycler view from responding to touch: added as an item touch listener, it claims each
 * touch event and then drops it.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.views;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Interceptor of touch events that disables touch on the recycler view.
 */

public class RecyclerViewTouchDisabler implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning true sends every gesture here instead of to the list or its items, so neither
        // scrolling nor item taps happen.
        return true;
    }

    /**
     * Left empty, so claimed events are discarded.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
