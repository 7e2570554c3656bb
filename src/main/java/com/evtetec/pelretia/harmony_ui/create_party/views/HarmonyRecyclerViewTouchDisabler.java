/*
 * Blocks all touch input on a RecyclerView. Every event is intercepted and routed to an empty
 * handler, so while this listener is attached the list neither scrolls nor passes touches to its
 * rows.
 */
package com.evtetec.pelretia.harmony_ui.create_party.views;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class HarmonyRecyclerViewTouchDisabler implements RecyclerView.OnItemTouchListener {


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
