/*
 * Abstract member row that meets the swipe-open contract: both open notifications do nothing, and
 * it returns itself as the RecyclerView.ViewHolder. Subclasses still supply the swipe view and the
 * hidden sizes at each end.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.swipe_helper;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.adapter.DLRFastPassMemberViewHolder;

/**
 * Base to prevent writing old code when it is no necessary.
 */
public abstract class DLRFastPassBaseSwipeOpenViewHolder extends DLRFastPassMemberViewHolder implements DLRFastPassSwipeOpenViewHolder {

    protected DLRFastPassBaseSwipeOpenViewHolder() {
        super(null, null);
    }

    @Override
    public void notifyStartOpen(){

    }

    @Override
    public void notifyEndOpen() {

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(){
        // This compiles only because DLRFastPassMemberViewHolder is a RecyclerView.ViewHolder, so
        // swipe code can reach the holder through this interface.
        return this;
    }

}
