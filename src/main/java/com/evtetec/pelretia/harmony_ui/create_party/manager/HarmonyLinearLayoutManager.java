/*
 * Wraps LinearLayoutManager's child layout so that an IndexOutOfBoundsException or
 * IllegalArgumentException thrown there is absorbed. The view cache is dropped, all children are
 * recycled, a fresh layout is requested, and the exception goes to ExceptionHandler instead of
 * propagating.
 */
package com.evtetec.pelretia.harmony_ui.create_party.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;

public class HarmonyLinearLayoutManager extends LinearLayoutManager {

    public HarmonyLinearLayoutManager(Context context) {
        super(context);
    }

    public HarmonyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException | IllegalArgumentException exception) {
            // Scrap and cached views are cleared first, so the next pass cannot reuse views bound
            // to stale positions.
            recycler.clear();
            removeAndRecycleAllViews(recycler);
            requestLayout();
            if (exception instanceof IndexOutOfBoundsException) {
                ExceptionHandler.indexOutOfBound((IndexOutOfBoundsException)exception).handleException();
            } else {
                ExceptionHandler.illegalArgument((IllegalArgumentException) exception).handleException();
            }
        }
    }
}
