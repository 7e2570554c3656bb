/*
 * Row model with a mutable pinSet flag, which is false until setPinSet is called because no
 * constructor sets it, and a fixed view type of 8.
 */
package com.evtetec.pelretia.profile_ui.model.adapter_items;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public class ResetPinItem implements RecyclerViewType {

    private boolean pinSet;

    public boolean isPinSet() {

        return pinSet;
    }

    public void setPinSet(final boolean pinSet) {

        this.pinSet = pinSet;
    }

    @Override
    public int getViewType() {

        return 8;
    }
}
