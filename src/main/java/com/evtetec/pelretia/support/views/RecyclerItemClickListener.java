/*
 * Feeds each touch the list sees to a GestureDetector. A single tap over a child that still has an
 * adapter position reaches the listener with the child view and its position, if the debouncer
 * lets it through. The class never intercepts, so scrolling and the rows' own touch handling go on
 * as before.
 */
package com.evtetec.pelretia.support.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on the items of a RecyclerView, with the adapter position of the item tapped.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;
    private final DebounceClick debounceClick;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        // With interval 0 every tap passes, since uptime never runs backwards and the difference
        // is never below 0.
        this(context, listener, 0);
    }

    /**
     * A tap anywhere in the list sooner than minimumClickInterval milliseconds after the last one
     * reported is ignored.
     */
    public RecyclerItemClickListener(Context context, OnItemClickListener listener, long minimumClickInterval) {
        this.listener = listener;
        debounceClick = new DebounceClick(minimumClickInterval);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Returning true makes the detector report the up event that ends a tap, which is the
            // only event this listener acts on.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // NO_POSITION means the row has no current adapter position, such as while it is being
            // removed, and such taps are dropped.
            int position = view.getChildAdapterPosition(childView);
            // The debouncer is keyed by the RecyclerView rather than the row, so one interval
            // covers taps on all rows alike.
            if (position != RecyclerView.NO_POSITION && debounceClick.debounceClick(view)) {
                listener.onItemClick(childView, position);
            }
        }
        // Never claims the gesture, so onTouchEvent below is never called and the list keeps
        // scrolling normally.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
