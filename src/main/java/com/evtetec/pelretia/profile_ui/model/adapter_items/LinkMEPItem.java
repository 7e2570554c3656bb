/*
 * Row model for a recycler list that holds one mutable mepLinked flag, set at construction and
 * changeable later, and always reports the view type 11.
 */
package com.evtetec.pelretia.profile_ui.model.adapter_items;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class LinkMEPItem implements RecyclerViewType {

    private boolean mepLinked;

    public LinkMEPItem(boolean mepLinked) {
        this.mepLinked = mepLinked;
    }

    public boolean isMepLinked() {
        return mepLinked;
    }

    public void setMepLinked(boolean mepLinked) {
        this.mepLinked = mepLinked;
    }

    @Override
    public int getViewType() {
        return 11;
    }
}
