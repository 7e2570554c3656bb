/*
 * Package-private contract for a swipeable row: the view that slides, the hidden size at each end,
 * its view holder, and the callbacks fired when each side opens.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.swipe_helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Defines what openViewsHolders must implement.
 */
interface DLRFastPassSwipeOpenViewHolder {
    View getSwipeView();
    float getStartHiddenViewSize();
    float getEndHiddenViewSize();
    RecyclerView.ViewHolder getViewHolder();
    void notifyStartOpen();
    void notifyEndOpen();
}
