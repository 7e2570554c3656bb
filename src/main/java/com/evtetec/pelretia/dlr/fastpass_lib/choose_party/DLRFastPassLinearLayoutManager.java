package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;

/**
 * Layout manager of the party list. Members are added and removed while rows animate, and a layout
 * pass that meets an index the adapter no longer has would crash; here such a pass is reported,
 * every view is dropped and a fresh layout is requested instead.
 */
public class DLRFastPassLinearLayoutManager extends LinearLayoutManager {

    public DLRFastPassLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException exception) {
            recycler.clear();
            removeAndRecycleAllViews(recycler);
            requestLayout();
            ExceptionHandler.indexOutOfBound(exception).handleException();
        }
    }
}
